/*
 * Base for feed entries about a collection. It stores the collection, and its key makes items
 * about the same collection equal.
 */
package com.zennevik.kites.model.feed;

import com.google.gson.JsonObject;
import com.zennevik.kites.model.Collection;

public abstract class CollectionFeedItem extends FeedItem {
	protected Collection collection;

	protected CollectionFeedItem(JsonObject jsonObject, long timestamp, Collection collection) {
		super(jsonObject, timestamp);
		this.collection = collection;
	}

	/**
	 * Example: a collection with id 42 gives the key col,42. Any two collection items for it are
	 * then equal and share a hash code through FeedItem.
	 */
	@Override
	public final String getKey() {
		return "col," + this.collection.id;
	}

	@Override
	public final ViewType getViewType() {
		return ViewType.COLLECTION;
	}

	public final Collection getCollection() {
		return collection;
	}

	@Override
	public final String getObjectId() {
		return collection.id;
	}
}
