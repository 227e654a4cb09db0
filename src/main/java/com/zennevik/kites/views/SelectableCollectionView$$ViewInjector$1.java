package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The base class drops rapid repeat clicks before doClick runs.
 */
final class SelectableCollectionView$$ViewInjector$1 extends DebouncingOnClickListener {

	final SelectableCollectionView view;

	SelectableCollectionView$$ViewInjector$1(SelectableCollectionView view) {
		this.view = view;
	}

	@Override
	public final void doClick(View clicked) {
		// Reads collection at click time, not at bind time.
		SelectableCollectionView target = this.view;
		if(target.listener != null) {
			target.listener.onCollectionClicked(target.collection);
		}
	}
}
