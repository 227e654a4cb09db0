package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SocialAddRequestCardView$$ViewInjector$4 extends DebouncingOnClickListener {

	final SocialAddRequestCardView view;

	SocialAddRequestCardView$$ViewInjector$4(SocialAddRequestCardView view) {
		this.view = view;
	}

	/**
	 * Reports no social type; calls onPositiveRating instead.
	 */
	@Override
	public final void doClick(View clicked) {
		SocialAddRequestCardView target = this.view;
		if(target.listener != null) {
			target.listener.onPositiveRating();
		}
	}
}
