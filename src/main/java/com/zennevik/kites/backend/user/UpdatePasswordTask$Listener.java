/*
 * Callbacks for a password change. A wrong current password gets its own callback instead of
 * onError.
 */
package com.zennevik.kites.backend.user;

import com.zennevik.kites.backend.BackendTask$BaseListener;

public interface UpdatePasswordTask$Listener extends BackendTask$BaseListener {
    void onSuccess();
    void onPasswordIncorrect();
}
