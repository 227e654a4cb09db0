/*
 * Base for feed entries about a single note. Its key and note id come from that note, so every
 * entry about the same note counts as equal.
 */
package com.zennevik.kites.model.feed;

import com.google.gson.JsonObject;
import com.zennevik.kites.model.BaseNote;

public abstract class NoteFeedItem extends FeedItem {

	protected BaseNote note;

	protected NoteFeedItem(JsonObject jsonObject, long timestamp, BaseNote note) {
		super(jsonObject, timestamp);
		this.note = note;
	}

	@Override
	public final ViewType getViewType() {
		return ViewType.NOTE;
	}

	public final BaseNote getNote() {
		return note;
	}

	@Override
	public final String getNoteId() {
		// The note must be non-null, or this throws NullPointerException, and so does getKey.
		return note.id;
	}

	@Override
	public final String getKey() {
		return "note," + this.note.id;
	}
}
