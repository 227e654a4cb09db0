package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;

public class SocialAddRequestCardView$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, SocialAddRequestCardView target, Object source) {

		// The view variable is reused; each id gets its own handler class, $1 through $4.
		View view = finder.findRequiredView(source, 2131493004, "method 'onNegativeFeedbackClicked'");
		view.setOnClickListener(new SocialAddRequestCardView$$ViewInjector$1(target));
		view = finder.findRequiredView(source, 2131493005, "method 'onPositiveFeedbackClicked'");
		view.setOnClickListener(new SocialAddRequestCardView$$ViewInjector$2(target));
		view = finder.findRequiredView(source, 2131493006, "method 'onNegativeRatingClicked'");
		view.setOnClickListener(new SocialAddRequestCardView$$ViewInjector$3(target));
		view = finder.findRequiredView(source, 2131493007, "method 'onPositiveRatingClicked'");
		view.setOnClickListener(new SocialAddRequestCardView$$ViewInjector$4(target));
	}

	/**
	 * Nothing to clear, since inject assigns no fields.
	 */
	public static void reset(SocialAddRequestCardView target) {}
}
