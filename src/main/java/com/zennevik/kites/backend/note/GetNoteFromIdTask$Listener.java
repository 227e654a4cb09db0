/*
 * Callback with either the loaded note or a notice that the kite was not found.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.BaseNote;

public interface GetNoteFromIdTask$Listener extends BackendTask$BaseListener {
    void onNoteLoaded(BaseNote note);
    void onKiteNotFound();
}
