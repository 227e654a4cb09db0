/*
 * Receives the card's social button clicks and its positive-rating click.
 */
package com.zennevik.kites.views;

import com.zennevik.kites.model.SocialType;

public interface SocialAddRequestCardView$Listener {

	void onSocialClicked(SocialType socialType);

	void onPositiveRating();
}
