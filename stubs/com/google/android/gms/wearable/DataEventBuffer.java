/*
 * Stand-in for Google Play services' DataEventBuffer: the events of one delivery; close() lets
 * go of them.
 */
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {

    private final List<DataEvent> _events;

    DataEventBuffer(List<DataEvent> events) {
        _events = new ArrayList<>(events);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return _events.iterator();
    }

    public void close() {
        _events.clear();
    }
}
