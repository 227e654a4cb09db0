// Stand-in for Play services PutDataMapRequest.
package com.google.android.gms.wearable;

public class PutDataMapRequest {
    private final String path;
    private final DataMap map = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return map;
    }

    public PutDataRequest asPutDataRequest() {
        // Shares the live map, where Play services serializes it into the request.
        return new PutDataRequest(path, map);
    }
}
