package com.zennevik.kites.views;

import com.zennevik.kites.backend.BackendTask$SimpleListener;

public interface FriendCardView$OnClickListener
        extends OnProfilePictureClickedListener {
    boolean onFriendLongClicked(String userId);

    /**
     * The listener receives the outcome; FriendCardView.AddFriendResultListener shows a toast for
     * a server or network error, and none for success.
     */
    void onAddFriend(String userId, BackendTask$SimpleListener listener);
}
