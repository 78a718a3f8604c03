/*
 * Exchanges WatchFaceVO settings with a single peer node through the Wearable Message and Data
 * APIs, all on the "/efva" path. When the service connects and a peer is known, initConfigData
 * reads that peer's data item and hands the result, or default data, to notifyListener. Later
 * "/efva" data item changes arrive through onServiceDataChanged and reach the listener the same
 * way. Outgoing settings are sent as a DataMap byte array inside a message.
 */
package com.rentefen.efva.data.services;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.rentefen.common.data.DefaultWatchFaceVO;
import com.rentefen.common.data.vo.WatchFaceVO;

import temple.watchface.common.data.services.BaseGoogleApiService;

public class MobileApiServiceImpl extends BaseGoogleApiService implements MobileApiService {

    private String _peerId;

    public MobileApiServiceImpl(Context context, String appWatchFacePath, String peerNodeId)
    {
        super(context, appWatchFacePath);
        _peerId = peerNodeId;
    }

    @Override
    public void sendData(WatchFaceVO data) {
        sendDataMap(data.asDataMap());
    }

    @Override
    protected void onServiceConnected(Bundle bundle) {
        super.onServiceConnected(bundle);
        Log.d(TAG, "onServiceConnected - PeerID: "+_peerId);
        // Without a peer there is no authority for the data item URI, so the initial config fetch
        // is skipped and listeners receive nothing here.
        if (_peerId != null) {
            initConfigData();
        } else {
            Log.d(TAG, "No connection");
        }
    }

    @Override
    protected void onServiceDataChanged(DataEventBuffer dataEventBuffer) {
        Log.d(TAG, "Mobile: Received onServiceDataChanged!");
        super.onServiceDataChanged(dataEventBuffer);
        // The finally block closes the buffer even if parsing an item throws, so it is released on
        // every path.
        try {
            for (DataEvent dataEvent : dataEventBuffer) {
                // Deleted items are ignored, and only items whose URI path is exactly "/efva" are
                // parsed; other paths in the same buffer are skipped.
                if (dataEvent.getType() == DataEvent.TYPE_CHANGED) {
                    // DataItem changed
                    DataItem item = dataEvent.getDataItem();
                    if (item.getUri().getPath().equals("/efva")) {
                        DataMapItem dataMapItem = DataMapItem.fromDataItem(item);
                        DataMap config = dataMapItem.getDataMap();
                        notifyListener(WatchFaceVO.DataMapToWatchFaceVO(config));
                    }
                }
            }
        } finally {
            dataEventBuffer.close();
        }
    }

    private void sendDataMap(DataMap dataMap)
    {
        // With no peer the DataMap is dropped silently; no callback checks the send result, so the
        // log line only means the request was issued.
        if (_peerId != null) {
            Wearable.MessageApi.sendMessage(_client, _peerId, "/efva",
                    dataMap.toByteArray()
            );
            Log.d(TAG, "Sent data to wearable.");
        }
    }

    private void storeDataMap(PutDataRequest dataRequest) {
        Wearable.DataApi.putDataItem(_client, dataRequest)
                .setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult dataItemResult) {
                        Log.d(TAG, "Data send complete! Result: " + dataItemResult.toString());
                    }
                });
    }

    private void initConfigData() {
        Uri uri = new Uri.Builder().scheme(PutDataRequest.WEAR_URI_SCHEME).
                path("/efva").authority(_peerId).build();
        Wearable.DataApi.getDataItem(_client, uri).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
            @Override
            public void onResult(DataApi.DataItemResult dataItemResult) {
                Log.d(TAG, "Data fetch complete! Result: " + dataItemResult.toString());
                DataMap config;
                DataItem configDataItem = dataItemResult.getDataItem();
                // A failed status or a missing item both fall back to DefaultWatchFaceVO's default
                // data, so the listener is notified once per fetch either way.
                if (dataItemResult.getStatus().isSuccess() && dataItemResult.getDataItem() != null) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(configDataItem);
                    config = dataMapItem.getDataMap();
                } else {
                    config = DefaultWatchFaceVO.getDefaultData();
                }
                notifyListener(WatchFaceVO.DataMapToWatchFaceVO(config));
            }
        });
    }
}
