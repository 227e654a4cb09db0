/*
 * Plain event object that carries a created Collection in a public, mutable field.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Collection;

public class CollectionCreatedEvent {


    public Collection collection;

    public CollectionCreatedEvent(Collection collection) {
        this.collection = collection;
    }

}
