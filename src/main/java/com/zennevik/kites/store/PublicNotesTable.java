/*
 * Reads and writes rows of the PUBLIC_NOTES_TABLE SQLite table as PublicNote objects, using the
 * readable and writable databases supplied by the KitesDatabase.Table base class. Every query that
 * returns notes is a SELECT * whose cursor goes to cursorToNotes, which maps each row to a
 * PublicNote and closes the cursor. Writes of whole notes go through insertNote, where a
 * constraint conflict replaces the old row, so inserting a note again overwrites it. The two flag
 * columns are written as 1 or 0 and read back by comparing with 1.
 */
package com.zennevik.kites.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennevik.kites.model.PublicNote;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PublicNotesTable extends KitesDatabase.Table {

    public PublicNotesTable(final KitesDatabase database) {
        super(database);
    }

    /**
     * Only whether a row exists matters, so SELECT 1 fetches no columns, and the cursor is closed
     * before the result is returned.
     */
    public final boolean hasNote(final String publicNoteId) {
        final Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM PUBLIC_NOTES_TABLE WHERE ID=?",
                new String[] {publicNoteId});

        final boolean hasNote = cursor.getCount() > 0;
        cursor.close();
        return hasNote;
    }

    /**
     * Gives the first matching note, or null when no row has this id.
     */
    public final PublicNote findNoteById(String id) {
        List<PublicNote> notes = cursorToNotes(getReadableDatabase().rawQuery(
                "SELECT * FROM PUBLIC_NOTES_TABLE WHERE ID =?",
                new String[]{id}));

        return notes.size() == 0 ? null : notes.get(0);
    }

    /**
     * Matches rows whose STARRED flag insertNote wrote as 1.
     */
    public final List<PublicNote> getStarredNotes() {
        List<PublicNote> notes = cursorToNotes(getReadableDatabase().rawQuery(
                "SELECT * FROM PUBLIC_NOTES_TABLE WHERE STARRED =?",
                new String[]{"1"}));

        return notes;
    }

    /**
     * Matches rows whose PINNED flag insertNote wrote as 1.
     */
    public final List<PublicNote> getPinnedNotes() {
        List<PublicNote> notes = cursorToNotes(getReadableDatabase().rawQuery(
                "SELECT * FROM PUBLIC_NOTES_TABLE WHERE PINNED =?",
                new String[]{"1"}));

        return notes;
    }

    public final List<PublicNote> getNotesBySender(String sender) {
        List<PublicNote> notes = cursorToNotes(getReadableDatabase().rawQuery(
                "SELECT * FROM PUBLIC_NOTES_TABLE WHERE SENDER=?",
                new String[]{sender}));

        return notes;
    }

    /**
     * Both bounds are exclusive, so a note lying exactly on an edge is left out; example: minLat
     * 10 and maxLat 20 keep latitude 15 but drop 10 and 20. The numbers go into the SQL text, so
     * rawQuery gets no bound arguments. Note the parameter order: both maxima come before both
     * minima.
     */
    public final List<PublicNote> getNotesInBounds(double maxLat, double maxLng, double minLat, double minLng) {
        String query = "SELECT * FROM PUBLIC_NOTES_TABLE WHERE " +
                "LATITUDE>" + minLat + " AND LATITUDE<" + maxLat + " AND " +
                "LONGITUDE<" + maxLng + " AND LONGITUDE>" + minLng;
        List<PublicNote> notes = cursorToNotes(getReadableDatabase().rawQuery(
                query,
                null));

        return notes;
    }

    public final List<PublicNote> getNotesInBoundsBySenders(double maxLat, double maxLng, double minLat, double minLng,
                                                            List<String> senderIds) {
        List<PublicNote> notes;
        // No senders can match nothing, so the query is skipped and a new empty list is returned.
        if (senderIds.size() == 0) {
            notes = new ArrayList<>();
        } else {
            // The sender ids fill the bound arguments in list order, so the placeholder text built
            // from senderIds.size() must hold exactly that many markers.
            String query = "SELECT * FROM PUBLIC_NOTES_TABLE WHERE SENDER IN (" +
                        KitesDatabase.createPlaceholders(senderIds.size()) + ") AND " +
                        "LATITUDE>" + minLat + " AND LATITUDE<" + maxLat + " AND " +
                        "LONGITUDE<" + maxLng + " AND LONGITUDE>" + minLng;
            notes = cursorToNotes(getReadableDatabase().rawQuery(query, senderIds.toArray(new String[senderIds.size()])));
        }

        return notes;
    }

    /**
     * The aggregate yields one row even when the sender has no notes; that row's value is then SQL
     * NULL, which is what getInt reads.
     */
    public final int getTotalStarCount(String senderId) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT SUM(STAR_COUNT) FROM PUBLIC_NOTES_TABLE WHERE SENDER=?",
                new String[]{senderId});

        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    /**
     * Deletes by the note's id and returns the same object it was given, whether or not a row
     * existed.
     */
    public final PublicNote deleteNote(PublicNote note) {
        getWritableDatabase().delete(
                "PUBLIC_NOTES_TABLE",
                "ID=?",
                new String[]{note.id});

        return note;
    }

    /**
     * The note is looked up before the delete so it can be returned; the result is null when no
     * row had that id, and the delete then removes nothing.
     */
    public final PublicNote deleteNoteById(String noteId) {
        PublicNote note = findNoteById(noteId);

        getWritableDatabase().delete(
                "PUBLIC_NOTES_TABLE",
                "ID=?",
                new String[]{noteId});

        return note;
    }

    /**
     * Every column is written, so a replaced row takes all its values from this note.
     */
    public final void insertNote(final PublicNote note) {
        final ContentValues values = new ContentValues();
        values.put("ID", note.id);
        values.put("LATITUDE", note.latitude);
        values.put("LONGITUDE", note.longitude);
        values.put("PLACE", note.place);
        values.put("DATE", note.date);
        values.put("TEXT", note.text);
        values.put("SENDER", note.sender);
        values.put("SENDER_NAME", note.senderName);
        values.put("COMMENT_COUNT", note.commentCount);
        values.put("IMAGE_URL", note.imageUrl);
        values.put("STAR_COUNT", note.starCount);
        values.put("STARRED", note.starred ? 1 : 0);
        values.put("PINNED", note.pinned ? 1 : 0);

        getWritableDatabase().insertWithOnConflict("PUBLIC_NOTES_TABLE", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * This loop opens no transaction itself, so each note is its own insert and a failure part way
     * leaves the earlier notes stored.
     */
    public final void insertNotes(final Collection<PublicNote> notes) {
        for (final PublicNote note : notes) {
            insertNote(note);
        }
    }

    /**
     * True when at least one row with this id was changed; false means no such note.
     */
    public final boolean updateImageUrl(String noteId, String imageUrl) {
        ContentValues values = new ContentValues();
        values.put("IMAGE_URL", imageUrl);

        int rowsUpdated = getWritableDatabase().update(
                "PUBLIC_NOTES_TABLE",
                values,
                "ID=?",
                new String[]{noteId});

        return rowsUpdated > 0;
    }

    /**
     * Renames the sender on every note they sent, keeping each row's copy of SENDER_NAME in step.
     */
    public final void updateSenderName(String senderId, String senderName) {
        getWritableDatabase().execSQL(
                "UPDATE PUBLIC_NOTES_TABLE SET SENDER_NAME=? WHERE SENDER=?",
                new String[]{senderName, senderId});
    }

    /**
     * An empty cursor gives an empty list. Column indexes are looked up once before the loop, so
     * this needs a SELECT * style result. The cursor is closed here.
     */
    private static List<PublicNote> cursorToNotes(Cursor cursor) {
        List<PublicNote> notes = new ArrayList<>();
        int idIndex = cursor.getColumnIndex("ID");
        int senderIdIndex = cursor.getColumnIndex("SENDER");
        int senderNameIndex = cursor.getColumnIndex("SENDER_NAME");
        int latIndex = cursor.getColumnIndex("LATITUDE");
        int lngIndex = cursor.getColumnIndex("LONGITUDE");
        int placeIndex = cursor.getColumnIndex("PLACE");
        int dateIndex = cursor.getColumnIndex("DATE");
        int textIndex = cursor.getColumnIndex("TEXT");
        int commentCountIndex = cursor.getColumnIndex("COMMENT_COUNT");
        int imageUrlIndex = cursor.getColumnIndex("IMAGE_URL");
        int starCountIndex = cursor.getColumnIndex("STAR_COUNT");
        int starredIndex = cursor.getColumnIndex("STARRED");
        int pinnedIndex = cursor.getColumnIndex("PINNED");
        // Rows are read only once moveToFirst confirms there is one; the do-while then visits each
        // row once.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(idIndex);
                String senderId = cursor.getString(senderIdIndex);
                String senderName = cursor.getString(senderNameIndex);
                double lat = cursor.getDouble(latIndex);
                double lng = cursor.getDouble(lngIndex);
                String place = cursor.getString(placeIndex);
                long date = cursor.getLong(dateIndex);
                String text = cursor.getString(textIndex);
                int commentCount = cursor.getInt(commentCountIndex);
                String photoUrl = cursor.getString(imageUrlIndex);
                int starCount = cursor.getInt(starCountIndex);
                // Any stored value other than 1 reads as false.
                boolean starred = (cursor.getInt(starredIndex) == 1);
                boolean pinned = (cursor.getInt(pinnedIndex) == 1);

                notes.add(new PublicNote(id, senderId, senderName, text, lat, lng, place, date, commentCount, photoUrl, starCount, starred, pinned));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return notes;
    }

}
