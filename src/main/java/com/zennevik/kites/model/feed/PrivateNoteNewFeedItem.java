/*
 * Feed entry announcing a new private note. The message names the sender by display name.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class PrivateNoteNewFeedItem extends NoteFeedItem {

	public PrivateNoteNewFeedItem(Context context, JsonObject jsonObject, long timestamp, PrivateNote note) {
		super(jsonObject, timestamp, note);

		// Reads senderName from the stored note, which the superclass constructor has already set.
		String message = Phrase.from(context.getResources(), R.string.private_note_added).put("username", this.note.senderName).format().toString();
		int color = context.getResources().getColor(R.color.feed_type_private_note);

		// The activity targets the sender's id, while the message shows the display name.
		this.activity = new FeedItemActivity(ActivityType.USER, note.sender, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "NEWP";
	}
}
