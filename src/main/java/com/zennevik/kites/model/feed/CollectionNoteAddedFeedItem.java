/*
 * Feed entry for a note added to a collection. It keeps the collection id and title for the
 * message and the activity.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonObject;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class CollectionNoteAddedFeedItem extends NoteFeedItem {

	private final String username;
	private final String collectionId;
	private final String title;

	public CollectionNoteAddedFeedItem(Context context, JsonObject jsonObject, long timestamp, String username, String collectionId, String title,
			PublicNote note) {
		super(jsonObject, timestamp, note);
		this.username = username;
		this.collectionId = collectionId;
		this.title = title;
		// The superclass constructor has already stored the same note.
		this.note = note;

		final Resources resources = context.getResources();
		String message;

		// When the current app user sent the note, the mine wording is used. Both versions insert
		// the adding user's name and the collection title.
		if (KitesApplication.getInstance().getUsername().equals(this.note.sender))
			message = Phrase.from(resources, R.string.note_added_to_collection_mine_user).put("username", this.username).put("title", this.title).format()
					.toString();
		else
			message = Phrase.from(resources, R.string.note_added_to_collection).put("username", this.username).put("title", this.title).format().toString();

		int color = context.getResources().getColor(R.color.feed_type_collection_note_added);

		// Unlike most feed items, this activity targets the collection by id, not a user.
		this.activity = new FeedItemActivity(ActivityType.COLLECTION, collectionId, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "CNA";
	}

	/**
	 * The object id is the collection, but getKey in NoteFeedItem still uses the note id. So this
	 * item equals other items about the same note.
	 */
	@Override
	public final String getObjectId() {
		return collectionId;
	}
}
