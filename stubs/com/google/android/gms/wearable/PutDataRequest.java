/*
 * Stand-in for Google Play services' PutDataRequest: the path and bytes of a data item to store.
 */
package com.google.android.gms.wearable;

public class PutDataRequest {

    public static final String WEAR_URI_SCHEME = "wear";

    private final String _path;
    private byte[] _data;

    private PutDataRequest(String path) {
        _path = path;
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(path);
    }

    public PutDataRequest setData(byte[] data) {
        _data = data;
        return this;
    }

    String getPath() {
        return _path;
    }

    byte[] getData() {
        return _data;
    }
}
