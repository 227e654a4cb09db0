package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SelectCollectionsDialog$$ViewInjector$1 extends DebouncingOnClickListener {
  final SelectCollectionsDialog targetView;

  SelectCollectionsDialog$$ViewInjector$1(SelectCollectionsDialog targetView) {
    super();
    this.targetView = targetView;
  }

  /**
   * Opens the create dialog. The new collection reaches this list through the created event.
   * Debouncing drops repeat taps.
   */
  @Override public final void doClick(View view) {
    CreateCollectionDialog.newInstance().show(targetView.getFragmentManager());
  }
}
