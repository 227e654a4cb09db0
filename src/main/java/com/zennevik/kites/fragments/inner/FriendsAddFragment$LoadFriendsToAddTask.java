/*
 * Loads the candidates for the add screen off the main thread, then fills the fragment's groups.
 * When phone contacts remain, it starts a profile lookup by phone number whose result goes to
 * ContactProfilesListener. The result list has a fixed order: index 0 holds added friends, index 1
 * unadded friends and index 2 the remaining phone contacts.
 */
package com.zennevik.kites.fragments.inner;

import android.os.AsyncTask;
import android.view.View;

import com.zennevik.kites.backend.main.GetProfilesTask;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.model.SocialType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

final class FriendsAddFragment$LoadFriendsToAddTask extends AsyncTask<Void, Void, List<List<Friend>>> {
    final FriendsAddFragment fragment;

    FriendsAddFragment$LoadFriendsToAddTask(FriendsAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final List<List<Friend>> doInBackground(Void... params) {
        List<List<Friend>> result = new ArrayList<>();
        FriendList friends = fragment.database.friendsTable.getAddedFriends();
        FriendList inviteFriends = fragment.database.friendsTable.getUnaddedFriends();
        FriendList phoneContacts = ProfileHelper.getPhoneContacts(fragment.getActivity());
        // Drops the contact matching the user and anyone already in either stored list; removal
        // relies on Friend's equality.
        phoneContacts.remove(fragment.profileManager.getAsFriend());
        phoneContacts.removeAll(friends);
        phoneContacts.removeAll(inviteFriends);
        result.add(friends);
        result.add(inviteFriends);
        result.add(phoneContacts);
        return result;
    }

    @Override
    protected final void onPostExecute(List<List<Friend>> result) {
        List<Friend> suggestedFriends = result.get(1);
        List<Friend> phoneContacts = result.get(2);
        fragment.friendsGroup.addFriends(suggestedFriends);
        fragment.inviteGroup.addFriends(phoneContacts);

        // With contacts, the loading view stays as the empty view while their profiles are looked
        // up; with none, the empty text replaces it and the loading button is hidden.
        if (phoneContacts.size() > 0) {
            // Look up which phone contacts already have a profile
            String[] phones = new String[phoneContacts.size()];
            int i = 0;
            Iterator<Friend> iterator = phoneContacts.iterator();
            while (iterator.hasNext()) {
                // Numbers keep the contacts' iteration order, so three contacts give a
                // three-element array.
                phones[i] = iterator.next().phoneNumber;
                i++;
            }
            new GetProfilesTask(SocialType.PHONE, Arrays.asList(phones), new FriendsAddFragment.ContactProfilesListener(fragment)).execute();
        } else {
            fragment.adapter.setEmptyView(fragment.holder.emptyText);
            fragment.holder.loadingButton.setVisibility(View.GONE);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
