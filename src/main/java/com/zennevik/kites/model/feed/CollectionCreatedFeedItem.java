/*
 * Feed entry announcing that a collection was created. The message comes from a string resource,
 * and the activity is tied to the collection's creator.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class CollectionCreatedFeedItem extends CollectionFeedItem {

	public CollectionCreatedFeedItem(Context context, JsonObject jsonObject, long timestamp, Collection collection) {
		super(jsonObject, timestamp, collection);

		final Resources resources = context.getResources();
		// The username placeholder is filled with the creator's display name, not the creator id.
		String message = Phrase.from(resources, R.string.collection_created).put("username", collection.creatorName).format().toString();
		int color = context.getResources().getColor(R.color.feed_type_collection);

		// The activity targets the creator id, while the text above shows creatorName.
		this.activity = new FeedItemActivity(ActivityType.USER, collection.creator, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "CNEW";
	}

}
