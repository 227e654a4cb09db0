/*
 * Lists the user's added friends and then the remaining phone contacts as two selectable groups,
 * with the earlier choice already checked. The selection lives only in the adapter's checkedIds,
 * keyed by each Friend's hashCode widened to a long. newInstance passes the earlier choice in the
 * arguments, createContentView turns it into ids, each tap toggles an id, and onConfirm turns the
 * ids back into Friend objects for the target fragment.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.zennevik.kites.R;
import com.zennevik.kites.adapters.FriendGroup;
import com.zennevik.kites.adapters.FriendsActionAdapter;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.views.FriendView$ActionType;
import com.zennevik.kites.views.FriendView$Listener;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Chooses who gets a private kite: friends, and phone contacts who may not have the app yet. Rows
 * are checked by tapping them; the choice goes to the target fragment, a
 * SelectKiteRecipientsDialog$Listener.
 */
public class SelectKiteRecipientsDialog extends KitesBaseDialogFragment implements FriendView$Listener {

    @Inject KitesDatabase database;

    FriendsActionAdapter adapter;

    /**
     * checked: the recipients chosen before, shown checked.
     */
    public static SelectKiteRecipientsDialog newInstance(FriendList checked) {
        SelectKiteRecipientsDialog dialog = new SelectKiteRecipientsDialog();
        Bundle args = newBundle(R.string.select_recipients_title, R.string.cancel, R.string.dialog_ok);
        // The list is copied into an ArrayList because that is the type the bundle stores
        // parcelable lists as.
        args.putParcelableArrayList("CHECKED", new ArrayList<Friend>(checked));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Because a parent is given, inflate attaches the layout to the dialog's content area.
        View contentView = inflater.inflate(R.layout.dialog_select_kite_recipients, parent);
        FriendList friends = database.friendsTable.getAddedFriends();
        // Contacts who are friends already are listed once, among the friends.
        FriendList contacts = ProfileHelper.getPhoneContacts(getActivity());
        contacts.removeAll(friends);
        adapter = new FriendsActionAdapter(getActivity(), new ArrayList<FriendGroup>(),
                ImageHelper.PlaceholderSize.SMALL, this);
        adapter.addGroup(new FriendGroup(getString(R.string.title_contacts), friends, FriendView$ActionType.SELECT));
        adapter.addGroup(new FriendGroup(getString(R.string.social_phone), contacts, FriendView$ActionType.SELECT));
        // Re-checks the earlier choice with the same hash-code key that taps and onConfirm use.
        for (Friend friend : getArguments().<Friend>getParcelableArrayList("CHECKED")) {
            adapter.checkedIds.add((long) friend.hashCode());
        }
        adapter.setEmptyView(contentView.findViewById(R.id.recipients_empty_text));
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.recipients_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
    }

    @Override
    public void onFriendClicked(Friend friend) {
        // checkedIds holds the friends' hash codes, as the adapter reads them.
        Long id = (long) friend.hashCode();
        // This toggles the row: remove reports whether the id was present, and if it was not, the
        // id is added. Tapping a row twice leaves it unchecked.
        if (!adapter.checkedIds.remove(id)) {
            adapter.checkedIds.add(id);
        }
        // Redraws all rows so the check marks follow checkedIds.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActionClicked(FriendView$ActionType actionType, Friend friend) {
    }

    @Override
    public void onProfilePictureClicked(String username) {
    }

    @Override
    protected void onConfirm() {
        // The target fragment must be set and must implement SelectKiteRecipientsDialog$Listener,
        // or the cast and call after the loop throw.
        FriendList recipients = new FriendList();
        // Walks friends first and then contacts, so the result keeps list order; contains skips a
        // Friend already taken from an earlier group.
        for (FriendGroup group : adapter.groups) {
            for (Friend friend : group.friends) {
                if (adapter.checkedIds.contains((long) friend.hashCode()) && !recipients.contains(friend)) {
                    recipients.add(friend);
                }
            }
        }
        ((SelectKiteRecipientsDialog$Listener) getTargetFragment()).onRecipientsSelected(recipients);
        // The dialog closes only after the target has the list.
        super.onConfirm();
    }
}
