package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;

public class SelectableCollectionView$$ViewInjector {

	/**
	 * The returned view gets the debounced click handler; no fields are bound.
	 */
	public static void inject(ButterKnife.Finder finder, SelectableCollectionView target, Object source) {

		View view = finder.findRequiredView(source, 2131492951, "method 'onClicked'");
		view.setOnClickListener(new SelectableCollectionView$$ViewInjector$1(target));
	}

	/**
	 * Nothing to clear, since inject assigns no fields.
	 */
	public static void reset(SelectableCollectionView target) {}
}
