/*
 * Stand-in for Google Play services' DataMapItem: reads a data item's bytes as a DataMap.
 */
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap _dataMap;

    private DataMapItem(DataMap dataMap) {
        _dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(DataMap.fromByteArray(item.getData()));
    }

    public DataMap getDataMap() {
        return _dataMap;
    }
}
