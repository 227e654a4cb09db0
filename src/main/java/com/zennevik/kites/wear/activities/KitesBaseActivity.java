/*
 * Base for the wear activities. It supplies a message listener that ignores every event, and it
 * reads the shared API client and the paired node id from the KitesWearApplication. Subclasses
 * override onMessageReceived and send their messages through that same client.
 */
package com.zennevik.kites.wear.activities;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.zennevik.kites.wear.KitesWearApplication;

public class KitesBaseActivity extends Activity implements MessageApi.MessageListener {

    @Override
    public void onMessageReceived (final MessageEvent event) { }

    public final KitesWearApplication getWearApplication () { return (KitesWearApplication) super.getApplication(); }

    public final GoogleApiClient getApiClient() {
        return ((KitesWearApplication) super.getApplication()).apiClient;
    }

    public final String getNodeId() {
        return ((KitesWearApplication) super.getApplication()).nodeId;
    }

}
