/*
 * Lets the user set a first password or change an existing one. newInstance chooses the title from
 * passwordSet and stores the flag, and createContentView hides the old-password field when the
 * flag is false. onConfirm validates only the new password. A rejected password shows the
 * validator's message and keeps the dialog open; an accepted one is passed to the listener
 * together with the old-password text.
 */
package com.zennevik.kites.fragments.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ProfileHelper;

/**
 * Asks for the old password (only when one is set) and a new one, which must pass
 * PasswordValidator.
 */
public class ChangePasswordDialog extends KitesMainBaseDialogFragment {
    private static final String EXTRA_PASSWORD_SET = "EXTRA_PASSWORD_SET";

    public ChangePasswordDialog$Listener listener;

    EditText oldPasswordText;
    EditText newPasswordText;
    TextView errorText;

    public static ChangePasswordDialog newInstance(Context context, boolean passwordSet) {
        ChangePasswordDialog dialog = new ChangePasswordDialog();
        Bundle args = newBundle(passwordSet ? R.string.account_change_password : R.string.account_set_password,
                R.string.cancel, R.string.dialog_ok);
        args.putBoolean(EXTRA_PASSWORD_SET, passwordSet);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_change_password, parent);
        errorText = (TextView) view.findViewById(R.id.dialog_error_text);
        oldPasswordText = (EditText) view.findViewById(R.id.dialog_old_password);
        newPasswordText = (EditText) view.findViewById(R.id.dialog_new_password);
        oldPasswordText.setVisibility(getArguments().getBoolean(EXTRA_PASSWORD_SET) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onConfirm() {
        // The password is not trimmed, so leading and trailing spaces are validated and sent as
        // part of it.
        String newPassword = newPasswordText.getText().toString();
        ProfileHelper.ValidationResult result = new ProfileHelper.PasswordValidator().validate(newPassword);
        if (!result.valid) {
            errorText.setText(result.messageRes);
            errorText.setVisibility(View.VISIBLE);
            // Returning before super.onConfirm keeps the dialog open so the user can try again.
            return;
        }
        if (listener != null) {
            // The old-password field is read even when it is hidden.
            listener.onPasswordChanged(oldPasswordText.getText().toString(), newPassword);
        }
        super.onConfirm();
    }
}
