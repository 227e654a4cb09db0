// Stand-in for Play services Wearable: the phone and watch nodes share this process.
package com.google.android.gms.wearable;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Wearable {
    /**
     * Node ids are these two fixed names, while Play services ids come from the real devices.
     */
    static final String PHONE = "phone", WATCH = "watch";

    public static final Api API = new Api();
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();

    // A client built in a Service (the phone's WearableListenerService) is the phone, any other the watch.
    static String node(GoogleApiClient client) {
        return client.getContext() instanceof Service ? PHONE : WATCH;
    }

    static String other(String node) {
        return PHONE.equals(node) ? WATCH : PHONE;
    }

    static <L> List<L> listenersOf(Map<L, String> listeners, String node) {
        List<L> found = new ArrayList<>();
        synchronized (listeners) {
            for (Map.Entry<L, String> entry : listeners.entrySet()) {
                if (entry.getValue().equals(node)) found.add(entry.getKey());
            }
        }
        return found;
    }

    static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
