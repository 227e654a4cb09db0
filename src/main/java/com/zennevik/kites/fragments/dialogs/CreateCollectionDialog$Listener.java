/*
 * Callbacks from CreateCollectionDialog: one gets the collection the save returned, and the other
 * runs each time the dialog is dismissed.
 */
package com.zennevik.kites.fragments.dialogs;

import com.zennevik.kites.model.Collection;

public interface CreateCollectionDialog$Listener {
    /**
     * Called with the new collection, or with the edited one when the dialog edits a collection.
     */
    void onCollectionCreated(Collection collection);

    /**
     * Called whenever the dialog goes away, saved or not.
     */
    void onDismiss();
}
