/*
 * Callback through which the header reports the social network whose row was tapped.
 */
package com.zennevik.kites.fragments.inner;

import com.zennevik.kites.model.SocialType;

public interface FriendsAddFragment$HeaderView$Listener {
    public abstract void onSocialTypeSelected(SocialType type);
}
