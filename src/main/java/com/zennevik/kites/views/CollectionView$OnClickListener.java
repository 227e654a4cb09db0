/*
 * Callback for a tapped collection card, plus the inherited profile-picture callback.
 */
package com.zennevik.kites.views;

import com.zennevik.kites.model.Collection;

public interface CollectionView$OnClickListener
        extends OnProfilePictureClickedListener {
    void onCollectionClicked(Collection collection);
}
