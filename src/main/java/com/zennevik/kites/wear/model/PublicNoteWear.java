/*
 * Holds one note received on the watch. fromDataMap reads its text fields, coordinates, distance
 * and flags from a DataMap, and compareTo orders notes by distance.
 */
package com.zennevik.kites.wear.model;

import android.graphics.Bitmap;

import com.google.android.gms.wearable.DataMap;

public class PublicNoteWear implements Comparable {

    public String id;
    public String text;
    public Bitmap image;
    public String sender;
    public double latitude;
    public double longitude;
    public double distance;
    public boolean starred;
    public boolean pinned;

    /**
     * Reads a fixed set of keys and never sets image. Any key missing from the map gives the
     * DataMap default for that type.
     */
    public static PublicNoteWear fromDataMap(DataMap map) {
        PublicNoteWear r = new PublicNoteWear();

        r.id = map.getString("DATA_NOTE_ID");
        r.text = map.getString("DATA_NOTE_TEXT");
        r.sender = map.getString("DATA_NOTE_SENDER");
        r.latitude = map.getDouble("DATA_NOTE_LATITUDE");
        r.longitude = map.getDouble("DATA_NOTE_LONGITUDE");
        r.distance = map.getDouble("DATA_NOTE_DISTANCE");
        r.pinned = map.getBoolean("DATA_NOTE_IS_PINNED");
        r.starred = map.getBoolean("DATA_NOTE_IS_STARRED");

        return r;
    }

    @Override
    public int compareTo(Object another) {
        // Any argument that is not a PublicNoteWear throws ClassCastException here.
        PublicNoteWear anotherPublicNoteWear = (PublicNoteWear) another;
        // Sorts by ascending distance. Fractions count, so 1200.0 comes before 1200.7.
        return Double.compare(this.distance, anotherPublicNoteWear.distance);
    }
}
