/*
 * Receives configuration messages on the "/efva" path, decodes their bytes into a DataMap and
 * writes those keys into the stored watch face config through WatchFaceDataUtils. A single
 * GoogleApiClient is built on the first matching message, reused for later ones and disconnected
 * when the service is destroyed.
 */
package com.rentefen.efva.data.services;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.rentefen.common.utils.WatchFaceDataUtils;

import java.util.concurrent.TimeUnit;

public class ConfigListenerService extends WearableListenerService {

    protected static final String TAG = ConfigListenerService.class.getSimpleName();

    protected GoogleApiClient _client;


    /**
     * These connection callbacks only log; the message handler relies on the result of
     * blockingConnect instead.
     */
    protected GoogleApiClient.ConnectionCallbacks _connectionListener = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected( Bundle bundle ) {
            Log.d( TAG, "onConnected: " + bundle );
        }

        @Override
        public void onConnectionSuspended( int i ) {
            Log.d( TAG, "onConnectionSuspended: " + i );
        }
    };

    protected GoogleApiClient.OnConnectionFailedListener _connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed( ConnectionResult connectionResult ) {
            Log.d( TAG, "onConnectionFailed: " + connectionResult );
        }
    };

    @Override
    public void onMessageReceived( MessageEvent messageEvent ) {
        super.onMessageReceived( messageEvent );
        // Messages on any other path are ignored, apart from the base class handling above.
        if (messageEvent.getPath().equals( "/efva" )) {
            byte[] rawData = messageEvent.getData();
            DataMap configKeysToOverwrite = DataMap.fromByteArray( rawData );

            Log.d( TAG, "Received config message: " + configKeysToOverwrite );

            if (_client == null) {
                _client = new GoogleApiClient.Builder( this )
                        .addConnectionCallbacks( _connectionListener )
                        .addOnConnectionFailedListener( _connectionFailedListener )
                        .addApi( Wearable.API )
                        .build();
            }
            // Connects synchronously, waiting at most 30 seconds; on failure the message is logged
            // and dropped without writing any keys.
            if (!_client.isConnected()) {
                ConnectionResult connectionResult = _client.blockingConnect( 30, TimeUnit.SECONDS );
                if (!connectionResult.isSuccess()) {
                    Log.e( TAG, "Failed to connect to GoogleApiClient." );
                    return;
                }
            }

            WatchFaceDataUtils.overwriteKeysInConfigDataMap( _client, configKeysToOverwrite );
        }
    }

    @Override
    public void onDestroy() {
        if (_client != null) {
            _client.disconnect();
        }
        super.onDestroy();
    }
}
