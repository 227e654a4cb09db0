package com.zennevik.kites.views;

import android.widget.Toast;

import com.zennevik.kites.backend.BackendTask$SimpleListener;

class FriendCardView$1 implements BackendTask$SimpleListener {
    final FriendCardView friendCardView;

    FriendCardView$1(FriendCardView friendCardView) {
        this.friendCardView = friendCardView;
    }

    @Override
    public final void onStarted() {
    }

    @Override
    public final void onSucceeded() {
        // The holder may have been detached before the backend answers. With no parent, no toast
        // is shown.
        if (friendCardView.itemView != null && friendCardView.itemView.getParent() != null) {
            Toast.makeText(friendCardView.itemView.getContext(), 2131231041, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailed() {
        if (friendCardView.itemView != null && friendCardView.itemView.getParent() != null) {
            Toast.makeText(friendCardView.itemView.getContext(), 2131231042, Toast.LENGTH_SHORT).show();
        }
    }
}
