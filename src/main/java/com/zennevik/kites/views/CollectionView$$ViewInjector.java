/*
 * ButterKnife binding for CollectionView: inject finds three required views in source and attaches
 * a debounced listener to each, each keeping the target holder. On a click, each listener reads
 * the holder's collection or activity field as it is at that moment. It forwards that value to
 * clickListener or activityClickListener, and it does nothing when that listener is null.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;
import com.zennevik.kites.model.feed.FeedItemActivity;

public class CollectionView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CollectionView target, Object source) {
        // All three ids must exist in the inflated layout, or findRequiredView fails during
        // injection; the strings only label that error.
        finder.findRequiredView(source, R.id.card_view, "method 'onClicked'").setOnClickListener(new CardClickListener(target));
        finder.findRequiredView(source, R.id.profile_button, "method 'onProfilePicClicked'").setOnClickListener(new ProfileClickListener(target));
        finder.findRequiredView(source, R.id.info_panel_notification_panel, "method 'onActivityClicked'").setOnClickListener(new ActivityClickListener(target));
    }

    public static void reset(CollectionView target) {
    }

    static final class CardClickListener extends DebouncingOnClickListener {
        final CollectionView collectionView;

        CardClickListener(CollectionView collectionView) {
            this.collectionView = collectionView;
        }

        @Override
        public final void doClick(View view) {
            CollectionView collectionView = this.collectionView;
            if (collectionView.clickListener != null) {
                // Passes the collection stored by the latest bind, so a card reused for another
                // item reports the new one.
                collectionView.clickListener.onCollectionClicked(collectionView.collection);
            }
        }
    }

    static final class ProfileClickListener extends DebouncingOnClickListener {
        final CollectionView collectionView;

        ProfileClickListener(CollectionView collectionView) {
            this.collectionView = collectionView;
        }

        @Override
        public final void doClick(View view) {
            CollectionView collectionView = this.collectionView;
            if (collectionView.clickListener != null) {
                // Expects bind to have run, since it reads creator from the bound collection.
                collectionView.clickListener.onProfilePictureClicked(collectionView.collection.creator);
            }
        }
    }

    static final class ActivityClickListener extends DebouncingOnClickListener {
        final CollectionView collectionView;

        ActivityClickListener(CollectionView collectionView) {
            this.collectionView = collectionView;
        }

        @Override
        public final void doClick(View view) {
            CollectionView collectionView = this.collectionView;
            // Forwards only under the same test bindActivity uses to show the title: the activity
            // is non-null and its type is not NONE.
            if (collectionView.activityClickListener != null && collectionView.activity != null && FeedItemActivity.ActivityType.NONE != collectionView.activity.type) {
                collectionView.activityClickListener.onActivityClicked(collectionView.activity);
            }
        }
    }
}
