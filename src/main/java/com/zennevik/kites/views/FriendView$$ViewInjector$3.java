package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendView$$ViewInjector$3 extends DebouncingOnClickListener {
	final FriendView viewv;
	FriendView$$ViewInjector$3(FriendView view) {
		super();
		this.viewv = view;
	}

	@Override
	public final void doClick(View view) {
		// Sends only the username, which is null for friends known only by phone number.
		if (viewv.listener != null) viewv.listener.onProfilePictureClicked(viewv.friend.username);
	}
}
