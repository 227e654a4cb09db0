package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendCardView$$ViewInjector$4 extends DebouncingOnClickListener {
    final FriendCardView friendCardView;

    FriendCardView$$ViewInjector$4(FriendCardView friendCardView) {
        this.friendCardView = friendCardView;
    }

    @Override
    public final void doClick(View view) {
        FriendCardView friendCardView = this.friendCardView;
        if (friendCardView.clickListener != null) {
            // The button is hidden before the backend answers, and the result callback does not
            // show it again. INVISIBLE keeps its space.
            friendCardView.clickListener.onAddFriend(friendCardView.userId, new FriendCardView$1(friendCardView));
            friendCardView.holder.infoText4.setVisibility(View.INVISIBLE);
        }
    }
}
