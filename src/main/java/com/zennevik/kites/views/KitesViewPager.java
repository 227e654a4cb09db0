package com.zennevik.kites.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class KitesViewPager extends ViewPager {

	private boolean pagingEnabled = true;
	private KitesViewPager$CustomDurationScroller scroller;

	public KitesViewPager(Context context) {
		this(context, null);
	}

	public KitesViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Swaps ViewPager's mScroller for a scroller built from its static sInterpolator. Any
		// failure is swallowed, leaving scroller null and the default scrolling.
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Interpolator sInterpolator;
			Field sInterpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			sInterpolatorField.setAccessible(true);

			sInterpolator = (Interpolator) sInterpolatorField.get(null);
			scroller = new KitesViewPager$CustomDurationScroller(getContext(), sInterpolator);
			mScroller.set(this, scroller);
		} catch (Exception e) {
		}

	}

	/**
	 * 
	 * @param factor
	 *            number greater than 1 means slower
	 */
	public void setScrollDurationFactor(double factor) {
		// Without the custom scroller the default scrolling stays.
		if (scroller != null) scroller.durationFactor = factor;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With paging disabled the pager neither intercepts nor consumes touches, so swipes do
		// nothing.
		return pagingEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}
