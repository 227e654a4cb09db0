package com.zennevik.kites.store;

import com.zennevik.kites.store.realm.RealmCollection;

import io.realm.Realm;

/**
 * Transaction that raises the stored follower count of one collection. It only changes local data.
 */
public class CollectionManager$13 implements Realm.Transaction {
    final CollectionManager manager;
    final String collectionId;

    public CollectionManager$13(CollectionManager manager, String collectionId) {
        this.manager = manager;
        this.collectionId = collectionId;
    }

    @Override
    public void execute(Realm realm) {
        RealmCollection.incrementFollowerCount(realm, collectionId);
    }
}
