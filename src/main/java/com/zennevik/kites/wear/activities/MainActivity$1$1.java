package com.zennevik.kites.wear.activities;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;

/**
 * Sends MESSAGE_INIT with no payload to every connected node. With no nodes nothing is sent, and
 * the loading view stays up.
 */
class MainActivity$1$1 implements ResultCallback {
    final MainActivity$1 listener;

    MainActivity$1$1(MainActivity$1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(final Result result) {
        List<Node> connectedNodes = ((NodeApi.GetConnectedNodesResult) result).getNodes();
        for (Node node: connectedNodes) {
            new StringBuilder().append("connected node: ").append(node.getDisplayName());
            Wearable.MessageApi.sendMessage(listener.activity.getApiClient(), node.getId(), "MESSAGE_INIT", null);
        }
    }
}
