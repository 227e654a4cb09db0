// Stand-in for Play services DataMap: typed values by key.
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

public class DataMap {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putAsset(String key, Asset value) { values.put(key, value); }

    /**
     * Getters throw ClassCastException on another type under the key; Play services logs and
     * returns the default.
     */
    public String getString(String key) { return (String) values.get(key); }
    public Asset getAsset(String key) { return (Asset) values.get(key); }

    public double getDouble(String key) {
        Object value = values.get(key);
        return value == null ? 0.0 : (Double) value;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value != null && (Boolean) value;
    }
}
