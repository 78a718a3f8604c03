/*
 * Stand-in for Google Play services' DataMap: string values by key, turned to bytes and back.
 */
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class DataMap {

    private final Map<String, String> _values = new TreeMap<>();

    public boolean containsKey(String key) {
        return _values.containsKey(key);
    }

    public void putString(String key, String value) {
        _values.put(key, value);
    }

    public String getString(String key) {
        return _values.get(key);
    }

    public void putAll(DataMap dataMap) {
        _values.putAll(dataMap._values);
    }

    /**
     * The bytes are an entry count followed by UTF key and value pairs, not the encoding Google
     * Play services uses, so they don't match bytes from the library's DataMap.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(_values.size());
            for (Map.Entry<String, String> entry : _values.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeUTF(entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            for (int i = in.readInt(); i > 0; i--) {
                dataMap.putString(in.readUTF(), in.readUTF());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
        return dataMap;
    }

    @Override
    public String toString() {
        return _values.toString();
    }
}
