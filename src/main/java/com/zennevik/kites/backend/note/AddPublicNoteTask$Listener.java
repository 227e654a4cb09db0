/*
 * Callback given the public note converted from the server's create response.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PublicNote;

public interface AddPublicNoteTask$Listener extends BackendTask$BaseListener {
    void onPublicNoteAdded(PublicNote note);
}
