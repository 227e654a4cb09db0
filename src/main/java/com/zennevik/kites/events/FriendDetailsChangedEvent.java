/*
 * Immutable event object that carries the list of Friends whose details changed, stored as given.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Friend;

import java.util.List;

public class FriendDetailsChangedEvent {

    public final List<Friend> friends;

    public FriendDetailsChangedEvent(List<Friend> friends) {
        this.friends = friends;
    }

}
