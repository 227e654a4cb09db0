/*
 * Retrofit description of the Twitter friends/ids call; the Callback parameter makes the call
 * asynchronous.
 */
package com.zennevik.kites.helpers.social;

import com.twitter.sdk.android.core.Callback;

import retrofit.http.GET;
import retrofit.http.Query;

public interface KitesTwitterApiClient$FriendsService {
    @GET("/1.1/friends/ids.json?stringify_ids=true")
    void getFriendStringIds(@Query("user_id") long userId, Callback<KitesTwitterApiClient$FriendIds> callback);
}
