/*
 * Adapts a Facebook Graph friend-list callback to the app's friends listener by reducing each user
 * to its id.
 */
package com.zennevik.kites.helpers.social;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.zennevik.kites.model.SocialType;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the ids of a Facebook friends request on to the listener; null when the request failed.
 */
public class SocialHelper$FacebookFriendsCallback implements Request.GraphUserListCallback {
    final SocialHelper$GetFriendsListener listener;

    public SocialHelper$FacebookFriendsCallback(SocialHelper helper, SocialHelper$GetFriendsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(List<GraphUser> users, Response response) {
        // An empty friend list still yields an empty list, so only a missing users list reaches
        // the listener as null.
        List<String> ids = null;
        if (users != null) {
            ids = new ArrayList<>();
            for (GraphUser user : users) {
                ids.add(user.getId());
            }
        }
        // Tagged FACEBOOK so the listener can tell which network the ids came from.
        listener.onFriendsLoaded(SocialType.FACEBOOK, ids);
    }
}
