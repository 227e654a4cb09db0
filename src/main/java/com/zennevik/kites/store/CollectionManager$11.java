package com.zennevik.kites.store;

import com.zennevik.kites.store.realm.RealmCollection;

import io.realm.Realm;

/**
 * Transaction that drops one note id from every stored collection, not only one.
 */
class CollectionManager$11 implements Realm.Transaction {
    final CollectionManager manager;
    final String noteId;

    CollectionManager$11(CollectionManager manager, String noteId) {
        this.manager = manager;
        this.noteId = noteId;
    }

    @Override
    public void execute(Realm realm) {
        RealmCollection.removeNoteFromAllCollections(realm, noteId);
    }
}
