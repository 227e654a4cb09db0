/*
 * Callback for a public-notes load, giving the kite ids that were asked for and the notes
 * returned.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PublicNote;

import java.util.List;

public interface GetPublicNotesTask$Listener extends BackendTask$BaseListener {

    void onPublicNotesLoaded(List<String> kiteIds, List<PublicNote> notes);
}
