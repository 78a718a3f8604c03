/*
 * Stand-in for Google Play services' NodeApi: the in-process data layer is the one local node.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public class NodeApi {

    public static class GetLocalNodeResult {

        private final Node _node;

        GetLocalNodeResult(Node node) {
            _node = node;
        }

        public Node getNode() {
            return _node;
        }
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        return new PendingResult<>(new GetLocalNodeResult(new Node(DataLayer.LOCAL_NODE_ID)));
    }
}
