package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public interface GetPrivateNotesTask$Listener extends BackendTask$BaseListener {

    /**
     * sentNotes are the notes sent by the current user, receivedNotes all the others.
     */
    void onPrivateNotesLoaded(List<String> kiteIds, List<PrivateNote> sentNotes, List<PrivateNote> receivedNotes);
}
