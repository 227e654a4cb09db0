/*
 * Callback that receives the note as returned by the pin or unpin call.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PublicNote;

public interface PinNoteTask$Listener extends BackendTask$BaseListener {
    void onNotePinned(PublicNote pinnedNote);
}
