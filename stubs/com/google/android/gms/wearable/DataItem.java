// Stand-in for Play services DataItem: a stored item, wear://<node><path>, with its DataMap.
package com.google.android.gms.wearable;

import android.net.Uri;

public class DataItem {
    private final Uri uri;
    final DataMap map;

    DataItem(Uri uri, DataMap map) {
        this.uri = uri;
        this.map = map;
    }

    public Uri getUri() {
        return uri;
    }
}
