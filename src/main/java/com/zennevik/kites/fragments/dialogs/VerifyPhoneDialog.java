/*
 * Collects a phone number and keeps confirm disabled while the field holds only blanks. On confirm
 * it passes the trimmed text to listener, which the caller sets after newInstance.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zennevik.kites.R;

/**
 * Asks for the user's phone number; confirm is enabled once something is typed.
 */
public class VerifyPhoneDialog extends KitesMainBaseDialogFragment {
    public VerifyPhoneDialog$Listener listener;

    EditText phoneNumberText;

    public static VerifyPhoneDialog newInstance() {
        VerifyPhoneDialog dialog = new VerifyPhoneDialog();
        dialog.setArguments(newBundle(R.string.verify_phone_title, R.string.cancel, R.string.dialog_ok));
        return dialog;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_verify_phone, parent);
        phoneNumberText = (EditText) view.findViewById(R.id.dialog_phone_number);
        phoneNumberText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // The text is trimmed before the test, so "  " keeps confirm disabled while " 5"
                // enables it.
                setConfirmEnabled(s.toString().trim().length() > 0);
            }
        });
        // Confirm starts disabled because the field is empty and the watcher fires only on a
        // change.
        setConfirmEnabled(false);
    }

    @Override
    protected void onConfirm() {
        // With no listener set, the number is dropped and the dialog just closes.
        if (listener != null) {
            listener.onPhoneVerified(phoneNumberText.getText().toString().trim());
        }
        super.onConfirm();
    }
}
