package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CollectionView$$ViewInjector$2 extends DebouncingOnClickListener {
    final CollectionView collectionView;

    CollectionView$$ViewInjector$2(CollectionView collectionView) {
        this.collectionView = collectionView;
    }

    @Override
    public final void doClick(View view) {
        CollectionView collectionView = this.collectionView;
        // Only clickListener is checked, so bind must have run before the profile button is
        // clicked.
        if (collectionView.clickListener != null) {
            collectionView.clickListener.onProfilePictureClicked(collectionView.collection.creator);
        }
    }
}
