/*
 * Part of the stand-in for Google Play services' Wearable API: the in-process data layer behind
 * DataApi, MessageApi and NodeApi. It is the only node there is: it keeps the data items by URI,
 * the data listeners that were added and the WearableListenerService instances that are running.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DataLayer {

    static final String LOCAL_NODE_ID = "local";

    private static Context _application;
    private static DataLayer _layer;

    final Map<String, DataItem> _items = new HashMap<>();
    final List<DataApi.DataListener> _dataListeners = new ArrayList<>();
    final List<WearableListenerService> _services = new ArrayList<>();
    final Handler _mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The layer of the application that the context belongs to; a new application starts empty.
     */
    static synchronized DataLayer of(Context context) {
        Context application = context.getApplicationContext();
        if (_layer == null || _application != application) {
            _application = application;
            _layer = new DataLayer();
        }
        return _layer;
    }
}
