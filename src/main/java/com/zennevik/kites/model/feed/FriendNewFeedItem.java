/*
 * Feed entry for a newly added friend. The message is built from a string resource with the
 * friend's username.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class FriendNewFeedItem extends FriendFeedItem {

	public FriendNewFeedItem(Context context, JsonObject jsonObject, long timestamp, String username, String name, int valueOne, int valueTwo,
			int valueThree) {
		super(jsonObject, timestamp, username, name, valueOne, valueTwo, valueThree);
		// Fills the username placeholder with the raw username, not the name field.
		String message = Phrase.from(context.getResources(), R.string.friend_added).put("username", username).format().toString();
		int color = context.getResources().getColor(R.color.feed_type_friend);

		// The activity points to the added friend's username.
		this.activity = new FeedItemActivity(ActivityType.USER, username, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "FRND";
	}
}
