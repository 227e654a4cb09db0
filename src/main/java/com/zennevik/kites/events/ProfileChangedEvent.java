/*
 * Immutable event object that pairs a changed Profile with a flag that tells whether the change is
 * marked remote.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Profile;

public class ProfileChangedEvent {

    public final Profile profile;
    public final boolean remote;

    public ProfileChangedEvent(Profile profile, boolean remote) {
        this.profile = profile;
        this.remote = remote;
    }

}
