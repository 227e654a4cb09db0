/*
 * Opens the app's SQLite database at schema version 4 and gives access to its three tables through
 * one Table object each. onCreate builds the full current schema for a new database. onUpgrade
 * brings an older database forward by applying, in order, every step above its old version. Each
 * Table subclass holds this helper and asks it for readable or writable databases. The static
 * table and column name constants are shared by all of them, and createPlaceholders builds a
 * comma-separated list of "?" parameters.
 */
package com.zennevik.kites.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KitesDatabase extends SQLiteOpenHelper {
  static final String DATABASE_NAME = "kites_new.db";

  public final FriendsTable friendsTable;
  public final PrivateNotesTable privateNotesTable;
  public final PublicNotesTable publicNotesTable;

  public KitesDatabase(Context context) {
    // Raising this version makes the open helper call onUpgrade on existing databases; a new
    // column needs a step there and an entry in onCreate, or new installs and upgraded ones will
    // differ.
    super(context, DATABASE_NAME, null, 4);

    // The Table objects only keep a reference to this helper; none of them opens a database while
    // being constructed.
    friendsTable = new FriendsTable(this);
    privateNotesTable = new PrivateNotesTable(this);
    publicNotesTable = new PublicNotesTable(this);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    // ID is the primary key, so the table holds at most one row per username; ADDED holds 1 for
    // added friends and 0 for others.
    database.execSQL("CREATE TABLE " + TABLE_NAME_FRIENDS + " (" +

        ID +          " TEXT PRIMARY KEY, " +
        NAME +        " TEXT, " +
        PHONE_NUMBER + " TEXT, " +
        ADDED +       " INTEGER " +

        ");");

    database.execSQL("CREATE TABLE " + TABLE_NAME_PRIVATE_SENT_NOTES + " (" +

        ID +            " TEXT PRIMARY KEY, " +
        SENDER +        " TEXT, " +
        SENDER_NAME +   " TEXT, " +
        LATITUDE +      " REAL, " +
        LONGITUDE +     " REAL, " +
        PLACE +         " TEXT, " +
        DATE +          " INTEGER, " +
        TEXT +          " TEXT, " +
        COMMENT_COUNT + " INTEGER, " +
        IMAGE_URL +     " TEXT, " +
        SECRET +        " INTEGER, " +

        RECIPIENTS +    " TEXT, " +
        STATUS +        " TEXT " +

        ");");

    database.execSQL("CREATE TABLE " + TABLE_NAME_PUBLIC_NOTES + " (" +

        ID +            " TEXT PRIMARY KEY, " +
        SENDER +        " TEXT, " +
        SENDER_NAME +   " TEXT, " +
        LATITUDE +      " REAL, " +
        LONGITUDE +     " REAL, " +
        PLACE +         " TEXT, " +
        DATE +          " INTEGER, " +
        TEXT +          " TEXT, " +
        COMMENT_COUNT + " INTEGER, " +
        IMAGE_URL +     " TEXT, " +

        STAR_COUNT +    " INTEGER, " +
        STARRED +       " INTEGER, " +

        PIN_COUNT +     " INTEGER, " +
        PINNED +        " INTEGER " +

        ");");
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    // Steps are cumulative: going from 1 to 4 runs all three blocks in order, while going from 3
    // to 4 runs only the last.
    if (oldVersion < 2 && newVersion >= 2) {
      database.execSQL("ALTER TABLE " + TABLE_NAME_PUBLIC_NOTES
          + " ADD COLUMN " + COMMENT_COUNT + " INTEGER");
      database.execSQL("ALTER TABLE " + TABLE_NAME_PRIVATE_SENT_NOTES
          + " ADD COLUMN " + COMMENT_COUNT + " INTEGER");
    }

    if (oldVersion < 3 && newVersion >= 3) {
      database.execSQL("ALTER TABLE " + TABLE_NAME_PUBLIC_NOTES
          + " ADD COLUMN " + IMAGE_URL + " TEXT");
      database.execSQL("ALTER TABLE " + TABLE_NAME_PRIVATE_SENT_NOTES
          + " ADD COLUMN " + IMAGE_URL + " TEXT");
    }

    if (oldVersion < 4 && newVersion >= 4) {
      database.execSQL("ALTER TABLE " + TABLE_NAME_PUBLIC_NOTES
          + " ADD COLUMN " + SENDER_NAME + " TEXT");
      database.execSQL("ALTER TABLE " + TABLE_NAME_PRIVATE_SENT_NOTES
          + " ADD COLUMN " + SENDER_NAME + " TEXT");
      // Existing notes get SENDER copied into the new SENDER_NAME column, so older rows are not
      // left with a NULL name.
      database.execSQL("UPDATE " + TABLE_NAME_PUBLIC_NOTES + " SET " + SENDER_NAME + "=" + SENDER);
      database.execSQL("UPDATE " + TABLE_NAME_PRIVATE_SENT_NOTES + " SET "
          + SENDER_NAME + "=" + SENDER);
    }
  }

  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);

    if (!db.isReadOnly()) {
      db.execSQL("PRAGMA foreign_keys=ON;");
    }
  }

  public static String createPlaceholders(int length) {
    // A length of zero or less throws RuntimeException instead of returning an empty list.
    if (length <= 0) throw new RuntimeException("No placeholders");

    // The capacity 2n−1 fits exactly: a length of 3 gives "?,?,?", five characters.
    StringBuilder sb = new StringBuilder(length * 2 - 1);
    sb.append("?");
    for (int i = 1; i < length; i++) sb.append(",?");
    return sb.toString();
  }

  /** Base class for all the tables and their corresponding DAO */
  public static abstract class Table {
    /**
     * Every table shares this one helper, and the two getters below delegate to it, so opening and
     * caching connections is left to SQLiteOpenHelper.
     */
    protected final KitesDatabase database;

    public Table(KitesDatabase database) {
      this.database = database;
    }

    protected final SQLiteDatabase getReadableDatabase() {
      return database.getReadableDatabase();
    }

    protected final SQLiteDatabase getWritableDatabase() {
      return database.getWritableDatabase();
    }
  }

  static final String TABLE_NAME_FRIENDS = "FRIENDS_TABLE";
  static final String TABLE_NAME_PRIVATE_SENT_NOTES = "PRIVATE_SENT_NOTES_TABLE";
  static final String TABLE_NAME_PUBLIC_NOTES = "PUBLIC_NOTES_TABLE";

  /**
   * Column names are shared across tables; ID is the primary key in all three tables created in
   * onCreate.
   */
  static final String ID = "ID";
  static final String NAME = "NAME";
  static final String PHONE_NUMBER = "PHONE_NUMBER";
  static final String ADDED = "ADDED";

  static final String SENDER = "SENDER";
  static final String SENDER_NAME = "SENDER_NAME";
  static final String LATITUDE = "LATITUDE";
  static final String LONGITUDE = "LONGITUDE";
  static final String PLACE = "PLACE";
  static final String DATE = "DATE";
  static final String TEXT = "TEXT";
  static final String COMMENT_COUNT = "COMMENT_COUNT";
  static final String IMAGE_URL = "IMAGE_URL";

  static final String SECRET = "SECRET";
  static final String RECIPIENTS = "RECIPIENTS";
  static final String STATUS = "STATUS";

  static final String STAR_COUNT = "STAR_COUNT";
  static final String STARRED = "STARRED";
  static final String PIN_COUNT = "PIN_COUNT";
  static final String PINNED = "PINNED";
}
