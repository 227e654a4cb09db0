/*
 * Stores private notes in PRIVATE_SENT_NOTES_TABLE, one row per note keyed by ID, in the SQLite
 * database reached through the KitesDatabase.Table base. saveNote writes a note with its recipient
 * list as Gson JSON and STATUS set to null. Each query that returns notes hands its cursor to
 * readNotes, which builds PrivateNote objects and closes the cursor. readNotes takes recipients
 * from that JSON or, when STATUS is set, makes a single recipient for the current user with that
 * status. readSentNotes and readReceivedNotes then split the results by isSentByMe.
 */
package com.zennevik.kites.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.Recipient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PrivateNotesTable extends KitesDatabase.Table {
	/**
	 * One Gson instance serves both directions: saveNote serialises recipients into RECIPIENTS and
	 * readNotes parses them back, so the JSON shape matches on both sides.
	 */
	private Gson gson = new Gson();
	
	public PrivateNotesTable(final KitesDatabase database) {
		super(database);
	}
	
	/**
	 * Selects a constant rather than columns, so only the row count is read. The result is true
	 * for any row with this ID, even one that readNotes would drop.
	 */
	public final boolean hasNote(final String noteId) {
		final Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM PRIVATE_SENT_NOTES_TABLE WHERE ID=?", new String[]{noteId});
		final boolean hasNote = cursor.getCount() > 0;
		cursor.close();
		
		return hasNote;
	}
	
	/**
	 * Returns null when no row has this ID, or when the row has neither STATUS nor RECIPIENTS,
	 * because readNotes skips such rows.
	 */
	public final PrivateNote getNote(final String noteId) {
		final Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE ID=?", new String[]{noteId});
		final List<PrivateNote> notes = readNotes(cursor);
		
		return notes.size() == 0 ? null : notes.get(0);
	}
	
	public final List<PrivateNote> getNotesByIds(final Collection<String> ids) {
		// An empty collection returns a new empty list without running a query.
		if (ids.isEmpty()) {
			return new ArrayList<PrivateNote>();
		}
		
		// createPlaceholders gets the id count, so the placeholders line up with the
		// bound-argument array built from the same collection.
		final String query = "SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE ID IN ("
				+ KitesDatabase.createPlaceholders(ids.size())
				+ ")";
		final Cursor cursor = getReadableDatabase().rawQuery(query, ids.toArray(new String[ids.size()]));
		final List<PrivateNote> notes = readNotes(cursor);
		return notes;
	}
	
	/**
	 * Rows with a STATUS become single-recipient notes for the current user in readNotes. Of
	 * these, only notes not sent by this user are kept.
	 */
	public final List<PrivateNote> getNotesWithStatus() {
		final Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE STATUS IS NOT NULL", null);
		return readReceivedNotes(cursor);
	}
	
	/**
	 * The two status values are bound as arguments, and the rows are then limited to notes not
	 * sent by this user.
	 */
	public final List<PrivateNote> getStarredOrPinnedNotes() {
		final Cursor cursor = getReadableDatabase()
				.rawQuery("SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE STATUS IS NOT NULL AND STATUS=? OR STATUS=?", new String[]{"starred", "pinned"});
		return readReceivedNotes(cursor);
	}
	
	/**
	 * Rows that carry RECIPIENTS JSON, limited to notes this user sent.
	 */
	public final List<PrivateNote> getNotesWithRecipients() {
		final Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE RECIPIENTS IS NOT NULL", null);
		return readSentNotes(cursor);
	}
	
	/**
	 * A row matches only when bottomRightLatitude < LATITUDE < topLeftLatitude and
	 * bottomRightLongitude < LONGITUDE < topLeftLongitude, with every bound exclusive. For
	 * example, top-left (10, 20) and bottom-right (5, 15) match (7, 17) but not (10, 17).
	 */
	public final List<PrivateNote> getNotesInBounds(final double topLeftLatitude, final double topLeftLongitude, final double bottomRightLatitude, final double bottomRightLongitude) {
		final String query = "SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE LATITUDE>" + bottomRightLatitude + " AND LATITUDE<" + topLeftLatitude + " AND LONGITUDE<" + topLeftLongitude + " AND LONGITUDE>" + bottomRightLongitude;
		final Cursor cursor = getReadableDatabase().rawQuery(query, null);
		
		return readNotes(cursor);
	}
	
	public final List<PrivateNote> getNotesInBoundsBySenders(final double topLeftLatitude, final double topLeftLongitude, final double bottomRightLatitude, final double bottomRightLongitude, final List<String> users) {
		// An empty sender list returns an empty list and runs no query.
		if (users.size() == 0) {
			return new ArrayList<PrivateNote>();
		}
		
		// Senders are bound through placeholders, while the box uses the same exclusive
		// comparisons as getNotesInBounds.
		final String query = "SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE SENDER IN (" +
				KitesDatabase.createPlaceholders(users.size()) +
				") AND LATITUDE>" + bottomRightLatitude +
				" AND LATITUDE<" + topLeftLatitude +
				" AND LONGITUDE<" + topLeftLongitude +
				" AND LONGITUDE>" + bottomRightLongitude;
		final Cursor cursor = getReadableDatabase().rawQuery(query, users.toArray(new String[users.size()]));
		final List<PrivateNote> notes = readNotes(cursor);
		return notes;
	}
	
	/**
	 * True when at least one row with this ID was changed, false when none exists.
	 */
	public final boolean updateImageUrl(final String id, final String imageUrl) {
		final ContentValues values = new ContentValues();
		values.put("IMAGE_URL", imageUrl);
		return getWritableDatabase().update("PRIVATE_SENT_NOTES_TABLE", values, "ID=?", new String[]{id}) > 0;
	}
	
	/**
	 * Reads the note first so the removed note can be returned. The delete runs either way, and
	 * the result is null when no readable row existed.
	 */
	public final PrivateNote removeNote(final String id) {
		final PrivateNote note = getNote(id);
		getWritableDatabase().delete("PRIVATE_SENT_NOTES_TABLE", "ID=?", new String[]{id});
		return note;
	}
	
	/**
	 * Inserts with CONFLICT_REPLACE, so saving an existing ID replaces the whole row instead of
	 * merging columns.
	 */
	public final void saveNote(final PrivateNote note) {
		final ContentValues cv = new ContentValues();
		
		cv.put("ID", note.id);
		cv.put("LATITUDE", note.latitude);
		cv.put("LONGITUDE", note.longitude);
		cv.put("PLACE", note.place);
		
		cv.put("DATE", note.date);
		
		cv.put("TEXT", note.text);
		cv.put("SENDER", note.sender);
		cv.put("SENDER_NAME", note.senderName);
		cv.put("COMMENT_COUNT", note.commentCount);
		cv.put("IMAGE_URL", note.imageUrl);
		// Stored as 1 or 0, and readNotes treats only 1 as secret.
		cv.put("SECRET", note.secret ? 1 : 0);
		
		// STATUS is written as null, so a saved note reads back through the RECIPIENTS branch of
		// readNotes. The later RECIPIENTS put overwrites this null in the ContentValues.
		cv.put("RECIPIENTS", (String) null);
		cv.put("STATUS", (String) null);
		cv.put("RECIPIENTS", gson.toJson(note.recipients));
		
		getWritableDatabase().insertWithOnConflict("PRIVATE_SENT_NOTES_TABLE", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * The LIKE on the JSON text only narrows the candidates. Each note sent by this user that has
	 * this recipient is rewritten in full through saveNote.
	 */
	public final void updateRecipientId(final String newRecipientId, final String oldRecipientId) {
		final String query = "SELECT * FROM PRIVATE_SENT_NOTES_TABLE WHERE RECIPIENTS LIKE ?";
		for (final PrivateNote note : readSentNotes(getReadableDatabase().rawQuery(query, new String[]{"%" + oldRecipientId + "%"}))) {
			final Recipient recipient = note.getRecipient(oldRecipientId);
			if (recipient != null) {
				recipient.recipientId = newRecipientId;
				saveNote(note);
			}
		}
	}
	
	/**
	 * Changes every row with this SENDER in one statement, whether the note was sent or received.
	 */
	public final void updateSenderName(final String sender, final String senderName) {
		getWritableDatabase().execSQL("UPDATE PRIVATE_SENT_NOTES_TABLE SET SENDER_NAME=? WHERE SENDER=?", new String[]{senderName, sender});
	}
	
	/**
	 * Keeps only notes where isSentByMe is true. readReceivedNotes keeps the rest.
	 */
	private List<PrivateNote> readSentNotes(final Cursor cursor) {
		final List<PrivateNote> filteredNotes = new ArrayList<PrivateNote>();
		for (final PrivateNote note : readNotes(cursor)) {
			if (note.isSentByMe()) {
				filteredNotes.add(note);
			}
		}
		
		return filteredNotes;
	}
	
	private List<PrivateNote> readReceivedNotes(final Cursor cursor) {
		final List<PrivateNote> filteredNotes = new ArrayList<PrivateNote>();
		for (final PrivateNote note : readNotes(cursor)) {
			if (!note.isSentByMe()) {
				filteredNotes.add(note);
			}
		}
		
		return filteredNotes;
	}
	
	/**
	 * Column indexes are looked up once, before iterating. An empty cursor gives an empty list.
	 * The cursor is closed here, so callers hand over a fresh one.
	 */
	private List<PrivateNote> readNotes(final Cursor cursor) {
		final List<PrivateNote> notes = new ArrayList<PrivateNote>();
		
		final int idIndex = cursor.getColumnIndex("ID");
		final int senderIndex = cursor.getColumnIndex("SENDER");
		final int senderNameIndex = cursor.getColumnIndex("SENDER_NAME");
		final int latitudeIndex = cursor.getColumnIndex("LATITUDE");
		final int longitudeIndex = cursor.getColumnIndex("LONGITUDE");
		final int placeIndex = cursor.getColumnIndex("PLACE");
		final int dateIndex = cursor.getColumnIndex("DATE");
		final int textIndex = cursor.getColumnIndex("TEXT");
		final int commentCountIndex = cursor.getColumnIndex("COMMENT_COUNT");
		final int imageUrlIndex = cursor.getColumnIndex("IMAGE_URL");
		final int secretIndex = cursor.getColumnIndex("SECRET");
		final int recipientsIndex = cursor.getColumnIndex("RECIPIENTS");
		final int statusIndex = cursor.getColumnIndex("STATUS");
		
		if (cursor != null && cursor.moveToFirst()) {
			do {
				final String id = cursor.getString(idIndex);
				final String sender = cursor.getString(senderIndex);
				final String senderName = cursor.getString(senderNameIndex);
				final double latitude = cursor.getDouble(latitudeIndex);
				final double longitude = cursor.getDouble(longitudeIndex);
				final String place = cursor.getString(placeIndex);
				final long date = cursor.getLong(dateIndex);
				final String text = cursor.getString(textIndex);
				final int commentCount = cursor.getInt(commentCountIndex);
				final String imageUrl = cursor.getString(imageUrlIndex);
				final boolean secret = cursor.getInt(secretIndex) == 1;
				final String recipientsJson = cursor.getString(recipientsIndex);
				final String status = cursor.getString(statusIndex);
				
				// A null status with recipients JSON parses the JSON as List<Recipient>. The
				// TypeToken carries the generic element type, so Gson builds Recipient objects.
				if (status == null && recipientsJson != null) {
					notes.add(new PrivateNote(id, sender, senderName, text, latitude, longitude, place, date, commentCount, imageUrl, secret, gson.fromJson(recipientsJson, new TypeToken<List<Recipient>>() {}.getType()) ));
				} else if (status != null) {
					final Recipient recipient = new Recipient(KitesApplication.getInstance().getUsername(), status);
					notes.add(new PrivateNote(id, sender, senderName, text, latitude, longitude, place, date, commentCount, imageUrl, secret, Arrays.asList(recipient) ));
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return notes;
	}
}
