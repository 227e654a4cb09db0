/*
 * Three action bar looks, applied by KitesMainActivity.setActionBarType.
 */
package com.zennevik.kites.activities;

/**
 * How the action bar is drawn over the current screen.
 */
public enum KitesMainActivity$ActionBarType {
    SOLID, TRANSLUSCENT, TRANSPARENT
}
