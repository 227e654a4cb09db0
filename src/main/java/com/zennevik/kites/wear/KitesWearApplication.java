/*
 * Creates one Google API client with the Wearable API as soon as the app process starts, connects
 * it, and passes each connect, suspend and failure on to whatever listener is set at that moment.
 * Activities can call connectApiClient again later. The first call builds the client, and later
 * calls only restart a connection that is idle.
 */
package com.zennevik.kites.wear;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

/**
 * Holds the one GoogleApiClient for the wearable app. Activities read apiClient and nodeId from
 * here. connectionListener, when set, is told about every connect, suspend and failure.
 */
public class KitesWearApplication extends Application {
    public GoogleApiClient apiClient;
    public String nodeId;
    /**
     * The callbacks read this field when each event fires, not when the client is built. A
     * listener set after connecting still gets later events, and while it is null the events are
     * dropped.
     */
    public OnApiClientConnectedListener connectionListener;

    public interface OnApiClientConnectedListener {
        void onConnectionChanged(boolean connected);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Connecting at process start gives the client time to become ready before any activity
        // uses it.
        connectApiClient();
    }

    /**
     * Calling this repeatedly is harmless. A client that is connected or still connecting is left
     * alone, so no second client is built and no duplicate connect is issued.
     */
    public final void connectApiClient() {
        if (apiClient != null) {
            if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                apiClient.connect();
            }
        } else {

            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);

            builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                @Override
                public void onConnectionSuspended(int i) {
                    if (connectionListener != null) {
                        // A suspension is reported the same way as a failure: the listener only
                        // sees false.
                        connectionListener.onConnectionChanged(false);
                    }
                }

                @Override
                public void onConnected(Bundle bundle) {
                    if (connectionListener != null) {
                        connectionListener.onConnectionChanged(true);
                    }
                }
            });

            builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {


                    if (connectionListener != null) {
                        connectionListener.onConnectionChanged(false);
                    }
                }
            });


            // The Wearable API is registered with no options.
            builder.addApi(Wearable.API);

            apiClient = builder.build();
            apiClient.connect();
        }

    }

}
