package com.zennevik.kites.store;

import com.zennevik.kites.backend.note.PinNoteTask$Listener;
import com.zennevik.kites.model.PublicNote;

class KitesManager$4 implements PinNoteTask$Listener {
    final KitesManager manager;
    final boolean pin;
    final PinNoteTask$Listener listener;

    KitesManager$4(KitesManager kitesmanager, boolean pin, PinNoteTask$Listener listener) {
        this.manager = kitesmanager;
        this.pin = pin;
        this.listener = listener;
    }

    /**
     * Local state changes only in onNotePinned; failures just pass through.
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
    public void onNotePinned(PublicNote note) {
        // Local state is applied before the caller hears of success. The caller's listener is
        // optional.
        manager.applyPinned(note, pin);
        if(listener != null) {
            listener.onNotePinned(note);
            return;
        }
    }
}
