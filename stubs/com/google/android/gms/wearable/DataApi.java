/*
 * Stand-in for Google Play services' DataApi: stores data items in the in-process data layer and
 * reports each stored item to every data listener added, on the main looper.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Collections;

public class DataApi {

    public interface DataListener {

        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class DataItemResult {

        private final Status _status;
        private final DataItem _dataItem;

        DataItemResult(Status status, DataItem dataItem) {
            _status = status;
            _dataItem = dataItem;
        }

        public Status getStatus() {
            return _status;
        }

        public DataItem getDataItem() {
            return _dataItem;
        }

        @Override
        public String toString() {
            return "DataItemResult{" + _status + ", " + _dataItem + "}";
        }
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        DataLayer.of(client.getContext())._dataListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        DataLayer.of(client.getContext())._dataListeners.remove(listener);
    }

    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        DataLayer layer = DataLayer.of(client.getContext());
        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME)
                .authority(DataLayer.LOCAL_NODE_ID).path(request.getPath()).build();
        final DataItem item = new DataItem(uri, request.getData());
        layer._items.put(uri.toString(), item);
        // Every put notifies each listener, even when the same bytes are stored again, unlike
        // Google Play services, which reports an item only when its data changed.
        for (final DataListener listener : layer._dataListeners) {
            layer._mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChanged(new DataEventBuffer(Collections.singletonList(
                            new DataEvent(DataEvent.TYPE_CHANGED, item))));
                }
            });
        }
        return new PendingResult<>(new DataItemResult(new Status(Status.SUCCESS), item));
    }

    /**
     * Answers with the stored item, or with none and a success status where nothing is stored.
     */
    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        DataItem item = DataLayer.of(client.getContext())._items.get(uri.toString());
        return new PendingResult<>(new DataItemResult(new Status(Status.SUCCESS), item));
    }
}
