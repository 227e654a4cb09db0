package com.zennevik.kites.fragments.inner;

import android.widget.Toast;

import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.Friend;

/**
 * Outcome of a friend request. Failure and network error show different messages.
 */
class FriendsAddFragment$3 implements BackendTask$SimpleListener {
    final FriendsAddFragment fragment;
    final Friend friend;

    FriendsAddFragment$3(FriendsAddFragment fragment, Friend friend) {
        this.fragment = fragment;
        this.friend = friend;
    }

    @Override
    public final void onSuccess() {
        // The friend is removed from both add groups, since the row could have come from either
        // one.
        fragment.friendsGroup.removeFriend(friend);
        fragment.suggestedGroup.removeFriend(friend);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure() {
        Toast.makeText(fragment.getActivity(), 2131231041, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onNetworkError() {
        Toast.makeText(fragment.getActivity(), 2131231042, Toast.LENGTH_SHORT).show();
    }
}
