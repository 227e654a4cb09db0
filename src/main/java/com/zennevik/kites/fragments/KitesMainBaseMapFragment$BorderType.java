/*
 * Enumerates the kinds of marker frame, each with a colour resource id; PRIVATE and PRIVATE_UNREAD
 * share one colour and one frame.
 */
package com.zennevik.kites.fragments;

import com.zennevik.kites.R;

public enum KitesMainBaseMapFragment$BorderType {
    STARRED(R.color.kites_main),
    FRIEND(R.color.blue_light),
    PUBLIC(R.color.purple_light),
    PRIVATE(R.color.red_dark),
    PRIVATE_UNREAD(R.color.red_dark),
    SENT(R.color.material_amber);

    private int colorResId;

    KitesMainBaseMapFragment$BorderType(int colorResId) {
        this.colorResId = colorResId;
    }
}
