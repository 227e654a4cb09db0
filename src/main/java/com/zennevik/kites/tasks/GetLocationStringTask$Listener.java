/*
 * Receives the address text for a position: empty when nothing was found, null when the lookup
 * failed.
 */
package com.zennevik.kites.tasks;

public interface GetLocationStringTask$Listener {
    public void onAddressResolved(String address);
}
