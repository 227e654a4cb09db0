/*
 * Base type for activity-feed entries. Each holds its source JSON, a timestamp and a display
 * activity set by the subclass constructor. Identity comes from getKey, and ordering comes from
 * the timestamp.
 */
package com.zennevik.kites.model.feed;

import com.google.gson.JsonObject;

public abstract class FeedItem implements Comparable {

	public final JsonObject jsonObject;
	public final long timestamp;
	public FeedItemActivity activity;

	/**
	 * Sorts newest first. Example: this at 100 and another at 200 gives delta 100, so this returns
	 * 1 and sorts after the other. A null argument returns -1.
	 */
	@Override
	public int compareTo(Object obj) {
		FeedItem another = (FeedItem) obj;

		if (another != null) {
			long delta = another.timestamp - timestamp;

			if (delta > 0)
				return 1;
			else if (delta < 0)
				return -1;
			else
				return 0;
		}

		return -1;
	}

	protected FeedItem(JsonObject jsonObject, long timestamp) {
		this.jsonObject = jsonObject;
		this.timestamp = timestamp;
	}

	/**
	 * Used by equals, hashCode and toString, so items of different subclasses with the same key
	 * count as equal.
	 */
	public abstract String getKey();

	public abstract ViewType getViewType();

	public String getNoteId() {
		return null;
	}

	public String getObjectId() {
		return null;
	}

	public abstract String getTypeCode();

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		// instanceof alone is already false for null.
		if (o == null || !(o instanceof FeedItem))
			return false;

		return getKey().equals(((FeedItem) o).getKey());
	}

	@Override
	public int hashCode() {
		return getKey().hashCode();
	}

	@Override
	public String toString() {
		return getKey();
	}

	public enum ViewType {
		FRIEND, NOTE, COLLECTION
	}

}
