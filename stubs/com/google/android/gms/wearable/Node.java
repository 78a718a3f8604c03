/*
 * Stand-in for Google Play services' Node: a device of the data layer, known by its id.
 */
package com.google.android.gms.wearable;

public class Node {

    private final String _id;

    Node(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }
}
