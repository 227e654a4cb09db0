package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.model.feed.FeedItemActivity;

final class FriendCardView$$ViewInjector$3 extends DebouncingOnClickListener {
    final FriendCardView friendCardView;

    FriendCardView$$ViewInjector$3(FriendCardView friendCardView) {
        this.friendCardView = friendCardView;
    }

    @Override
    public final void doClick(View view) {
        FriendCardView friendCardView = this.friendCardView;
        // Same rule as bindActivity: a click is passed on only while an activity whose type is not
        // NONE is bound.
        if (friendCardView.activityClickListener != null && friendCardView.activity != null && FeedItemActivity.ActivityType.NONE != friendCardView.activity.type) {
            friendCardView.activityClickListener.onActivityClicked(friendCardView.activity);
        }
    }
}
