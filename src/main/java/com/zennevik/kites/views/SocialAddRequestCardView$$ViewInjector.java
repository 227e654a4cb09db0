/*
 * Connects four required children of a SocialAddRequestCardView to debounced click handlers. Three
 * of the handlers pass a fixed SocialType to the card's listener through onSocialClicked, and the
 * fourth calls onPositiveRating. Each handler reads the listener at click time and does nothing
 * while it is null, so the listener can be assigned after injection.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.model.SocialType;

public class SocialAddRequestCardView$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, SocialAddRequestCardView target, Object source) {

		// The view variable is reused; each id gets its own handler class.
		View view = finder.findRequiredView(source, 2131493004, "method 'onNegativeFeedbackClicked'");
		view.setOnClickListener(new FacebookClickListener(target));
		// ButterKnife uses the quoted string only in the error raised when a view is missing; the
		// click behaviour comes from the handler class attached below it.
		view = finder.findRequiredView(source, 2131493005, "method 'onPositiveFeedbackClicked'");
		view.setOnClickListener(new TwitterClickListener(target));
		view = finder.findRequiredView(source, 2131493006, "method 'onNegativeRatingClicked'");
		view.setOnClickListener(new GoogleClickListener(target));
		view = finder.findRequiredView(source, 2131493007, "method 'onPositiveRatingClicked'");
		view.setOnClickListener(new PositiveRatingClickListener(target));
	}

	/**
	 * There is nothing to clear here, because inject assigns no fields on the target.
	 */
	public static void reset(SocialAddRequestCardView target) {}

	/**
	 * Handles the first bound view and sends FACEBOOK.
	 */
	static final class FacebookClickListener extends DebouncingOnClickListener {

		final SocialAddRequestCardView view;

		FacebookClickListener(SocialAddRequestCardView view) {
			this.view = view;
		}

		@Override
		public final void doClick(View clicked) {
			SocialAddRequestCardView target = this.view;
			if(target.listener != null) {
				target.listener.onSocialClicked(SocialType.FACEBOOK);
			}
		}
	}

	/**
	 * Follows the same pattern as FacebookClickListener, but for the second view and with TWITTER.
	 */
	static final class TwitterClickListener extends DebouncingOnClickListener {

		final SocialAddRequestCardView view;

		TwitterClickListener(SocialAddRequestCardView view) {
			this.view = view;
		}

		@Override
		public final void doClick(View clicked) {
			SocialAddRequestCardView target = this.view;
			if(target.listener != null) {
				target.listener.onSocialClicked(SocialType.TWITTER);
			}
		}
	}

	/**
	 * Follows the same pattern for the third view and sends GOOGLE.
	 */
	static final class GoogleClickListener extends DebouncingOnClickListener {

		final SocialAddRequestCardView view;

		GoogleClickListener(SocialAddRequestCardView view) {
			this.view = view;
		}

		@Override
		public final void doClick(View clicked) {
			SocialAddRequestCardView target = this.view;
			if(target.listener != null) {
				target.listener.onSocialClicked(SocialType.GOOGLE);
			}
		}
	}

	/**
	 * Handles the fourth view by calling onPositiveRating, which takes no SocialType.
	 */
	static final class PositiveRatingClickListener extends DebouncingOnClickListener {

		final SocialAddRequestCardView view;

		PositiveRatingClickListener(SocialAddRequestCardView view) {
			this.view = view;
		}

		@Override
		public final void doClick(View clicked) {
			SocialAddRequestCardView target = this.view;
			if(target.listener != null) {
				target.listener.onPositiveRating();
			}
		}
	}
}
