/*
 * Adapter that tags the friend ids from a Google look-up with SocialType.GOOGLE and forwards them,
 * unchanged and null included, to a GetFriendsListener.
 */
package com.zennevik.kites.helpers.social;

import com.zennevik.kites.model.SocialType;

import java.util.List;

/**
 * Hands the ids GoogleGetFriendsTask found on to the listener; null when loading failed.
 */
public class SocialHelper$GoogleFriendsCallback {
    final SocialHelper$GetFriendsListener listener;

    public SocialHelper$GoogleFriendsCallback(SocialHelper helper, SocialHelper$GetFriendsListener listener) {
        this.listener = listener;
    }

    public void onFriendsLoaded(List<String> friendsSocialIds) {
        listener.onFriendsLoaded(SocialType.GOOGLE, friendsSocialIds);
    }
}
