package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.PrivateNote;

class KitesManager$6 implements BackendTask$SimpleListener {
    final KitesManager manager;
    final PrivateNote note;
    final BackendTask$SimpleListener listener;

    KitesManager$6(KitesManager kitesmanager, PrivateNote note, BackendTask$SimpleListener listener) {
        this.manager = kitesmanager;
        this.note = note;
        this.listener = listener;
    }

    /**
     * The listener must not be null; it is called unchecked here and in the other callbacks.
     */
    @Override
    public void onFailure() {
        listener.onFailure();
    }

    @Override
    public void onError() {
        listener.onError();
    }

    @Override
    public void onSuccess() {
        // The local removal happens before the caller is told of success.
        manager.removePrivateNote(note.id);
        listener.onSuccess();
    }
}
