/*
 * Receives the outcome of a friends look-up: the network it ran on and the friends' ids there.
 */
package com.zennevik.kites.helpers.social;

import com.zennevik.kites.model.SocialType;

import java.util.List;

/**
 * The ids of the user's friends on a network, or null when they could not be loaded.
 */
public interface SocialHelper$GetFriendsListener {
    void onFriendsLoaded(SocialType socialType, List<String> friendsSocialIds);
}
