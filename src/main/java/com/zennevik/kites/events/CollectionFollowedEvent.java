/*
 * Plain event object that carries a followed Collection in a public, mutable field.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.Collection;

public class CollectionFollowedEvent {

    public Collection collection;

    public CollectionFollowedEvent(Collection collection) {
        this.collection = collection;
    }

}
