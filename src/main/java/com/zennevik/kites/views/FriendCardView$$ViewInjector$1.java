package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendCardView$$ViewInjector$1 extends DebouncingOnClickListener {
    final FriendCardView friendCardView;

    FriendCardView$$ViewInjector$1(FriendCardView friendCardView) {
        this.friendCardView = friendCardView;
    }

    @Override
    public final void doClick(View view) {
        FriendCardView friendCardView = this.friendCardView;
        // A card click reports the same callback as the profile button.
        if (friendCardView.clickListener != null) {
            friendCardView.clickListener.onProfilePictureClicked(friendCardView.userId);
        }
    }
}
