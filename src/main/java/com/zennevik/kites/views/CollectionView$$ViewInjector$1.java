package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CollectionView$$ViewInjector$1 extends DebouncingOnClickListener {
    final CollectionView collectionView;

    CollectionView$$ViewInjector$1(CollectionView collectionView) {
        this.collectionView = collectionView;
    }

    @Override
    public final void doClick(View view) {
        CollectionView collectionView = this.collectionView;
        // With no listener set this does nothing. Before bind, collection is null.
        if (collectionView.clickListener != null) {
            collectionView.clickListener.onCollectionClicked(collectionView.collection);
        }
    }
}
