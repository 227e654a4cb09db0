package com.zennevik.kites.fragments.inner;

import com.zennevik.kites.backend.main.GetProfilesTask$Listener;
import com.zennevik.kites.model.FriendList;

/**
 * Result of the phone-number profile lookup, whose matches are processed in the background.
 * Failure and network errors are ignored, so the groups keep their current contents.
 */
class FriendsAddFragment$2 implements GetProfilesTask$Listener {
    final FriendsAddFragment fragment;

    FriendsAddFragment$2(FriendsAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProfilesLoaded(FriendList friends) {
        new FriendsAddFragment$ProcessContactsTask(fragment, friends).execute(new Void[0]);
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onNetworkError() {
    }
}
