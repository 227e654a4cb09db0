/*
 * Shows the user's added friends in a list and opens either a friend's profile or the add-friends
 * screen. onCreateView needs the injected database; it loads the friends once and wires the
 * adapter and the RecyclerView. Otto events then keep the adapter's list up to date. The menu item
 * and the add_friends view both lead to gotoAddFriends. applyWindowInsets and the event handlers
 * use viewHolder and adapter, so they depend on onCreateView having run first.
 */
package com.zennevik.kites.fragments.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.FriendsAdapter;
import com.zennevik.kites.adapters.RecyclerViewAdapter;
import com.zennevik.kites.adapters.RecyclerViewAdapter$DividerItemDecoration;
import com.zennevik.kites.events.FriendDetailsChangedEvent;
import com.zennevik.kites.events.FriendsAddedEvent;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.holdr.Holdr_FragmentFriends;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.views.FriendView;
import com.zennevik.kites.views.FriendView$Listener;
import com.zennevik.kites.views.FriendView$ActionType;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class FriendsFragment extends KitesMainBaseFragment implements FriendView$Listener {

    @Inject
    KitesDatabase database;

    private FriendsAdapter adapter;
    private Holdr_FragmentFriends viewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);

        viewHolder = new Holdr_FragmentFriends(view);
        // Besides the Holdr lookup, this binds the add_friends click through
        // FriendsFragment$$ViewInjector.
        ButterKnife.inject(this, view);

        FriendList friendList = database.friendsTable.getAddedFriends();
        // The fragment itself is passed as the FriendView$Listener, so the listener methods at the
        // bottom receive the row callbacks.
        adapter = new FriendsAdapter(
                getActivity(),
                ImageHelper.PlaceholderSize.SMEDIUM,
                this,
                FriendView$ActionType.NONE,
                friendList);

        adapter.setEmptyView(viewHolder.emptyText);
        viewHolder.friendsRecyclerView.setAdapter(adapter);
        viewHolder.friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewHolder.friendsRecyclerView.addItemDecoration(
                new RecyclerViewAdapter$DividerItemDecoration(getActivity()));

        return view;
    }

    @Override
    public final String getScreenName() {
        return getString(R.string.title_contacts);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The main menu holds menu_add_friends, which onOptionsItemSelected handles.
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_add_friends:
                gotoAddFriends();
                return true;
        }

        // Any other item falls through to the base fragment.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom)
    {
        super.applyWindowInsets(left, top, right, bottom);

        // Moves the list's content in by the inset amounts the base class received.
        viewHolder.friendsRecyclerView.setPadding(left, top, right, bottom);
    }

    /**
     * Left package-private so the view injector's listener can call it; it casts the host to
     * KitesMainActivity.
     */
    final void gotoAddFriends() {
        ((KitesMainActivity) getActivity()).openAddFriends();
    }

    @Subscribe
    public void onFriendsAdded(FriendsAddedEvent event) {
        // Appends the new friends from the event to the adapter's list.
        adapter.addFriends(event.friends);
    }

    @Subscribe
    public void onFriendsChanged(FriendDetailsChangedEvent event) {
        // Replace only the friends already shown with their updated details
        List<Friend> changedFriends = event.friends;
        // retainAll trims event.friends in place, matching entries through Friend.equals. For
        // example, with [A, B, C] shown and an event of [B', D] where B' equals B: this step
        // leaves [B'], removeAll drops B, and addAll appends B', giving [A, C, B']. Updated
        // friends therefore move to the end.
        changedFriends.retainAll(adapter.friends);
        adapter.friends.removeAll(changedFriends);
        adapter.friends.addAll(changedFriends);
        // A full refresh is used because both the positions and the contents change.
        adapter.notifyDataSetChanged();
    }

    /*
     * FriendView$Listener methods
     */

    @Override
    public final void onActionClicked(FriendView$ActionType actionType, final Friend friend) {

    }

    @Override
    public final void onProfilePictureClicked(String username) {
        // A null username is ignored.
        if (username != null) {
            ((KitesMainActivity) getActivity()).openProfile(username);
        }
    }

    @Override
    public final void onFriendClicked(Friend friend) {
        // A friend with no username is ignored, just as in onProfilePictureClicked.
        if (friend == null || friend.username == null) {
            return;
        }

        ((KitesMainActivity) getActivity()).openProfile(friend.username);
    }
}
