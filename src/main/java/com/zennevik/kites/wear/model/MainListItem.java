/*
 * Holds a main-list entry as a drawable resource id and a title.
 */
package com.zennevik.kites.wear.model;

public class MainListItem {

    public int iconResId;
    public String title;

    public MainListItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }
}
