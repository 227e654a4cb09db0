// Stand-in for Play services Node.
package com.google.android.gms.wearable;

/**
 * Lacks getDisplayName and isNearby, which the Play services Node has.
 */
public interface Node {
    String getId();
}
