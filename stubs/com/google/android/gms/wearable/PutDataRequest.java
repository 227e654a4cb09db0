// Stand-in for Play services PutDataRequest: a path and its DataMap to store with DataApi.putDataItem.
package com.google.android.gms.wearable;

/**
 * Keeps the DataMap itself, where Play services keeps serialized bytes.
 */
public class PutDataRequest {
    final String path;
    final DataMap map;

    PutDataRequest(String path, DataMap map) {
        this.path = path;
        this.map = map;
    }
}
