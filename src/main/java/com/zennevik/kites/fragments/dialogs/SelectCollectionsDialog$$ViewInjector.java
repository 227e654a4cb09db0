/*
 * Binds the dialog's own views after the base class's views are bound. It finds the empty-state
 * text and gives it a click listener that opens the create-collection dialog. reset only delegates
 * to the base class, because this class keeps no view fields of its own.
 */
package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import butterknife.internal.DebouncingOnClickListener;

public class SelectCollectionsDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectCollectionsDialog target, Object source) {
    KitesBaseDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails if the layout lacks this id, and the description string is used in
    // that failure message.
    view = finder.findRequiredView(source, R.id.empty_text, "method 'onEmptyClicked'");
    view.setOnClickListener(new EmptyClickListener(target));
  }

  public static void reset(SelectCollectionsDialog target) {
    KitesBaseDialogFragment$$ViewInjector.reset(target);
  }

  static final class EmptyClickListener extends DebouncingOnClickListener {
    final SelectCollectionsDialog targetView;

    EmptyClickListener(SelectCollectionsDialog targetView) {
      super();
      this.targetView = targetView;
    }

    @Override public final void doClick(View view) {
      // Shown through the fragment manager of the dialog this listener belongs to.
      CreateCollectionDialog.newInstance().show(targetView.getFragmentManager());
    }
  }
}
