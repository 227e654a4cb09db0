/*
 * Plain event object that carries a deleted Collection in a public, mutable field.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Collection;

public class CollectionDeletedEvent {

    public Collection collection;

    public CollectionDeletedEvent(Collection collection) {
        this.collection = collection;
    }

}
