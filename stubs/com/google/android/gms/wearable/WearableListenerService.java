// Stand-in for Play services WearableListenerService: while created it listens on the phone node.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service implements DataApi.DataListener, MessageApi.MessageListener {
    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (Wearable.MessageApi.listeners) { Wearable.MessageApi.listeners.put(this, Wearable.PHONE); }
        synchronized (Wearable.DataApi.listeners) { Wearable.DataApi.listeners.put(this, Wearable.PHONE); }
    }

    @Override
    public void onDestroy() {
        synchronized (Wearable.MessageApi.listeners) { Wearable.MessageApi.listeners.remove(this); }
        synchronized (Wearable.DataApi.listeners) { Wearable.DataApi.listeners.remove(this); }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Gives no binder, unlike Play services, which binds to deliver events; registration in
        // onCreate stands in for that.
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
