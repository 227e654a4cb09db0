/*
 * Shows the add-friends screen, where one adapter holds a social header and three groups.
 * onCreateView builds the groups and starts LoadFriendsToAddTask. If phone contacts remain, a
 * phone-number lookup reports to ContactProfilesListener, which runs ProcessContactsTask to move
 * contacts that have profiles from the invite group to the suggested group. A row action either
 * sends a friend request, and FriendRequestListener removes the friend on success, or opens a
 * share dialog to invite. A submitted search looks up one username. The nested listeners and tasks
 * keep a reference to this fragment and change its groups and adapter directly.
 */
package com.zennevik.kites.fragments.inner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.FriendGroup;
import com.zennevik.kites.adapters.FriendsActionAdapter;
import com.zennevik.kites.adapters.RecyclerViewAdapter$DividerItemDecoration;
import com.zennevik.kites.backend.main.GetProfilesTask;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.ShareDialog;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.holdr.Holdr_FragmentFriendsAdd;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.ProfileManager;
import com.zennevik.kites.views.FriendView$ActionType;
import com.zennevik.kites.views.FriendView$Listener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;
import com.zennevik.kites.model.SocialType;
import com.zennevik.kites.backend.main.GetProfilesTask$Listener;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.squareup.phrase.Phrase;

public class FriendsAddFragment extends KitesMainBaseFragment
        implements OnQueryTextListener,
                FriendView$Listener {
    /**
     * Package-visible so the tasks and listeners can update the list without accessors.
     */
    Holdr_FragmentFriendsAdd holder;
    FriendsActionAdapter adapter;
    FriendGroup suggestedGroup;
    FriendGroup friendsGroup;
    FriendGroup inviteGroup;

    /**
     * Filled by the injection adapter; friendManager is read right after super.onCreate, so
     * injection must be complete by then.
     */
    @Inject KitesDatabase database;
    @Inject ProfileManager profileManager;
    @Inject FriendManager friendManager;

    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendManager.setNewFriendCount(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_add, container, false);
        ButterKnife.inject(this, view);
        holder = new Holdr_FragmentFriendsAdd(view);

        friendsGroup = new FriendGroup(getString(R.string.friends_add_group_friends), new ArrayList<Friend>(), FriendView$ActionType.ADD);
        suggestedGroup = new FriendGroup(getString(R.string.friends_add_group_suggested), new ArrayList<Friend>(), FriendView$ActionType.ADD);
        inviteGroup = new FriendGroup(getString(R.string.friends_add_group_invite), new ArrayList<Friend>(), FriendView$ActionType.INVITE);
        adapter = new FriendsActionAdapter(getActivity(), new ArrayList<FriendGroup>(),
                ImageHelper.PlaceholderSize.SMALL, this);
        // The order of addGroup calls sets the display order: friends, suggested, invite. The
        // first two groups offer ADD and the invite group offers INVITE.
        adapter.addGroup(friendsGroup);
        adapter.addGroup(suggestedGroup);
        adapter.addGroup(inviteGroup);
        // The loading button stands in as the empty view until LoadFriendsToAddTask swaps in
        // emptyText, which stays hidden until then.
        adapter.setEmptyView(holder.loadingButton);
        FriendsAddFragment$HeaderView header = new FriendsAddFragment$HeaderView(getActivity(),
                new OpenSocialAddListener(this));
        // The header's social rows open the add-by-network screen through OpenSocialAddListener.
        adapter.addHeader(-1, header);
        holder.friendsRecyclerView.setAdapter(adapter);
        holder.friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        holder.friendsRecyclerView.addItemDecoration(new RecyclerViewAdapter$DividerItemDecoration(getActivity()));
        holder.friendsRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        holder.emptyText.setVisibility(View.GONE);
        // Started last because the task's onPostExecute writes into holder, adapter and the
        // groups, which must already exist.
        new FriendsAddFragment$LoadFriendsToAddTask(this).execute(new Void[0]);

        return view;
    }

    @Override
    public final String getScreenName() {
        return getString(R.string.ga_friends_add_screen);
    }

    @Override
    public final void applyWindowInsets(int leftInset, int topInset, int rightInset, int bottomInset) {
        super.applyWindowInsets(leftInset, topInset, rightInset, bottomInset);
        // Side and bottom insets become padding while the top inset becomes a margin, so the list
        // starts below the top inset.
        holder.friendsRecyclerView.setPadding(leftInset, 0, rightInset, bottomInset);
        ((ViewGroup.MarginLayoutParams)holder.friendsRecyclerView.getLayoutParams()).topMargin = topInset;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_friends_add, menu);
        searchView = (SearchView)MenuItemCompat.getActionView(menu.findItem(R.id.menu_action_search));
        // The action view may be absent; without it no query listener is set and onQueryTextSubmit
        // is never reached.
        if (searchView != null) {
            searchView.setQueryHint(getString(R.string.friends_add_search_hint));
            searchView.setOnQueryTextListener(this);
        }
    }

    @Override
    public final void onProfilePictureClicked(String username) {
        // Null usernames are ignored, so openProfile never receives null from here.
        if (username != null) ((KitesMainActivity) getActivity()).openProfile(username);
    }

    @Override
    public final void onFriendClicked(Friend friend) {
        // Only friends with a username can be opened, since openProfile takes the username.
        if (friend != null && friend.username != null) ((KitesMainActivity) getActivity()).openProfile(friend.username);
    }

    @Override
    public final void onActionClicked(FriendView$ActionType actionType, final Friend friend) {
        // Action types other than ADD and INVITE are ignored.
        if (actionType == FriendView$ActionType.ADD) {
            // The toast appears before the server answers; the friend leaves the list only when
            // FriendRequestListener.onSuccess runs.
            Toast.makeText(getActivity(), getString(R.string.friends_add_send_request_message), Toast.LENGTH_SHORT).show();
            friendManager.sendFriendRequest(friend, new FriendRequestListener(this, friend));
        } else if (actionType == FriendView$ActionType.INVITE) {
            // The share dialog takes a list, so the single friend is wrapped in one.
            ArrayList<Friend> friends = new ArrayList<>();
            friends.add(friend);

            ShareDialog.newInstance(friends, false).show(getActivity().getFragmentManager());
        }
    }

    /** Search submitted: closes the search view and looks up the entered username. */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        // The search view is cleared and collapsed before the lookup starts, so after this the
        // query survives only in the listener.
        searchView.clearFocus();
        searchView.setQuery("", false);
        searchView.setIconified(true);
        // UsernameSearchListener dismisses this dialog in every outcome.
        ProgressDialog dialog = ProgressDialog.show(getActivity(),
                null, getString(R.string.friends_add_searching));
        // The lookup uses the lowercased query, so Alice is sent as alice; the listener also gets
        // the raw query and lowercases it again for its message.
        new GetProfilesTask(Arrays.asList(query.toLowerCase()), new UsernameSearchListener(this, dialog, query)).execute();
        // Returning true marks the submit as handled.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to SearchView's default handling; the list is not filtered
        // as the text changes.
        return false;
    }

    /**
     * Header callback that pushes FriendsAddSocialFragment for the chosen network; it assumes the
     * host activity is a KitesMainActivity, and the cast fails otherwise.
     */
    static class OpenSocialAddListener implements FriendsAddFragment$HeaderView$Listener {
        final FriendsAddFragment fragment;

        OpenSocialAddListener(FriendsAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onSocialTypeSelected(SocialType socialType) {
            ((KitesMainActivity) fragment.getActivity()).pushFragment(FriendsAddSocialFragment.newInstance(socialType));
        }
    }

    /**
     * Receives the phone-number profile lookup started by LoadFriendsToAddTask and passes the
     * found profiles to ProcessContactsTask.
     */
    static class ContactProfilesListener implements GetProfilesTask$Listener {
        final FriendsAddFragment fragment;

        ContactProfilesListener(FriendsAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onProfilesLoaded(FriendList friends) {
            new FriendsAddFragment$ProcessContactsTask(fragment, friends).execute(new Void[0]);
        }

        /**
         * On either error nothing changes, so the contacts remain in the invite group as loaded.
         */
        @Override
        public final void onFailure() {
        }

        @Override
        public final void onNetworkError() {
        }
    }

    /**
     * Completes an ADD action for one friend; it holds the friend so that success can remove that
     * entry from the add groups.
     */
    static class FriendRequestListener implements BackendTask$SimpleListener {
        final FriendsAddFragment fragment;
        final Friend friend;

        FriendRequestListener(FriendsAddFragment fragment, Friend friend) {
            this.fragment = fragment;
            this.friend = friend;
        }

        @Override
        public final void onSuccess() {
            // Removes the friend from both ADD groups and refreshes; the invite group is left as
            // it is.
            fragment.friendsGroup.removeFriend(friend);
            fragment.suggestedGroup.removeFriend(friend);
            fragment.adapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure() {
            // Errors only show a toast, and the friend stays listed.
            Toast.makeText(fragment.getActivity(), R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onNetworkError() {
            Toast.makeText(fragment.getActivity(), R.string.kites_error_network_other, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Completes a username search and reports its outcome either with a toast or by opening a
     * profile.
     */
    static class UsernameSearchListener implements GetProfilesTask$Listener {
        final FriendsAddFragment fragment;
        final ProgressDialog dialog;
        final String query;

        UsernameSearchListener(FriendsAddFragment fragment, ProgressDialog dialog, String query) {
            this.fragment = fragment;
            this.dialog = dialog;
            this.query = query;
        }

        @Override
        public final void onProfilesLoaded(FriendList friends) {
            dialog.dismiss();
            // No match shows a not-found toast naming the lowercased query. Otherwise only the
            // first result is opened, so two matches open the first one's profile.
            if (friends.size() == 0) {
                Toast.makeText(fragment.getActivity(), Phrase.from(fragment.getActivity(), R.string.friends_add_username_not_found)
                            .put("username", query.toLowerCase())
                        .format().toString(), Toast.LENGTH_SHORT).show();
            } else {
                ((KitesMainActivity) fragment.getActivity()).openProfile(friends.get(0).username);
            }
        }

        @Override
        public final void onFailure() {
            dialog.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onNetworkError() {
            dialog.dismiss();
            Toast.makeText(fragment.getActivity(), R.string.kites_error_network_other, Toast.LENGTH_SHORT).show();
        }
    }
}
