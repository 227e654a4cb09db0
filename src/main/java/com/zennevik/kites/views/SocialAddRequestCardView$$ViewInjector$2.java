package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.model.SocialType;

final class SocialAddRequestCardView$$ViewInjector$2 extends DebouncingOnClickListener {

	final SocialAddRequestCardView view;

	SocialAddRequestCardView$$ViewInjector$2(SocialAddRequestCardView view) {
		this.view = view;
	}

	/**
	 * Reports TWITTER to the listener, if one is set.
	 */
	@Override
	public final void doClick(View clicked) {
		SocialAddRequestCardView target = this.view;
		if(target.listener != null) {
			target.listener.onSocialClicked(SocialType.TWITTER);
		}
	}
}
