/*
 * Feed entry for a user following a collection. The wording depends on whether the current app
 * user created that collection.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonObject;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class CollectionFollowedFeedItem extends CollectionFeedItem {

	private final String username;

	public CollectionFollowedFeedItem(Context context, JsonObject jsonObject, long timestamp, String username, Collection collection) {
		super(jsonObject, timestamp, collection);
		this.username = username;
		Resources resources = context.getResources();
		String message;

		// The current app user's name must not be null here. If it matches the creator, the
		// shorter mine wording is used; otherwise the creator's display name is also inserted.
		if (KitesApplication.getInstance().getUsername().equals(this.collection.creator))
			message = Phrase.from(resources, R.string.collection_followed_mine_user).put("username", this.username).format().toString();
		else
			message = Phrase.from(resources, R.string.collection_followed).put("username", this.username).put("creator", this.collection.creatorName).format()
					.toString();

		int color = context.getResources().getColor(R.color.feed_type_collection_followed);

		// The activity is attributed to the follower, not the creator.
		this.activity = new FeedItemActivity(ActivityType.USER, username, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "CF";
	}
}
