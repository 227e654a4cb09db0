package com.zennevik.kites.wear;

import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.g;
import com.google.android.gms.internal.jx;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

/**
 * Holds the one GoogleApiClient for the wearable app. Activities read apiClient and token from
 * here. connectionListener, when set, is told about every connect, suspend and failure.
 */
public class KitesWearApplication extends Application {
    public GoogleApiClient apiClient;
    public String token;
    public OnApiClientConnectedListener connectionListener;

    public interface OnApiClientConnectedListener {
        void onConnectionChanged(boolean connected);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Connecting at process start means the client already exists before any activity asks for
        // it.
        connectApiClient();
    }

    /**
     * May be called again. An existing client is reused and only reconnected when both status
     * checks fail, so a second client is never built.
     */
    public final void connectApiClient() {
        if (apiClient != null) {
            if (!apiClient.d() && !apiClient.e()) {
                apiClient.b();
            }
        } else {

            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);

            // The listener only gets a boolean. true comes only from onConnected; suspension and
            // failure both report false.
            builder.h.add(new GoogleApiClient.ConnectionCallbacks() {

                @Override
                public void onConnectionSuspended(int i) {
                    if (connectionListener != null) {
                        connectionListener.onConnectionChanged(false);
                    }
                }

                @Override
                public void onConnected(Bundle bundle) {
                    new StringBuilder().append("KitesWearApplication GoogleApiClient onConnected: ").append(bundle);

                    if (connectionListener != null) {
                        connectionListener.onConnectionChanged(true);
                    }
                }
            });

            builder.i.add(new GoogleApiClient.OnConnectionFailedListener() {

                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {

                    new StringBuilder().append("KitesWearApplication GoogleApiClient onConnectionFailed: ").append(connectionResult);

                    if (connectionListener != null) {
                        connectionListener.onConnectionChanged(false);
                    }
                }
            });


            Api api = Wearable.g;

            // The Wearable API is registered with no options. The check below rejects a builder
            // with no API, so this put has to come first.
            builder.c.put(api, null);

            // Every scope the API declares is copied into the builder before the client is
            // constructed.
            List scopes = api.c;

            int size = scopes.size();
            for (int i = 0; i < size; i++) {
                Scope scope = (Scope) scopes.get(i);
                builder.a.add(scope.b);
            }

            jx.b(!builder.c.isEmpty(), "must call addApi() to add at least one API");

            GoogleApiClient client;

            // A negative id builds a standalone client with id -1. A non-negative id reuses a
            // client the fragment already holds under that id, or creates one. Registering a
            // second entry under the same id fails the check.
            if (builder.e >= 0) {


                g clientFragment = g.a(builder.d);

                client = null;

                if (clientFragment.D != null) {
                    g.a existingEntry = clientFragment.b(builder.e);
                    if (existingEntry != null) {
                        client = existingEntry.i;
                    }
                }

                if (client == null) {
                    client = new c(
                            builder.b.getApplicationContext(),
                            builder.g, builder.a(),
                            builder.c, builder.h,
                            builder.i, builder.e);
                }

                jx.a(client, "GoogleApiClient instance cannot be null");
                boolean notManaged = clientFragment.a.indexOfKey(builder.e) < 0;
                StringBuilder sb = new StringBuilder("Already managing a GoogleApiClient with id ");
                sb.append(builder.e);
                jx.a(notManaged, sb.toString());

                g.b clientEntry = new g.b(client, builder.f, (byte) 0);
                clientFragment.a.put(builder.e, clientEntry);

                if (clientFragment.D != null) {
                    clientFragment.g().a(builder.e, clientFragment);
                }
            } else client = new c(
                    builder.b,
                    builder.g, builder.a(),
                    builder.c, builder.h,
                    builder.i, -1);

            // Stored before connecting so that callbacks and later callers all see this same
            // instance.
            apiClient = client;
            apiClient.b();
        }

    }

}
