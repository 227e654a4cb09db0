package com.zennevik.kites.views;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class CollectionView$$ViewInjector {
    /**
     * Binds three views to three handlers: the card, the profile button and the notification
     * panel. Each handler reads target's fields at click time.
     */
    public static void inject(ButterKnife.Finder finder, CollectionView target, Object source) {
        finder.findRequiredView(source, R.id.card_view, "method 'onClicked'").setOnClickListener(new CollectionView$$ViewInjector$1(target));
        finder.findRequiredView(source, R.id.profile_button, "method 'onProfilePicClicked'").setOnClickListener(new CollectionView$$ViewInjector$2(target));
        finder.findRequiredView(source, R.id.info_panel_notification_panel, "method 'onActivityClicked'").setOnClickListener(new CollectionView$$ViewInjector$3(target));
    }

    public static void reset(CollectionView target) {
    }
}
