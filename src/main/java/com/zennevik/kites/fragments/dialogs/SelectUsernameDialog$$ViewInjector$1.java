package com.zennevik.kites.fragments.dialogs;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.helpers.ProfileHelper;

/**
 * Handles the done button: it validates the typed name and either shows an error or reports it.
 */
final class SelectUsernameDialog$$ViewInjector$1 extends DebouncingOnClickListener {
  final SelectUsernameDialog targetView;

  SelectUsernameDialog$$ViewInjector$1(SelectUsernameDialog targetView) {
    super();
    this.targetView = targetView;
  }

  @Override public final void doClick(View view) {
    // Hides any earlier error before the new check.
    targetView.holder.titleText.setVisibility(View.GONE);
    // The name is lowercased first, so the validator and the listener see the same value, e.g.
    // "Ana" becomes "ana".
    String username = targetView.holder.usernameInput.getText().toString().toLowerCase();
    ProfileHelper.ValidationResult result = new ProfileHelper.UsernameValidator().validate(username);
    if (!result.valid) {
      targetView.showError(result.messageRes);
    } else {
      // The listener must be set by now. It receives the dialog so it can show an error or
      // dismiss.
      targetView.listener.onUsernameSelected(targetView, username);
    }
  }
}
