// Stand-in for Play services Tracker: no hit leaves the device, so nothing is kept.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> hit) {
    }
}
