// Stand-in for Play services MessageApi: a message goes to the listeners on the node it is sent to.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    final Map<MessageListener, String> listeners = new LinkedHashMap<>();

    public void addListener(GoogleApiClient client, MessageListener listener) {
        synchronized (listeners) { listeners.put(listener, Wearable.node(client)); }
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        synchronized (listeners) { listeners.remove(listener); }
    }

    /**
     * Returns nothing here, unlike Play services, whose sendMessage gives a PendingResult;
     * delivery is posted to the main thread.
     */
    public void sendMessage(GoogleApiClient client, String nodeId, final String path, final byte[] data) {
        final String source = Wearable.node(client);
        MessageEvent event = new MessageEvent() {
            public String getPath() { return path; }
            public byte[] getData() { return data; }
            public String getSourceNodeId() { return source; }
        };
        for (MessageListener listener : Wearable.listenersOf(listeners, nodeId)) {
            Wearable.post(() -> listener.onMessageReceived(event));
        }
    }
}
