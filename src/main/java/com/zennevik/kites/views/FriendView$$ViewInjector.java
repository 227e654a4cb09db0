package com.zennevik.kites.views;

import butterknife.ButterKnife;

public class FriendView$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, FriendView view, Object obj) {
		// Each id must exist in the row, or findRequiredView fails citing this method name.
		finder.findRequiredView(obj, 2131492951, "method 'onClicked'")
		            .setOnClickListener(new FriendView$$ViewInjector$1(view));

		finder.findRequiredView(obj, 2131493248, "method 'onActionButtonClicked'")
				.setOnClickListener(new FriendView$$ViewInjector$2(view));

		finder.findRequiredView(obj, 2131492962, "method 'onProfilePictureClicked'")
				.setOnClickListener(new FriendView$$ViewInjector$3(view));
	}

	/**
	 * Nothing to release: only click listeners were attached.
	 */
	public static void reset(FriendView view) {
	}
}
