/*
 * Login callbacks. Success delivers the profile, settings, friends, followers and the note and
 * collection ids. Failure is split into unknown user and wrong password.
 */
package com.zennevik.kites.backend.user;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;

import java.util.List;

public interface LoginTask$Listener extends BackendTask$BaseListener {
    void onLoggedIn(Profile profile, Settings settings, List<Friend> friends, List<Friend> followers, List<String> publicNoteIds, List<String> privateNoteIds, List<String> collectionIds);
    void onUserNotFound();
    void onIncorrectPassword();
}
