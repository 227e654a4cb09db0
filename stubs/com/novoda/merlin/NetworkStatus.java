// Small working replacement for Merlin's NetworkStatus: whether a network was connected when Merlin bound.
package com.novoda.merlin;

public class NetworkStatus {
    private final boolean available;

    NetworkStatus(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
