/*
 * Binds the dialog's done and cancel views to the target's onConfirm and onCancel through
 * ButterKnife. findRequiredView fails if either view is missing from the source layout.
 * DebouncingOnClickListener ignores a second tap that follows straight after the first. reset has
 * nothing to undo.
 */
package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;

public class KitesBaseDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final KitesBaseDialogFragment target, Object source) {
    finder.findRequiredView(source, R.id.done, "method 'onConfirm'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirm();
      }
    });
    finder.findRequiredView(source, R.id.cancel, "method 'onCancel'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  public static void reset(KitesBaseDialogFragment target) {
  }
}
