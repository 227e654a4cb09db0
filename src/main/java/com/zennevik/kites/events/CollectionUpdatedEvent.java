/*
 * Plain event object that carries an updated Collection in a public, mutable field.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Collection;

public class CollectionUpdatedEvent {

    public Collection collection;

    public CollectionUpdatedEvent(Collection collection) {
        this.collection = collection;
    }

}
