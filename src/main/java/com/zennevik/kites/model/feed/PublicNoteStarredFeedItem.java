/*
 * Feed entry for a user starring a public note. The text differs depending on whether the current
 * app user wrote the note.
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

public class PublicNoteStarredFeedItem extends NoteFeedItem {

	private final String username;

	public PublicNoteStarredFeedItem(Context context, JsonObject jsonObject, long timestamp, PublicNote note, String username) {
		super(jsonObject, timestamp, note);

		this.username = username;

		Resources resources = context.getResources();
		String message;

		// note.sender must be non-null. For the user's own note, the sender's name is left out;
		// otherwise it is added as sender.
		if (this.note.sender.equals(KitesApplication.getInstance().getUsername())) {
			message = Phrase.from(resources, R.string.starred_mine_user).put("username", this.username).format().toString();
		} else {
			message = Phrase.from(resources, R.string.starred_other_user).put("username", this.username).put("sender", this.note.senderName).format().toString();
		}

		int color = context.getResources().getColor(R.color.feed_type_public_star);
		// The activity is attributed to the user who starred, not to the note's sender.
		this.activity = new FeedItemActivity(ActivityType.USER, username, message, color);
	}

	@Override
	public final String getTypeCode() {
		return "STR";
	}
}
