/*
 * Stand-in for Google Play services' DataEvent: a change to a data item.
 */
package com.google.android.gms.wearable;

public class DataEvent {

    public static final int TYPE_CHANGED = 1;

    private final int _type;
    private final DataItem _dataItem;

    DataEvent(int type, DataItem dataItem) {
        _type = type;
        _dataItem = dataItem;
    }

    public int getType() {
        return _type;
    }

    public DataItem getDataItem() {
        return _dataItem;
    }
}
