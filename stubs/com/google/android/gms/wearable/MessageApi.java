/*
 * Stand-in for Google Play services' MessageApi: a message sent to this node reaches each running
 * WearableListenerService on the main looper; a message to any other node goes nowhere.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

public class MessageApi {

    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        DataLayer layer = DataLayer.of(client.getContext());
        if (!DataLayer.LOCAL_NODE_ID.equals(nodeId)) {
            return;
        }
        final MessageEvent event = new MessageEvent(path, data);
        for (final WearableListenerService service : layer._services) {
            layer._mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    service.onMessageReceived(event);
                }
            });
        }
    }
}
