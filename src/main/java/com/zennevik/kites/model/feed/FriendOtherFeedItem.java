/*
 * Feed entry for one user adding another as a friend. It names both users in the message.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class FriendOtherFeedItem extends FriendFeedItem {

	private final String adderUsername;

	public FriendOtherFeedItem(Context context, JsonObject jsonObject, long timestamp, String adderUsername, String username, String name,
			int valueOne, int valueTwo, int valueThree) {
		super(jsonObject, timestamp, username, name, valueOne, valueTwo, valueThree);

		this.adderUsername = adderUsername;

		// Both placeholders take usernames: the adder and the added user.
		String message = Phrase.from(context.getResources(), R.string.friend_added_others).put("username_adder", adderUsername)
				.put("username_added", username).format().toString();
		int color = context.getResources().getColor(R.color.feed_type_friend);

		// The activity points to the adder, not the user who was added.
		this.activity = new FeedItemActivity(ActivityType.USER, adderUsername, message, color);
	}

	/**
	 * Keyed by the adder rather than the added user, so it equals any friend item whose key uses
	 * that adder's name.
	 */
	@Override
	public final String getKey() {
		return "frnd," + adderUsername;
	}

	@Override
	public final String getTypeCode() {
		return "FRND";
	}

}
