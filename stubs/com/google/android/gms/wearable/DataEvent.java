// Stand-in for Play services DataEvent: a stored (changed) data item.
package com.google.android.gms.wearable;

public interface DataEvent {
    DataItem getDataItem();
}
