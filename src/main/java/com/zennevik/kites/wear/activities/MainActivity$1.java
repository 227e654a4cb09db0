package com.zennevik.kites.wear.activities;

import com.google.android.gms.wearable.Wearable;
import com.zennevik.kites.wear.KitesWearApplication;

/**
 * Installed in MainActivity.onStart. On a lost connection it shows the failure error. On connect
 * it registers for replies before querying nodes, so an early init reply is not missed.
 */
class MainActivity$1 implements KitesWearApplication.OnApiClientConnectedListener {
    final MainActivity activity;

    MainActivity$1(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionChanged(boolean connected) {
        if (!connected) {
            activity.runOnUiThread(new MainActivity$3(activity));
        } else {
            Wearable.MessageApi.addListener(activity.getApiClient(), activity);
            Wearable.NodeApi.getConnectedNodes(activity.getApiClient()).setResultCallback(new MainActivity$1$1(this));
        }
    }
}
