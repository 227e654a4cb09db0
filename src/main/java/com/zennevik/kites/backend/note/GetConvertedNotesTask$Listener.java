/*
 * Callback given the private notes returned by the get_converted call.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public interface GetConvertedNotesTask$Listener extends BackendTask$BaseListener {
    void onConvertedNotesLoaded(List<PrivateNote> notes);
}
