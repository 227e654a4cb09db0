/*
 * Reads and writes the friends table, where each row is keyed by username and holds a name, a
 * phone number and an ADDED flag of 1 or 0. Lists are sorted by name ignoring case, and getAll
 * puts added friends before unadded ones. Inserts replace any row with the same key wholesale,
 * while updates change only the columns a Friend has non-null values for and never create rows.
 * Each query gets its database from the KitesDatabase helper held by the Table base class.
 */
package com.zennevik.kites.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FriendsTable extends KitesDatabase.Table {
  public FriendsTable(KitesDatabase db) {
    super(db);
  }

  public final FriendList getAddedFriends() {
    return queryFriends(true);
  }

  public final FriendList getUnaddedFriends() {
    return queryFriends(false);
  }

  public final FriendList getAll() {
    // Two queries rather than one, so added friends come first and then unadded ones, each part
    // sorted by name on its own.
    FriendList list = queryFriends(true);
    list.addAll(queryFriends(false));
    return list;
  }

  private FriendList queryFriends(boolean added) {
    final FriendList list = new FriendList();

    // The ADDED value is a literal 1 or 0 taken from the boolean; in SQLite's ascending order,
    // rows whose NAME is NULL come first.
    String sql = "SELECT * FROM " + KitesDatabase.TABLE_NAME_FRIENDS +
        " WHERE " + KitesDatabase.ADDED +"=" + (added ? 1 : 0) +" ORDER BY " +
        KitesDatabase.NAME +" COLLATE NOCASE";
    Cursor cursor = getReadableDatabase().rawQuery(sql, null);

    if (cursor != null && cursor.moveToFirst()) {
      // Column indexes are looked up once and reused for every row in the loop.
      int idCol = cursor.getColumnIndex(KitesDatabase.ID);
      int nameCol = cursor.getColumnIndex(KitesDatabase.NAME);
      int phoneNumberCol = cursor.getColumnIndex(KitesDatabase.PHONE_NUMBER);

      do {
        // The ID column holds the username, which becomes the Friend's first constructor argument.
        String id = cursor.getString(idCol);
        String name = cursor.getString(nameCol);
        String phoneNumber = cursor.getString(phoneNumberCol);
        list.add(new Friend(id, name, phoneNumber));

      } while (cursor.moveToNext());
    }
    cursor.close();

    return list;
  }

  public final void addFriends(Collection<Friend> friends) {
    insertFriends(friends, true);
  }

  public final void saveUnaddedFriends(Collection<Friend> friends) {
    insertFriends(friends, false);
  }

  public final void insertFriends(Collection<Friend> friends, boolean added) {
    SQLiteDatabase database = getWritableDatabase();

    for (Friend friend : friends) {
      ContentValues row = toContentValues(friend);
      // toContentValues never puts ADDED, so the flag is set here for every inserted row.
      row.put(KitesDatabase.ADDED, added ? 1 : 0);

      // CONFLICT_REPLACE deletes the old row with this ID before inserting, so a stored name or
      // phone is lost when the new Friend leaves it null.
      database.insertWithOnConflict(KitesDatabase.TABLE_NAME_FRIENDS, null, row,
          SQLiteDatabase.CONFLICT_REPLACE);
    }
  }

  public final boolean isAddedFriend(String username) {
    Cursor cursor = getReadableDatabase().rawQuery(
        "SELECT " + KitesDatabase.ADDED + " FROM " + KitesDatabase.TABLE_NAME_FRIENDS +
            " WHERE " + KitesDatabase.ID + "=?", new String[] {username});
    int addedCol = cursor.getColumnIndex(KitesDatabase.ADDED);
    // A missing row and a row with ADDED 0 both give false.
    boolean added = cursor != null && cursor.moveToFirst() && cursor.getInt(addedCol) == 1;
    cursor.close();
    return added;
  }

  public final int countAddedFriends() {
    Cursor cursor = getReadableDatabase().rawQuery(
        "SELECT COUNT(" + KitesDatabase.ID + ")" +
        " FROM " + KitesDatabase.TABLE_NAME_FRIENDS +
        " WHERE " + KitesDatabase.ADDED + "=?",
        new String[] { "1" });

    try {
      if (cursor.moveToFirst()) {
        // COUNT yields a single row, so this returns the number of added friends, 0 when there are
        // none.
        return cursor.getInt(0);
      } else return 0;
    } finally {
      cursor.close();
    }
  }

  public final Friend getFriend(String id) {
    // Returns null when no row has this ID; the finally block closes the cursor on both paths.
    Cursor cursor = getReadableDatabase().rawQuery(
        "SELECT * FROM " + KitesDatabase.TABLE_NAME_FRIENDS + " WHERE " + KitesDatabase.ID + "=?",
        new String[] { id });

    try {
      if (cursor != null && cursor.moveToFirst()) {
        int idCol = cursor.getColumnIndex(KitesDatabase.ID);
        int nameCol = cursor.getColumnIndex(KitesDatabase.NAME);
        int phoneNumberCol = cursor.getColumnIndex(KitesDatabase.PHONE_NUMBER);

        String userId = cursor.getString(idCol);
        String name = cursor.getString(nameCol);
        String phoneNumber = cursor.getString(phoneNumberCol);

        return new Friend(userId, name, phoneNumber);
      } else return null;
    } finally {
      cursor.close();
    }
  }

  public final void updateFriends(Collection<Friend> friends) {
    SQLiteDatabase db = getWritableDatabase();

    for (Friend friend : friends) {
      // No ADDED value is put, so an update keeps the row's flag, and null name or phone fields
      // leave the stored values unchanged.
      ContentValues row = toContentValues(friend);

      // A friend whose ID has no row changes nothing; no row is inserted.
      db.update(
          KitesDatabase.TABLE_NAME_FRIENDS, row,
          KitesDatabase.ID + "=?",
          new String[] {friend.username});
    }
  }

  public final List<String> getUnnamedFriendIds() {
    // Matches only a NULL name; a row whose name is an empty string does not count as unnamed.
    Cursor c = getReadableDatabase().rawQuery("SELECT " + KitesDatabase.ID + " FROM " +
        KitesDatabase.TABLE_NAME_FRIENDS + " WHERE " + KitesDatabase.NAME + " IS NULL", null);
    List<String> ids = new ArrayList<>();

    if (c != null && c.moveToFirst()) {
      int idCol = c.getColumnIndex(KitesDatabase.ID);
      do {
        ids.add(c.getString(idCol));
      } while (c.moveToNext());
    }
    c.close();

    return ids;
  }

  private static ContentValues toContentValues(Friend friend) {
    ContentValues row = new ContentValues();
    row.put(KitesDatabase.ID, friend.username);

    // Null fields are left out of the row instead of being written as NULL, which is what lets
    // updateFriends keep existing values.
    if (friend.name != null) row.put(KitesDatabase.NAME, friend.name);
    if (friend.phoneNumber != null) row.put(KitesDatabase.PHONE_NUMBER, friend.phoneNumber);
    return row;
  }
}
