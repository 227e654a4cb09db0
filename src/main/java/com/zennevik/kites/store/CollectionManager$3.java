package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

/**
 * After the backend confirms a delete, removes the collection, its feed items and any pending
 * image locally, then tells the caller. Error and cancel leave local data untouched.
 */
public class CollectionManager$3 implements BackendTask$SimpleListener {
    final CollectionManager manager;
    final String collectionId;
    final BackendTask$SimpleListener listener;

    public CollectionManager$3(CollectionManager manager, String collectionId, BackendTask$SimpleListener listener) {
        this.manager = manager;
        this.collectionId = collectionId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        manager.deleteCollection(collectionId);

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
