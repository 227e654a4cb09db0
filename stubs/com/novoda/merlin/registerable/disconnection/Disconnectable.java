// Small working replacement for Merlin's Disconnectable callback.
package com.novoda.merlin.registerable.disconnection;

public interface Disconnectable {
    void onDisconnect();
}
