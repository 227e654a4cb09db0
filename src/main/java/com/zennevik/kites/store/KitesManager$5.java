package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.PrivateNote;

class KitesManager$5 implements BackendTask$SimpleListener {
    final KitesManager manager;
    final PrivateNote note;
    final String status;
    final String userId;
    final BackendTask$SimpleListener listener;

    KitesManager$5(KitesManager kitesmanager, PrivateNote note, String status, String userId, BackendTask$SimpleListener listener) {
        this.manager = kitesmanager;
        this.note = note;
        this.status = status;
        this.userId = userId;
        this.listener = listener;
    }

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
    public void onSuccess() {
        // onNoteStatusChanged reloads and saves the stored copy, so this line alone only changes
        // the caller's object.
        note.setMyStatus(status);
        manager.onNoteStatusChanged(note.id, userId, status);
        if(listener != null) {
            listener.onSuccess();
            return;
        }
    }
}
