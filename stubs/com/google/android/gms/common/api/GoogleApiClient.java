/*
 * Stand-in for Google Play services' GoogleApiClient, whose real AAR works only through the Google
 * Play services app: a client of the in-process data layer of stubs/. It connects at once, and
 * its connection callbacks come on the main looper.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    private final Context _context;
    private final List<ConnectionCallbacks> _connectionCallbacks;
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    private boolean _isConnected;
    private boolean _isConnecting;

    private GoogleApiClient(Builder builder) {
        _context = builder._context;
        _connectionCallbacks = builder._connectionCallbacks;
    }

    public Context getContext() {
        return _context;
    }

    public void connect() {
        _isConnecting = true;
        _mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A disconnect() in the meantime cancels the attempt.
                if (_isConnecting) {
                    _isConnecting = false;
                    onConnected();
                }
            }
        });
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        _isConnecting = false;
        onConnected();
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    private void onConnected() {
        _isConnected = true;
        for (final ConnectionCallbacks callbacks : _connectionCallbacks) {
            _mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onConnected(null);
                }
            });
        }
    }

    public void disconnect() {
        _isConnecting = false;
        _isConnected = false;
    }

    public boolean isConnected() {
        return _isConnected;
    }

    public boolean isConnecting() {
        return _isConnecting;
    }

    public static class Builder {

        private final Context _context;
        private final List<ConnectionCallbacks> _connectionCallbacks = new ArrayList<>();

        public Builder(Context context) {
            _context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            _connectionCallbacks.add(callbacks);
            return this;
        }

        /**
         * The in-process data layer never fails to connect, so this listener is never called.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
