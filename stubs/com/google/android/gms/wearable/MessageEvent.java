// Stand-in for Play services MessageEvent.
package com.google.android.gms.wearable;

/**
 * Lacks getRequestId, which the Play services MessageEvent has.
 */
public interface MessageEvent {
    String getPath();
    byte[] getData();
    String getSourceNodeId();
}
