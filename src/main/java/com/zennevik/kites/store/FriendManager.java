/*
 * Keeps the user's friends in step across an in-memory username set, the friends table and the
 * backend, and announces changes on the Otto bus. Construction injects dependencies, registers for
 * bus events and fills the set from added friends on a background task, so isFriend can return
 * false until that load ends. A successful AddFriendTask leads to addLocalFriend, which records
 * the friend in set and table, posts FriendsAddedEvent and fetches a missing profile. Fetched
 * profiles update the table and post FriendDetailsChangedEvent, and regaining a connection retries
 * profiles for friends with no name.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.main.GetProfilesTask;
import com.zennevik.kites.backend.main.GetProfilesTask$Listener;
import com.zennevik.kites.backend.user.AddFriendTask;
import com.zennevik.kites.events.ConnectionChangedEvent;
import com.zennevik.kites.events.FriendDetailsChangedEvent;
import com.zennevik.kites.events.FriendsAddedEvent;
import com.zennevik.kites.events.NewFriendCountChangedEvent;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.tasks.SimpleBackgroundTask;
import com.zennevik.kites.tasks.SimpleBackgroundTask$Listener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class FriendManager {
  @Inject Bus bus;
  @Inject public KitesApplication application;
  @Inject public KitesDatabase database;
  @Inject public SharedPreferences preferences;

  private static final String NEW_FRIEND_COUNT = "NEW_FRIEND_COUNT";

  /**
   * Holds a cached set of the usernames of the user's friends
   */
  Set<String> friendUsernames;

  public FriendManager(KitesApplication application) {
    // Injection must come first, since bus and database are null until it runs.
    application.inject(this);
    bus.register(this);

    // Synchronized because the background task adds to this set while other threads may read it
    // through isFriend.
    friendUsernames = Collections.synchronizedSet(new HashSet<String>());
    new SimpleBackgroundTask(new SimpleBackgroundTask$Listener() {
      @Override
      public void runInBackground() {
        friendUsernames.addAll(database.friendsTable.getAddedFriends().getUsernames());
      }

      @Override
      public void onFinished() {}
    }).executeOnAppropriateExecutor();
  }

  @Override
  protected void finalize() throws Throwable {
    bus.unregister(this);
    super.finalize();
  }

  public final boolean isFriend(String username) {
    return friendUsernames.contains(username);
  }

  /**
   * Sends a friend request to another user.
   *
   * Subscribers to the bus will get a {@link com.zennevik.kites.events.FriendsAddedEvent} when
   * this has succeeded.
   *
   * Friend does not have to contain more than a username
   */
  public final void addFriendByUsername(String username, BackendTask$SimpleListener listener) {
    // Only the username is set; name and phone stay null, so addLocalFriend will request the
    // profile after the backend accepts the request.
    Friend friend = new Friend(username, null, null);
    sendFriendRequest(friend, listener);
  }

  public final void sendFriendRequest(
      final Friend friend, final BackendTask$SimpleListener listener) {
    new AddFriendTask(friend.username,
        new BackendTask$SimpleListener() {
          @Override
          public void onSuccess() {
            // mark them as a friend locally
            addLocalFriend(friend);

            if (listener != null) listener.onSuccess();
          }
          @Override
          public void onError() { if (listener != null) listener.onError(); }
          @Override
          public void onNetworkError() { if (listener != null) listener.onNetworkError(); }
        }
    ).execute();
  }

  /**
   * Tries to add a friend to the local friends table. If the friend is already added nothing
   * is inserted and it returns <code>false</code>.
   *
   * If the insertion is successful the friend is fired on the message bus.
   * @return <code>true</code> if the friend was added
   */
  public final boolean addLocalFriend(Friend friend) {
    // The username is cached even when the table already marks the friend as added, so the set
    // ends up matching the table either way.
    friendUsernames.add(friend.username);

    if (!database.friendsTable.isAddedFriend(friend.username)) {
      // A row stored as unadded has the same ID, so insertFriends replaces it and the friend
      // becomes added.
      database.friendsTable.insertFriends(Arrays.asList(friend), true);
      bus.post(new FriendsAddedEvent(friend));

      // Example: a Friend built by addFriendByUsername has a null name, so its profile is fetched
      // here.
      if (StringUtil.isEmpty(friend.name)) {
        fetchProfile(friend.username);
      }
      return true;
    } else return false;
  }

  public final void fetchProfile(String username) {
    fetchProfiles(Arrays.asList(username));
  }

  private void fetchProfiles(List<String> usernames) {
    new GetProfilesTask(usernames, new GetProfilesTask$Listener() {
      @Override
      public void onProfilesLoaded(FriendList profiles) {
        // updateFriends never inserts, so profiles for usernames missing from the table change
        // nothing there, although the event still carries them.
        database.friendsTable.updateFriends(profiles);
        bus.post(new FriendDetailsChangedEvent(profiles));
      }

      // Failures are dropped; unnamed friends are retried on the next ConnectionChangedEvent with
      // connected set.
      @Override
      public void onError() {}

      @Override
      public void onNetworkError() {}
    }).execute();
  }

  public final void setNewFriendCount(int count) {
    // SharedPreferences.apply updates the in-memory value at once, so getNewFriendCount sees the
    // new count before the disk write ends.
    preferences.edit().putInt(NEW_FRIEND_COUNT, count).apply();
    bus.post(new NewFriendCountChangedEvent(count));
  }

  public final int getNewFriendCount() {
    // Returns 0 when no count has been stored yet.
    return preferences.getInt(NEW_FRIEND_COUNT, 0);
  }

  @Subscribe
  public void onConnectionChanged(ConnectionChangedEvent e) {
    if (e.connected) {
      // Includes every row with a NULL name, added or not, fetched in one batch; an empty list
      // makes no request.
      List<String> usernames = database.friendsTable.getUnnamedFriendIds();
      if (usernames.size() > 0) fetchProfiles(usernames);
    }
  }
}
