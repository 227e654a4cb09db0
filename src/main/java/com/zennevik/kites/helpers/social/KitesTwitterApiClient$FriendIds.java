/*
 * Gson target for the answer of the Twitter friends/ids call.
 */
package com.zennevik.kites.helpers.social;

import java.util.List;

/**
 * Answer of friends/ids with stringify_ids: the friends' ids as strings.
 */
public class KitesTwitterApiClient$FriendIds {
    public List<String> ids;
}
