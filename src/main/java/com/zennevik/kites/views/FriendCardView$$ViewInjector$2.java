package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendCardView$$ViewInjector$2 extends DebouncingOnClickListener {
    final FriendCardView friendCardView;

    FriendCardView$$ViewInjector$2(FriendCardView friendCardView) {
        this.friendCardView = friendCardView;
    }

    @Override
    public final void doClick(View view) {
        FriendCardView friendCardView = this.friendCardView;
        if (friendCardView.clickListener != null) {
            // Same callback and argument as a card click.
            friendCardView.clickListener.onProfilePictureClicked(friendCardView.userId);
        }
    }
}
