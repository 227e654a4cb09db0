/*
 * Callback given the new private note and the recipients the server reported as having no kites.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.model.PrivateNote;

public interface AddPrivateNoteTask$Listener extends BackendTask$BaseListener {
    void onPrivateNoteAdded(PrivateNote note, FriendList usersWithoutKites);
}
