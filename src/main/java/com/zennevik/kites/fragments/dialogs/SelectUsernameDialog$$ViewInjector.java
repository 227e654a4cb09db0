package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;

public class SelectUsernameDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectUsernameDialog target, Object source) {
    KitesBaseDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // The done view is required, so its absence throws. Its click runs validation.
    view = finder.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
    view.setOnClickListener(new SelectUsernameDialog$$ViewInjector$1(target));
  }

  /**
   * Only base bindings are cleared here.
   */
  public static void reset(SelectUsernameDialog target) {
    KitesBaseDialogFragment$$ViewInjector.reset(target);
  }
}
