/*
 * A Scroller that scales every startScroll duration by durationFactor, with flywheel on and the
 * caller's interpolator.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

class KitesViewPager$CustomDurationScroller extends Scroller {

	public KitesViewPager$CustomDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator, true);
	}

	/**
	 * A factor of 1 keeps durations as passed; 2 turns a 250 ms scroll into 500 ms, with the
	 * product truncated to int.
	 */
	double durationFactor = 1;

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
	}
}
