package com.zennevik.kites.store;

import com.zennevik.kites.store.realm.RealmCollection;

import io.realm.Realm;

/**
 * Transaction that applies a changed name to one stored collection through RealmCollection.
 */
public class CollectionManager$19 implements Realm.Transaction {
    final CollectionManager manager;
    final String collectionId;
    final String name;

    public CollectionManager$19(CollectionManager manager, String collectionId, String name) {
        this.manager = manager;
        this.collectionId = collectionId;
        this.name = name;
    }

    @Override
    public void execute(Realm realm) {
        RealmCollection.onNameChanged(realm, collectionId, name);
    }
}
