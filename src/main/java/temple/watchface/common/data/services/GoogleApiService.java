package temple.watchface.common.data.services;

/**
 * A service that talks to the Google API and reports its updates to one listener.
 */
public interface GoogleApiService {

	/**
	 * Receives the data of each update.
	 */
	interface ServiceUpdateListener<T> {
		void update(T data);
	}

	void connect();

	void disconnect();

	boolean isConnected();

	void setServiceUpdateListener(ServiceUpdateListener listener);
}
