/*
 * Extends the Twitter SDK client with two Retrofit services that getService builds from their
 * interfaces; every request goes out under the session passed to the constructor.
 */
package com.zennevik.kites.helpers.social;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Twitter API client with the two services the app calls: a user's profile and a user's friends.
 */
public class KitesTwitterApiClient extends TwitterApiClient {

    public KitesTwitterApiClient(TwitterSession session) {
        super(session);
    }

    public KitesTwitterApiClient$UsersService getUsersService() {
        return getService(KitesTwitterApiClient$UsersService.class);
    }

    public KitesTwitterApiClient$FriendsService getFriendsService() {
        return getService(KitesTwitterApiClient$FriendsService.class);
    }
}
