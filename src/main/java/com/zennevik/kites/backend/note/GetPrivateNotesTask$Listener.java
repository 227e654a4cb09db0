package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public interface GetPrivateNotesTask$Listener extends BackendTask$BaseListener {

    /**
     * notInterestedNotes receives the task's unpinnedNotes, the notes not sent by the current
     * user.
     */
    void onPrivateNotesLoaded(List<String> kiteIds, List<PrivateNote> pinnedNotes, List<PrivateNote> notInterestedNotes);
}
