package temple.watchface.common.data.services;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;

/**
 * Base GoogleApiService implementation
 */
public class BaseGoogleApiService implements GoogleApiService {

	/**
	 * Shared by subclasses, so their log lines all carry this base class's name.
	 */
	protected static final String TAG = BaseGoogleApiService.class.getSimpleName();

	/**
	 * The interface for communication back out to an external object.
	 */
	protected ServiceUpdateListener _listener;

	/**
	 * The GoogleApiClient used to communicate.
	 */
	protected GoogleApiClient _client;

	/**
	 * The path which identifies this channel of communication.
	 */
	protected String _path;

    private boolean _hasListener;

	/**
	 * Constructor.
	 *
	 * @param context The Context used by this service.
	 * @param path The path which identifies this communication channel.
	 */
	public BaseGoogleApiService(Context context, String path) {
		// The context is needed to build the client, so a null one is rejected here.
		if (context == null) {
			throw new NullPointerException("Context can't be null");
		}
		// Build the GoogleApiClient.
		_client = new GoogleApiClient.Builder(context).addConnectionCallbacks(_connectionListener)
				.addOnConnectionFailedListener(_connectionFailedListener).addApi(Wearable.API).build();
		_path = path;
	}

	/**
	 * @see temple.watchface.common.data.services.GoogleApiService#setServiceUpdateListener(temple.watchface.common.data.services.GoogleApiService.ServiceUpdateListener)
	 */
	@Override
	public void setServiceUpdateListener(ServiceUpdateListener listener) {
		_listener = listener;
	}

	/**
	 * @see temple.watchface.common.data.services.GoogleApiService#connect()
	 */
	@Override
	public void connect() {
        Log.d(TAG, "connect: ");
		// Starts only when idle, so repeated connect() calls during an attempt are no-ops.
		if (!_client.isConnected() && !_client.isConnecting()) {
			_client.connect();
		}
	}

	/**
	 * @see temple.watchface.common.data.services.GoogleApiService#disconnect()
	 */
	@Override
	public void disconnect() {
        Log.d(TAG, "disconnect: ");
		// Nothing is torn down unless connected; the data listener is removed only on that path.
		if (_client.isConnected()) {
			_client.disconnect();
            removeListener();
		}
	}

	/**
	 * @see temple.watchface.common.data.services.GoogleApiService#isConnected()
	 */
	@Override
	public boolean isConnected() {
		return _client.isConnected();
	}

    /**
     * The listener included in our GoogleApiClient, used to establish a connection and respond to
     * a suspended connection.
     */
    protected GoogleApiClient.ConnectionCallbacks _connectionListener = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle connectionHint) {
            Log.d(TAG, "onConnected: " + connectionHint);
            onServiceConnected(connectionHint);
        }

        @Override
        public void onConnectionSuspended(int cause) {
            Log.d(TAG, "onConnectionSuspended: " + cause);
            // _hasListener stays set here, so the next onServiceConnected() removes the listener
            // again before re-adding it.
            Wearable.DataApi.removeListener(_client, _dataListener); // remove listener
        }
    };

    /**
     * Called when the service connects.
     */
    protected void onServiceConnected(Bundle connectionHint) {
        // Removing first means a reconnect never leaves the data listener registered twice.
        removeListener();
        Wearable.DataApi.addListener(_client, _dataListener); // add data change listener
        _hasListener = true;
    }

    private void removeListener() {
        // The flag keeps removal from being issued for a listener that was never added.
        if (_hasListener) {
            Wearable.DataApi.removeListener(_client, _dataListener); // remove listener
            _hasListener = false;
        }
    }

    /**
     * The OnConnectionFailedListener used to respond to a failed connection attempt.
     */
    protected GoogleApiClient.OnConnectionFailedListener _connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
        }
    };

    /**
     * The DataListener to receive data item change callbacks.
     */
    protected DataApi.DataListener _dataListener = new DataApi.DataListener() {
        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {
            Log.d(TAG, "Received data!");
            onServiceDataChanged(dataEvents);
        }
    };

    /**
     * Called when data is changed.
     *
     * @param dataEvents The data events changed.
     */
    protected void onServiceDataChanged(DataEventBuffer dataEvents) {
        // Hook for subclasses; this base implementation only logs the events.
        Log.d(TAG, "Received onServiceDataChanged!");
    }

    /**
     * Notifies a listener that an update has occurred.
     *
     * @param data The data delivered to the listener.
     */
    protected void notifyListener(Object data) {
        // With no listener set, the update is dropped.
        if (_listener != null) {
            _listener.update(data);
        }
    }
}
