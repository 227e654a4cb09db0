/*
 * Binds the four TextViews of a SentKiteListItemView by resource id from the given source
 * hierarchy, and clears them again on reset.
 */
package com.zennevik.kites.views;

import android.widget.TextView;

import butterknife.ButterKnife;

public class SentKiteListItemView$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, SentKiteListItemView target, Object source) {

		target.middleText = (TextView)finder.findRequiredView(source, 2131493216, "field 'txtMiddle'");
		target.bottomText = (TextView)finder.findRequiredView(source, 2131493217, "field 'txtBottom'");
		target.starsText = (TextView)finder.findRequiredView(source, 2131493144, "field 'txtStars'");
		target.timeText = (TextView)finder.findRequiredView(source, 2131493213, "field 'txtTime'");
	}

	/**
	 * After reset these fields are null, so setKite must not be called until inject runs again.
	 */
	public static void reset(SentKiteListItemView target) {
		target.middleText = null;
		target.bottomText = null;
		target.starsText = null;
		target.timeText = null;
	}
}
