package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.model.Collection;

/**
 * Handles a successful follow request. It forwards error and cancel unchanged.
 */
public class CollectionManager$12 implements BackendTask$SimpleListener {
    final CollectionManager manager;
    final Collection collection;
    final AddCollectionTask.Listener listener;

    public CollectionManager$12(CollectionManager manager, Collection collection, AddCollectionTask.Listener listener) {
        this.manager = manager;
        this.collection = collection;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        // The copy sets following to true. saveCollections keeps another user's collection only
        // when it is followed, so saving an unflagged copy would store nothing.
        Collection followed = new Collection(collection.id, collection.creator, collection.creatorName, collection.date,
                collection.title, collection.description, collection.visibility, collection.imageUrl,
                collection.kiteIds, true, collection.followerCount);
        manager.saveCollection(followed);

        if (listener != null) {
            listener.onCollectionAdded(followed);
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
