/*
 * Wires a FriendView row's three click targets to its listener. inject finds each required child
 * view in source through the ButterKnife finder and gives it its own listener that holds the
 * FriendView. On a click, a listener reads the row's listener, friend and actionType fields as
 * they are at that moment, so a rebound row needs no rewiring. A null listener turns any click
 * into a no-op.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class FriendView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, FriendView view, Object source) {
		finder.findRequiredView(source, 2131492951, "method 'onClicked'")
		            .setOnClickListener(new RowClickListener(view));

		finder.findRequiredView(source, 2131493248, "method 'onActionButtonClicked'")
				.setOnClickListener(new ActionButtonClickListener(view));

		finder.findRequiredView(source, 2131492962, "method 'onProfilePictureClicked'")
				.setOnClickListener(new ProfileClickListener(view));
	}

	public static void reset(FriendView view) {
	}

	/**
	 * The click logic lives in doClick, which DebouncingOnClickListener calls from onClick after
	 * dropping rapid repeat clicks.
	 */
	static final class RowClickListener extends DebouncingOnClickListener {
		final FriendView friendView;
		RowClickListener(FriendView view) {
			super();
			this.friendView = view;
		}

		@Override
		public final void doClick(View view) {
			if (friendView.listener != null) friendView.listener.onFriendClicked(friendView.friend);
		}
	}

	static final class ActionButtonClickListener extends DebouncingOnClickListener {
		final FriendView friendView;
		ActionButtonClickListener(FriendView view) {
			super();
			this.friendView = view;
		}

		@Override
		public final void doClick(View view) {
			if (friendView.listener != null) friendView.listener.onActionClicked(friendView.actionType, friendView.friend);
		}
	}

	static final class ProfileClickListener extends DebouncingOnClickListener {
		final FriendView friendView;
		ProfileClickListener(FriendView view) {
			super();
			this.friendView = view;
		}

		@Override
		public final void doClick(View view) {
			// Only the friend's username is forwarded, not the Friend itself.
			if (friendView.listener != null) friendView.listener.onProfilePictureClicked(friendView.friend.username);
		}
	}
}
