/*
 * Attaches a ButterKnife click handler to one required child view of a SelectableCollectionView,
 * so that a click reports the holder's current collection to its listener.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectableCollectionView$$ViewInjector {

	public static void inject(ButterKnife.Finder finder, SelectableCollectionView target, Object source) {

		View view = finder.findRequiredView(source, 2131492951, "method 'onClicked'");
		view.setOnClickListener(new RowClickListener(target));
	}

	public static void reset(SelectableCollectionView target) {}

	static final class RowClickListener extends DebouncingOnClickListener {

		final SelectableCollectionView view;

		RowClickListener(SelectableCollectionView view) {
			this.view = view;
		}

		@Override
		public final void doClick(View clicked) {
			SelectableCollectionView target = this.view;
			// The listener and the collection are read at click time, so values assigned after
			// injection are used; while the listener is null, the click does nothing.
			if(target.listener != null) {
				target.listener.onCollectionClicked(target.collection);
			}
		}
	}
}
