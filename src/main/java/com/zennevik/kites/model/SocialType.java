/*
 * Lists the supported social networks, each with a display-text key, a string resource id and a
 * field name.
 */
package com.zennevik.kites.model;

import com.zennevik.kites.R;

public enum SocialType {
	FACEBOOK("facebook", R.string.social_facebook, "facebookId"), TWITTER("twitter", R.string.social_twitter, "twitterId"), GOOGLE("google", R.string.social_google, "googleId"), PHONE("phone", R.string.social_phone, "phoneNumber");

	public final int resId;
	/**
	 * Holds the name of the matching user field as a string, for example facebookId for FACEBOOK.
	 */
	public String userField;
	private final String text;

	private SocialType(String text, int resId, String userField) {
		this.text = text;
		this.resId = resId;
		this.userField = userField;
	}

	/**
	 * Returns the lowercase key given at construction, not the constant's name.
	 */
	@Override
	public final String toString() {
		return text;
	}
}
