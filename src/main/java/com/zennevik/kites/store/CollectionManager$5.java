package com.zennevik.kites.store;

import android.graphics.Bitmap;

import com.zennevik.kites.events.CollectionUpdatedEvent;
import com.zennevik.kites.backend.collection.UpdateCollectionTask;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.store.realm.RealmCollection;

import io.realm.Realm;

/**
 * Applies a collection update that the backend has confirmed to local storage, then tells the
 * optional caller listener.
 */
public class CollectionManager$5 implements UpdateCollectionTask.Listener {
    final CollectionManager manager;
    final Bitmap bitmap;
    final UpdateCollectionTask.Listener listener;

    public CollectionManager$5(CollectionManager manager, Bitmap bitmap, UpdateCollectionTask.Listener listener) {
        this.manager = manager;
        this.bitmap = bitmap;
        this.listener = listener;
    }

    @Override
    public final void onCollectionUpdated(Collection collection) {
        final Collection updated;
        // With a new bitmap, the image URL is stored as "WAITING" until uploadPendingImage writes
        // the real URL after upload. Without a bitmap, the server's copy is stored unchanged.
        if (bitmap != null) {
            updated = new Collection(collection.id, collection.creator, collection.creatorName,
                    collection.date, collection.title,
                    collection.description, collection.visibility, "WAITING",
                    collection.kiteIds, collection.following, collection.followerCount);
        } else {
            updated = collection;
        }

        Realm realm = Realm.getInstance(manager.application);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmCollection.updateCollection(realm, updated);
                manager.bus.post(new CollectionUpdatedEvent(updated));
            }
        });
        realm.close();

        // A null bitmap is allowed here, since saveCollectionImage then does nothing.
        manager.saveCollectionImage(updated.id, bitmap);

        if (listener != null) {
            // The caller receives the stored copy, including the "WAITING" marker, rather than the
            // server's object.
            listener.onCollectionUpdated(updated);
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
