/*
 * Feed entry for a private note being seen by a user. The message and the activity both point to
 * that user.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public final class PrivateNoteReadFeedItem extends NoteFeedItem {

	private final String username;

	public PrivateNoteReadFeedItem(Context context, JsonObject jsonObject, long timestamp, PrivateNote note, String username) {
		super(jsonObject, timestamp, note);
		this.username = username;
		// The username placeholder takes the reader, not the note's sender.
		String message = Phrase.from(context.getResources(), R.string.private_note_seen).put("username", this.username).format().toString();
		int color = context.getResources().getColor(R.color.feed_type_private_note_read);

		// The activity is attributed to the reader.
		this.activity = new FeedItemActivity(ActivityType.USER, username, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "STA";
	}
}
