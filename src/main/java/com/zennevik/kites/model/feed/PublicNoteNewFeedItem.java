/*
 * Feed entry announcing a new public note. The message uses the sender's display name, and the
 * activity is tied to the sender's id.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class PublicNoteNewFeedItem extends NoteFeedItem {

	public PublicNoteNewFeedItem(Context context, JsonObject jsonObject, long timestamp, PublicNote note) {
		super(jsonObject, timestamp, note);

		// The note was stored by the superclass constructor, so this.note is already set.
		String message = Phrase.from(context.getResources(), R.string.public_note_added).put("username", this.note.senderName).format().toString();
		int color = context.getResources().getColor(R.color.feed_type_note);

		// The activity targets the sender id rather than the display name.
		this.activity = new FeedItemActivity(ActivityType.USER, note.sender, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "NEW";
	}
}
