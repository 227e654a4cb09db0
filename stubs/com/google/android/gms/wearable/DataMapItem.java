// Stand-in for Play services DataMapItem.
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap map;

    private DataMapItem(DataMap map) {
        this.map = map;
    }

    /**
     * Shares the item's DataMap, where Play services builds a new one.
     */
    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item.map);
    }

    public DataMap getDataMap() {
        return map;
    }
}
