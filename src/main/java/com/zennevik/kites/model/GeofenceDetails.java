/*
 * Immutable value: every field is final and is set once by the constructor. The values are stored
 * exactly as given.
 */
package com.zennevik.kites.model;

/**
 * A circular area around a note, in degrees and metres, kept under the note's id.
 */
public class GeofenceDetails {
    public final String id;
    public final double latitude;
    public final double longitude;
    public final float radius;

    public GeofenceDetails(String id, double latitude, double longitude, float radius) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
}
