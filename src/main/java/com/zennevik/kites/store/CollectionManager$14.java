package com.zennevik.kites.store;

import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.model.Collection;

/**
 * Handles a successful unfollow request by removing the collection locally. Feed items and any
 * pending image stay.
 */
public class CollectionManager$14 implements BackendTask$SimpleListener {
    final CollectionManager manager;
    final Collection collection;
    final AddCollectionTask.Listener listener;

    public CollectionManager$14(CollectionManager manager, Collection collection, AddCollectionTask.Listener listener) {
        this.manager = manager;
        this.collection = collection;
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        // The caller gets a copy with following set to false. It arrives through
        // onCollectionAdded, the success callback of this listener type.
        Collection followed = new Collection(collection.id, collection.creator, collection.creatorName, collection.date,
                collection.title, collection.description, collection.visibility, collection.imageUrl,
                collection.kiteIds, false, collection.followerCount);
        manager.removeCollectionLocally(followed.id);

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
