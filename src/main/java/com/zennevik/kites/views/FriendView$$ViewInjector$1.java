package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class FriendView$$ViewInjector$1 extends DebouncingOnClickListener {
	final FriendView viewv;
	FriendView$$ViewInjector$1(FriendView view) {
		super();
		this.viewv = view;
	}

	@Override
	public final void doClick(View view) {
		// Reports the friend last bound; clicks are ignored while no listener is set.
		if (viewv.listener != null) viewv.listener.onFriendClicked(viewv.friend);
	}
}
