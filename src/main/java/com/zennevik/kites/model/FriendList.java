/*
 * ArrayList of Friend with a helper that returns each friend's username in list order, keeping
 * null usernames as nulls.
 */
package com.zennevik.kites.model;

import java.util.ArrayList;
import java.util.List;

public class FriendList extends ArrayList<Friend> {
    public final List<String> getUsernames() {
        List<String> out = new ArrayList<>();
        for (Friend friend : this) {
            out.add(friend.username);
        }
        return out;
    }
}
