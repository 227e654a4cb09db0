/*
 * Event object that wraps a single added Friend in a fixed-size one-element list from
 * Arrays.asList.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Friend;

import java.util.Arrays;
import java.util.List;

public class FriendsAddedEvent {

    public final List<Friend> friends;

    public FriendsAddedEvent(Friend friend) {
        this.friends = Arrays.asList(friend);
    }

}
