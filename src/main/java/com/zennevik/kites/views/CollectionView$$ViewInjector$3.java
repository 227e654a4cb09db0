package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.model.feed.FeedItemActivity;

final class CollectionView$$ViewInjector$3 extends DebouncingOnClickListener {
    final CollectionView collectionView;

    CollectionView$$ViewInjector$3(CollectionView collectionView) {
        this.collectionView = collectionView;
    }

    @Override
    public final void doClick(View view) {
        CollectionView collectionView = this.collectionView;
        // Same rule as bindActivity: a click is passed on only while an activity whose type is not
        // NONE is bound.
        if (collectionView.activityClickListener != null && collectionView.activity != null && FeedItemActivity.ActivityType.NONE != collectionView.activity.type) {
            collectionView.activityClickListener.onActivityClicked(collectionView.activity);
        }
    }
}
