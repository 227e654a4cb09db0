/*
 * Sign-up callbacks: the new profile with its settings on success, or a notice that the username
 * is taken.
 */
package com.zennevik.kites.backend.user;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;

public interface CreateProfileTask$Listener extends BackendTask$BaseListener {
    void onProfileCreated(Profile profile, Settings settings);
    void onUsernameTaken();
}
