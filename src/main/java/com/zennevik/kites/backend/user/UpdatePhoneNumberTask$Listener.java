/*
 * Success delivers the private notes the server returned for the newly added number, already
 * converted to PrivateNote.
 */
package com.zennevik.kites.backend.user;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public interface UpdatePhoneNumberTask$Listener extends BackendTask$BaseListener {
    void onSuccess(List<PrivateNote> receivedNotes);
}
