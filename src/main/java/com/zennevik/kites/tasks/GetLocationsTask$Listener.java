/*
 * Receives the addresses found for a search text; the list may be empty, or null when both lookups
 * failed.
 */
package com.zennevik.kites.tasks;

import android.location.Address;

import java.util.List;

public interface GetLocationsTask$Listener {
    public void onLocationsFound(List<Address> locations);
}
