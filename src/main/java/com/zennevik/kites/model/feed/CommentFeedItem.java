/*
 * Feed entry for a comment on a note. The text differs depending on whether the current app user
 * wrote the note.
 */
package com.zennevik.kites.model.feed;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonObject;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.feed.FeedItemActivity.ActivityType;
import com.squareup.phrase.Phrase;

public class CommentFeedItem extends NoteFeedItem {

	private String username;
	private String comment;

	public CommentFeedItem(Context context, JsonObject jsonObject, long timestamp, String username, String comment, BaseNote note) {
		super(jsonObject, timestamp, note);

		this.username = username;
		this.comment = comment;

		final Resources resources = context.getResources();
		String message;

		// note.sender must be non-null. When the note is the current user's own, the sender's name
		// is left out of the message.
		if (this.note.sender.equals(KitesApplication.getInstance().getUsername()))
			message = Phrase.from(resources, R.string.commented_my_note).put("username", this.username).put("comment", this.comment).format().toString();
		else
			message = Phrase.from(resources, R.string.commented_friend_note).put("username", this.username).put("comment", this.comment)
					.put("sender", this.note.senderName).format().toString();

		int color = context.getResources().getColor(R.color.feed_type_comment);
		this.activity = new FeedItemActivity(ActivityType.USER, username, message, color);
	}

	/**
	 * Private notes get CMTP and public ones CMT, based on the note's isPrivate result.
	 */
	@Override
	public final String getTypeCode() {
		return this.note.isPrivate() ? "CMTP" : "CMT";
	}
}
