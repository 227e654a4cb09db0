package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class SelectCollectionsDialog$$ViewInjector {
  /**
   * Base class views are bound first. The empty text view is required, so a layout without it
   * throws here.
   */
  public static void inject(ButterKnife.Finder finder, SelectCollectionsDialog target, Object source) {
    KitesBaseDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.empty_text, "method 'onEmptyClicked'");
    view.setOnClickListener(new SelectCollectionsDialog$$ViewInjector$1(target));
  }

  /**
   * Only base bindings are cleared; this class keeps no bound fields.
   */
  public static void reset(SelectCollectionsDialog target) {
    KitesBaseDialogFragment$$ViewInjector.reset(target);
  }
}
