/*
 * Stand-in for Google Play services' WearableListenerService: while it runs (from onCreate to
 * onDestroy) it receives the messages sent to this node of the in-process data layer.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        DataLayer.of(this)._services.add(this);
    }

    @Override
    public void onDestroy() {
        DataLayer.of(this)._services.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
