// Stand-in for Play services DataItemBuffer.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;

import java.util.Iterator;
import java.util.List;

public class DataItemBuffer implements Iterable<DataItem>, Result {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = items;
    }

    public Iterator<DataItem> iterator() {
        return items.iterator();
    }

    // Nothing is held outside the list.
    public void release() {
    }
}
