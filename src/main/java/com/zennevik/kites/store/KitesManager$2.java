package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.PrivateNote;

public class KitesManager$2 implements BackendTask$SimpleListener {
    final KitesManager manager;
    final PrivateNote note;

    public KitesManager$2(KitesManager manager, PrivateNote note) {
        super();
        this.manager = manager;
        this.note = note;
    }

    /**
     * Failures are ignored; the note stays unread locally.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSuccess() {
        // Passes the current username, so this takes the received-note branch.
        manager.onNoteStatusChanged(this.note.id, manager.application.getUsername(), "read");
    }
}
