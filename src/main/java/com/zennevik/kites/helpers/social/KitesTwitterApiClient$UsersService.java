/*
 * Retrofit description of the Twitter users/show call, with the answer delivered asynchronously
 * through the Callback.
 */
package com.zennevik.kites.helpers.social;

import com.twitter.sdk.android.core.Callback;

import retrofit.http.GET;
import retrofit.http.Query;

public interface KitesTwitterApiClient$UsersService {
    @GET("/1.1/users/show.json")
    void getUser(@Query("user_id") long userId, @Query("include_entities") boolean includeEntities,
            Callback<KitesTwitterApiClient$User> callback);
}
