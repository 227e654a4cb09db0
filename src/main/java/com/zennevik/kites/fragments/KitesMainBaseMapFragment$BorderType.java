package com.zennevik.kites.fragments;

/**
 * Each type carries a colour resource id. PRIVATE and PRIVATE_UNREAD share one.
 */
public enum KitesMainBaseMapFragment$BorderType {
    STARRED(2131361949),
    FRIEND(2131361845),
    PUBLIC(2131361988),
    PRIVATE(2131361993),
    PRIVATE_UNREAD(2131361993),
    SENT(2131361953);

    private int colorResId;

    KitesMainBaseMapFragment$BorderType(int colorResId) {
        this.colorResId = colorResId;
    }
}
