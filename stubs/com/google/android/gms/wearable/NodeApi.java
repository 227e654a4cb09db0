// Stand-in for Play services NodeApi: the one connected node is the other side of the caller.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.Collections;
import java.util.List;

public class NodeApi {
    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    /**
     * Always exactly one node here, while Play services lists the nodes actually connected,
     * possibly none.
     */
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final String other = Wearable.other(Wearable.node(client));
        Node node = new Node() {
            public String getId() { return other; }
        };
        return new PendingResult<>(() -> Collections.singletonList(node));
    }
}
