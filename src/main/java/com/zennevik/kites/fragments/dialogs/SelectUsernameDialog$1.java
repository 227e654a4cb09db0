package com.zennevik.kites.fragments.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelectUsernameDialog$1 implements TextWatcher {
  final SelectUsernameDialog dialog;

  SelectUsernameDialog$1(SelectUsernameDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    // Any edit hides the current error.
    dialog.holder.titleText.setVisibility(View.GONE);
    // Any non-empty text enables confirm, whitespace included; validation happens later on done.
    dialog.setConfirmEnabled(charSequence.length() > 0);
  }

  @Override public void afterTextChanged(Editable editable) {
  }
}
