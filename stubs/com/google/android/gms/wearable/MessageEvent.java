/*
 * Stand-in for Google Play services' MessageEvent: a message's path and bytes.
 */
package com.google.android.gms.wearable;

public class MessageEvent {

    private final String _path;
    private final byte[] _data;

    MessageEvent(String path, byte[] data) {
        _path = path;
        _data = data;
    }

    public String getPath() {
        return _path;
    }

    public byte[] getData() {
        return _data;
    }
}
