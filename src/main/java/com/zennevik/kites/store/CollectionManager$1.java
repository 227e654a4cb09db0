package com.zennevik.kites.store;

import android.graphics.Bitmap;

import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.model.Collection;

/**
 * Wraps a collection-creation request and forwards every outcome to the optional caller listener.
 */
public class CollectionManager$1 implements AddCollectionTask.Listener {
    final CollectionManager manager;
    final Bitmap bitmap;
    final AddCollectionTask.Listener listener;

    public CollectionManager$1(CollectionManager manager, Bitmap bitmap, AddCollectionTask.Listener listener) {
        this.manager = manager;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public final void onCollectionAdded(Collection collection) {
        // The collection is stored before the image step and before the caller is told, so it
        // already exists locally when they run.
        manager.saveCollection(collection);

        if (bitmap != null) {
            manager.saveCollectionImage(collection.id, bitmap);
        }

        if (listener != null) {
            listener.onCollectionAdded(collection);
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
