/*
 * Handles the profiles found for the user's phone contacts. Stored friends and non-friends among
 * them are updated in the database, and the rest, excluding the user, move from the invite group
 * to the suggested group. The list is pruned on the background thread and read again in
 * onPostExecute, so by then this.contacts holds only the newcomers.
 */
package com.zennevik.kites.fragments.inner;

import android.os.AsyncTask;

import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;

import java.util.ArrayList;
import java.util.List;

final class FriendsAddFragment$ProcessContactsTask extends AsyncTask<Void, Void, Void> {
    final FriendsAddFragment fragment;
    private List<Friend> contacts;

    FriendsAddFragment$ProcessContactsTask(FriendsAddFragment fragment, List<Friend> contacts) {
        this.fragment = fragment;
        this.contacts = contacts;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        FriendList friends = fragment.database.friendsTable.getAddedFriends();
        FriendList inviteFriends = fragment.database.friendsTable.getUnaddedFriends();
        // Copies are intersected before contacts is pruned below; pruning first would leave both
        // intersections empty.
        List<Friend> knownFriends = new ArrayList<>(this.contacts);
        knownFriends.retainAll(friends);
        fragment.database.friendsTable.updateFriends(knownFriends);
        List<Friend> knownNonFriends = new ArrayList<>(this.contacts);
        knownNonFriends.retainAll(inviteFriends);
        fragment.database.friendsTable.updateFriends(knownNonFriends);
        contacts.remove(fragment.profileManager.getAsFriend());
        contacts.removeAll(friends);
        contacts.removeAll(inviteFriends);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Matching relies on Friend equality between the profile results and the phone-contact
        // entries.
        fragment.inviteGroup.friends.removeAll(this.contacts);
        fragment.inviteGroup.filteredFriends.removeAll(this.contacts);
        fragment.suggestedGroup.addFriends(this.contacts);
        fragment.adapter.notifyDataSetChanged();
    }
}
