/*
 * Immutable event object that carries the new count of new friends as a plain int.
 */
package com.zennevik.kites.events;

public class NewFriendCountChangedEvent {

    public final int count;

    public NewFriendCountChangedEvent(int count) {
        this.count = count;
    }

}
