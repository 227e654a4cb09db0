/*
 * Every change is written to the SQLite table first, and then registerGeofences re-sends the whole
 * table. The location service therefore always receives the full current set rather than a
 * difference. Removals are queued in idsToRemove because they can only be sent while the client is
 * connected. connect() is asynchronous and onConnected resumes the work. All calls share one
 * GoogleApiClient and one PendingIntent.
 */
package com.zennevik.kites.background;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.model.GeofenceDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the geofences of the notes in GeofencingSQLiteHelper's table and registers them with the
 * location service, whose alerts come to KitesService as ACTION_GEOFENCE. Changes are stored at
 * once and reach the location service when its client is connected.
 */
public class GeofenceManager implements GoogleApiClient.ConnectionCallbacks {

    private final KitesApplication application;
    private final GeofencingSQLiteHelper database;
    private final GoogleApiClient apiClient;
    /**
     * Ids already deleted from the table but not yet removed from the location service. The list
     * is cleared once they are sent.
     */
    private final List<String> idsToRemove = new ArrayList<>();

    public GeofenceManager(KitesApplication application) {
        this.application = application;
        this.database = new GeofencingSQLiteHelper(application);
        this.apiClient = new GoogleApiClient.Builder(application)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();
    }

    /**
     * Inserts every fence first and registers once, instead of once per fence.
     */
    public final void addGeofences(List<GeofenceDetails> geofences) {
        for (GeofenceDetails geofence : geofences) {
            database.insertGeofence(geofence);
        }
        registerGeofences();
    }

    public final void addGeofence(GeofenceDetails geofence) {
        database.insertGeofence(geofence);
        registerGeofences();
    }

    public final void removeGeofence(String id) {
        database.deleteGeofence(id);
        idsToRemove.add(id);
        registerGeofences();
    }

    /**
     * Hands every stored geofence to the location service, and drops the removed ones there.
     * While the client is not connected this connects it, and onConnected calls back here.
     */
    public final void registerGeofences() {
        if (!apiClient.isConnected()) {
            apiClient.connect();
            // Returns without sending. The table already holds the change, and onConnected repeats
            // this call.
            return;
        }
        if (!idsToRemove.isEmpty()) {
            // A copy is passed because the list is cleared immediately afterwards.
            LocationServices.GeofencingApi.removeGeofences(apiClient, new ArrayList<>(idsToRemove));
            idsToRemove.clear();
        }
        List<Geofence> geofences = new ArrayList<>();
        // A fence with a request id that is already registered replaces the old one, so re-sending
        // the whole table can be repeated without duplicates.
        for (GeofenceDetails details : database.queryGeofences("SELECT * FROM GEOFENCES_TABLE")) {
            geofences.add(new Geofence.Builder()
                    .setRequestId(details.id)
                    .setCircularRegion(details.latitude, details.longitude, details.radius)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build());
        }
        // An empty table sends no add request. Removals above have still been sent.
        if (!geofences.isEmpty()) {
            GeofencingRequest request = new GeofencingRequest.Builder().addGeofences(geofences).build();
            LocationServices.GeofencingApi.addGeofences(apiClient, request, getPendingIntent());
        }
    }

    private PendingIntent getPendingIntent() {
        // The same action, component and request code 0 with FLAG_UPDATE_CURRENT give the same
        // PendingIntent each time, so every registration targets one intent.
        Intent intent = new Intent("com.zennevik.kites.geofence.ACTION_GEOFENCE", null, application, KitesService.class);
        // Mutable, because the location service adds the transition to the intent.
        return PendingIntent.getService(application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        registerGeofences();
    }

    /**
     * Nothing is kept here. While the client is not connected, registerGeofences calls connect()
     * again.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }
}
