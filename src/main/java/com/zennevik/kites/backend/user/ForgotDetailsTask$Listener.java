/*
 * Callbacks for a forgotten-details request: details sent, or no such user.
 */
package com.zennevik.kites.backend.user;

import com.zennevik.kites.backend.BackendTask$BaseListener;

public interface ForgotDetailsTask$Listener extends BackendTask$BaseListener {

    void onDetailsSent();

    void onUserNotFound();
}
