// Stand-in for Play services DataApi: data items are kept in memory; a put reaches the other node's listeners.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    public interface GetFdForAssetResult extends Result {
        InputStream getInputStream();
    }

    final Map<DataListener, String> listeners = new LinkedHashMap<>();
    private final Map<Uri, DataItem> items = new LinkedHashMap<>();

    public void addListener(GoogleApiClient client, DataListener listener) {
        synchronized (listeners) { listeners.put(listener, Wearable.node(client)); }
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        synchronized (listeners) { listeners.remove(listener); }
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        String source = Wearable.node(client);
        DataItem item = new DataItem(new Uri.Builder().scheme("wear").authority(source).path(request.path).build(), request.map);
        synchronized (items) { items.put(item.getUri(), item); }
        DataEvent event = () -> item;
        // Notifies the other node on every put, even when the data is unchanged; Play services
        // sends a data event only when the item's contents change.
        for (DataListener listener : Wearable.listenersOf(listeners, Wearable.other(source))) {
            Wearable.post(() -> listener.onDataChanged(new DataEventBuffer(Collections.singletonList(event))));
        }
        return new PendingResult<>(() -> item);
    }

    // The item at this uri is forgotten; the other node is not told.
    public void deleteDataItems(GoogleApiClient client, Uri uri) {
        synchronized (items) { items.remove(uri); }
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        synchronized (items) { return new PendingResult<>(new DataItemBuffer(new ArrayList<>(items.values()))); }
    }

    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        DataItem item;
        synchronized (items) { item = items.get(uri); }
        return new PendingResult<>(() -> item);
    }

    public PendingResult<GetFdForAssetResult> getFdForAsset(GoogleApiClient client, final Asset asset) {
        return new PendingResult<>(() -> new ByteArrayInputStream(asset.data));
    }
}
