package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendView$$ViewInjector$2 extends DebouncingOnClickListener {
	final FriendView viewv;
	FriendView$$ViewInjector$2(FriendView view) {
		super();
		this.viewv = view;
	}

	@Override
	public final void doClick(View view) {
		// Passes the current action type so one callback can tell ADD, INVITE and SELECT apart.
		if (viewv.listener != null) viewv.listener.onActionClicked(viewv.actionType, viewv.friend);
	}
}
