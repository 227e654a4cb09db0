/*
 * Immutable event object that carries the new connected or disconnected state as one flag.
 */
package com.zennevik.kites.events;

public class ConnectionChangedEvent {

    public final boolean connected;

    public ConnectionChangedEvent(boolean connected) {
        this.connected = connected;
    }

}
