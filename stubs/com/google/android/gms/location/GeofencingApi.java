// Stand-in for Play services GeofencingApi: keeps the registered geofences and their PendingIntents in memory; there is no location, so a test fires transitions with fireTransition.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingApi {
    private final Map<String, Geofence> geofences = new LinkedHashMap<>();
    private final Map<String, PendingIntent> intents = new LinkedHashMap<>();

    GeofencingApi() {
    }

    // A geofence with an id already registered replaces the old one.
    public synchronized void addGeofences(GoogleApiClient client, GeofencingRequest request, PendingIntent pendingIntent) {
        if (!client.isConnected()) throw new IllegalStateException("client not connected");
        for (Geofence geofence : request.getGeofences()) {
            geofences.put(geofence.getRequestId(), geofence);
            intents.put(geofence.getRequestId(), pendingIntent);
        }
    }

    /**
     * Returns nothing, unlike Play services, whose removeGeofences and addGeofences return a
     * PendingResult<Status> carrying the outcome.
     */
    public synchronized void removeGeofences(GoogleApiClient client, List<String> geofenceRequestIds) {
        if (!client.isConnected()) throw new IllegalStateException("client not connected");
        for (String id : geofenceRequestIds) {
            geofences.remove(id);
            intents.remove(id);
        }
    }

    /** The ids registered now, in the order they were first added. */
    public synchronized List<String> getRegisteredIds() {
        return new ArrayList<>(geofences.keySet());
    }

    /**
     * Sends the transition of the registered geofence to the PendingIntent it was registered with,
     * as GeofencingEvent.fromIntent reads it. Returns false when no such geofence is registered.
     */
    public boolean fireTransition(Context context, String requestId, int transition) throws PendingIntent.CanceledException {
        PendingIntent pendingIntent;
        synchronized (this) {
            pendingIntent = intents.get(requestId);
        }
        if (pendingIntent == null) return false;
        Intent fillIn = new Intent();
        fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
        ArrayList<String> ids = new ArrayList<>();
        ids.add(requestId);
        fillIn.putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids);
        pendingIntent.send(context, 0, fillIn);
        return true;
    }

    synchronized Geofence get(String requestId) {
        return geofences.get(requestId);
    }
}
