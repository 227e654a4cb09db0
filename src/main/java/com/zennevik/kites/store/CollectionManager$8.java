package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

/**
 * After the backend confirms a note removal, drops the note from that stored collection and then
 * tells the caller. Error and cancel pass straight through with no local change.
 */
public class CollectionManager$8 implements BackendTask$SimpleListener {
    final CollectionManager manager;
    final String collectionId;
    final String noteId;
    final BackendTask$SimpleListener listener;

    public CollectionManager$8(CollectionManager manager, String collectionId,
                               String noteId, BackendTask$SimpleListener listener) {
        this.manager = manager;
        this.collectionId = collectionId;
        this.noteId = noteId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        manager.removeNoteFromCollection(collectionId, noteId);

        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public final void onError() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public final void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
