package com.zennevik.kites.views;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class FriendCardView$$ViewInjector {
    /**
     * Four views, four handlers. Each handler reads target's fields at click time, so later
     * changes to userId or activity apply.
     */
    public static void inject(ButterKnife.Finder finder, FriendCardView target, Object source) {
        finder.findRequiredView(source, R.id.card_view, "method 'onClicked'").setOnClickListener(new FriendCardView$$ViewInjector$1(target));
        finder.findRequiredView(source, R.id.profile_button, "method 'onProfilePicClicked'").setOnClickListener(new FriendCardView$$ViewInjector$2(target));
        finder.findRequiredView(source, R.id.info_panel_notification_panel, "method 'onActivityClicked'").setOnClickListener(new FriendCardView$$ViewInjector$3(target));
        finder.findRequiredView(source, R.id.info_text_panel_4, "method 'onAddFriendClicked'").setOnClickListener(new FriendCardView$$ViewInjector$4(target));
    }

    public static void reset(FriendCardView target) {
    }
}
