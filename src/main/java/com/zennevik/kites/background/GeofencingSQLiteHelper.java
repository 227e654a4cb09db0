/*
 * Stores geofences (an id, a latitude/longitude pair and a radius) in one SQLite table, which the
 * helper creates the first time the database is opened. insertGeofence and deleteGeofence write
 * single rows by id. queryGeofences runs a caller-supplied SELECT and turns each row back into a
 * GeofenceDetails, and dumpCursor renders any cursor as text.
 */
package com.zennevik.kites.background;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennevik.kites.model.GeofenceDetails;

import java.util.ArrayList;

public class GeofencingSQLiteHelper extends SQLiteOpenHelper {
    public GeofencingSQLiteHelper(Context context) {
        // The schema version 7 decides which callback runs on open: a new file gets onCreate, and
        // a file with a lower version gets onUpgrade.
        super(context, "kites_geofences.db", null, 7);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE GEOFENCES_TABLE (ID TEXT PRIMARY KEY, LATITUDE REAL, LONGITUDE REAL, RADIUS REAL );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops every stored geofence instead of migrating rows, so after a version bump
        // the table starts empty.
        db.execSQL("DROP TABLE IF EXISTS GEOFENCES_TABLE");
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly()) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    public final void insertGeofence(GeofenceDetails geofence) {
        ContentValues values = new ContentValues();
        values.put("ID", geofence.id);
        values.put("LATITUDE", geofence.latitude);
        values.put("LONGITUDE", geofence.longitude);
        values.put("RADIUS", geofence.radius);
        // Inserting an ID that already exists overwrites that row instead of failing.
        getWritableDatabase().insertWithOnConflict("GEOFENCES_TABLE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public final void deleteGeofence(String id) {
        getWritableDatabase().delete("GEOFENCES_TABLE", "ID=?", new String[]{id});
    }

    /**
     * The SQL runs as given, with no bind arguments, so it must return the ID, LATITUDE, LONGITUDE
     * and RADIUS columns. Column indexes are looked up once by name before iterating, and an empty
     * result gives an empty list.
     */
    final ArrayList<GeofenceDetails> queryGeofences(String query) {
        ArrayList<GeofenceDetails> localGeofenceList = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        int idColumnIndex = cursor.getColumnIndex("ID");
        int latitudeColumnIndex = cursor.getColumnIndex("LATITUDE");
        int longitudeColumnIndex = cursor.getColumnIndex("LONGITUDE");
        int radiusColumnIndex = cursor.getColumnIndex("RADIUS");

        if (cursor != null && cursor.moveToFirst()) {
            do {
                String id = cursor.getString(idColumnIndex);
                double latitude = cursor.getDouble(latitudeColumnIndex);
                double longitude = cursor.getDouble(longitudeColumnIndex);
                float radius = cursor.getFloat(radiusColumnIndex);
                localGeofenceList.add(new GeofenceDetails(id, latitude, longitude, radius));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return localGeofenceList;
    }

    // Renders every row of the cursor as one space-separated line.
    static String dumpCursor(Cursor cursor) {
        String result = "";
        // On an empty cursor isAfterLast is true at once and the result is an empty string. A row
        // with cells "a" and "b" becomes "a b \n", and a null cell is written as "null ".
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String line = "";
            int colCount = cursor.getColumnCount();
            for (int i = 0; i < colCount; i++) {
                line += cursor.getString(i) + " ";
            }
            result += line + "\n";
            cursor.moveToNext();
        }
        return result;
    }
}
