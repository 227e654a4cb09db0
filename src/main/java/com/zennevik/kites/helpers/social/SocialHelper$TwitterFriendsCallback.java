/*
 * Turns the Twitter SDK's success and failure callbacks for a friends/ids request into one
 * GetFriendsListener call tagged with SocialType.TWITTER.
 */
package com.zennevik.kites.helpers.social;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.zennevik.kites.model.SocialType;

/**
 * Hands the ids of a Twitter friends/ids call on to the listener; null when the call failed.
 */
public class SocialHelper$TwitterFriendsCallback extends Callback<KitesTwitterApiClient$FriendIds> {
    final SocialHelper$GetFriendsListener listener;

    public SocialHelper$TwitterFriendsCallback(SocialHelper helper, SocialHelper$GetFriendsListener listener) {
        this.listener = listener;
    }

    @Override
    public void success(Result<KitesTwitterApiClient$FriendIds> result) {
        // The parsed ids list is passed on as the response holds it; nothing is filtered here.
        listener.onFriendsLoaded(SocialType.TWITTER, result.data.ids);
    }

    @Override
    public void failure(TwitterException exception) {
        listener.onFriendsLoaded(SocialType.TWITTER, null);
    }
}
