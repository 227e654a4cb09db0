// Stand-in for Play services DataEventBuffer.
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

public class DataEventBuffer implements Iterable<DataEvent> {
    private final List<DataEvent> events;

    DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    // Nothing is held outside the list.
    public void release() {
    }
}
