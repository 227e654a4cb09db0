package com.zennevik.kites.store;

import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.model.PublicNote;

class KitesManager$3 implements StarNoteTask$Listener {
    final KitesManager manager;
    final boolean star;
    final StarNoteTask$Listener listener;

    KitesManager$3(KitesManager kitesmanager, boolean star, StarNoteTask$Listener listener) {
        this.manager = kitesmanager;
        this.star = star;
        this.listener = listener;
    }

    /**
     * Local state changes only in onNoteStarred; failures just pass through.
     */
    @Override
    public void onFailure() {
        if(listener != null) {
            listener.onFailure();
            return;
        }
    }

    @Override
    public void onError() {
        if(listener != null) {
            listener.onError();
            return;
        }
    }

    @Override
    public void onNoteStarred(PublicNote note) {
        // Local state is applied before the caller hears of success. The caller's listener is
        // optional.
        manager.applyStarred(note, star);
        if(listener != null) {
            listener.onNoteStarred(note);
            return;
        }
    }
}
