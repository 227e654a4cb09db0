/*
 * Wires the done button of the username dialog after the base class's views are bound. A click
 * hides any earlier error, lower-cases the typed name and validates it. A failed check shows the
 * validator's message resource in the dialog, and a passing name goes to the dialog's listener.
 * reset only delegates to the base class.
 */
package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import butterknife.internal.DebouncingOnClickListener;
import com.zennevik.kites.helpers.ProfileHelper;

public class SelectUsernameDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SelectUsernameDialog target, Object source) {
    KitesBaseDialogFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
    view.setOnClickListener(new DoneClickListener(target));
  }

  public static void reset(SelectUsernameDialog target) {
    KitesBaseDialogFragment$$ViewInjector.reset(target);
  }

  static final class DoneClickListener extends DebouncingOnClickListener {
    final SelectUsernameDialog targetView;

    DoneClickListener(SelectUsernameDialog targetView) {
      super();
      this.targetView = targetView;
    }

    @Override public final void doClick(View view) {
      targetView.holder.titleText.setVisibility(View.GONE);
      // Lower-casing happens before validation, so the validator and the listener see the same
      // text. For example, "Kite" becomes "kite".
      String username = targetView.holder.usernameInput.getText().toString().toLowerCase();
      ProfileHelper.ValidationResult result = new ProfileHelper.UsernameValidator().validate(username);
      if (!result.valid) {
        targetView.showError(result.messageRes);
      } else {
        // listener is read without a check here, so it has to be set before the done button can be
        // pressed.
        targetView.listener.onUsernameSelected(targetView, username);
      }
    }
  }
}
