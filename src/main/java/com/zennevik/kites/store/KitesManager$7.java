package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.PublicNote;

public class KitesManager$7 implements BackendTask$SimpleListener {
    final KitesManager manager;
    final PublicNote note;
    final BackendTask$SimpleListener listener;

    public KitesManager$7(KitesManager manager, PublicNote note, BackendTask$SimpleListener listener) {
        super();
        this.manager = manager;
        this.note = note;
        this.listener = listener;
    }

    /**
     * The listener must not be null; it is called unchecked here and in the other callbacks.
     */
    @Override
    public void onFailure() {
        this.listener.onFailure();
    }

    @Override
    public void onError() {
        this.listener.onError();
    }

    @Override
    public void onSuccess() {
        // The local removal happens before the caller is told of success.
        manager.removePublicNote(this.note.id);
        this.listener.onSuccess();
    }
}
