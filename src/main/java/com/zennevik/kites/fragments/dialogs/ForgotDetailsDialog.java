/*
 * Asks for a username and runs ForgotDetailsTask with it. The button is disabled while the task
 * runs. On success a toast is shown and the dialog closes. An unknown user or an error shows a
 * message inside the dialog and re-enables the button for another try.
 */
package com.zennevik.kites.fragments.dialogs;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zennevik.kites.R;
import com.zennevik.kites.backend.user.ForgotDetailsTask;
import com.zennevik.kites.backend.user.ForgotDetailsTask$Listener;

/**
 * Asks for a username and has the server send that user's details by e-mail.
 */
public class ForgotDetailsDialog extends KitesBaseDialogFragment {

    private TextView messageText;
    private EditText usernameInput;

    public static ForgotDetailsDialog newInstance() {
        ForgotDetailsDialog dialog = new ForgotDetailsDialog();
        dialog.setArguments(newBundle(R.string.login_forgot, R.string.cancel, R.string.send));
        return dialog;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.dialog_forgot_details, parent);
        // The views are looked up on parent, the container the layout was inflated into.
        messageText = (TextView) parent.findViewById(R.id.forgot_message);
        usernameInput = (EditText) parent.findViewById(R.id.forgot_username);
    }

    @Override
    protected void onConfirm() {
        setConfirmEnabled(false);
        // The name is trimmed and lower-cased, so "  Kite " is sent as "kite".
        new ForgotDetailsTask(usernameInput.getText().toString().trim().toLowerCase(), new ForgotDetailsTask$Listener() {
            @Override
            public void onDetailsSent() {
                Toast.makeText(application, R.string.forgot_details_sent, Toast.LENGTH_LONG).show();
                // The ForgotDetailsDialog.super qualifier makes the dialog's base confirm run from
                // inside the anonymous listener.
                ForgotDetailsDialog.super.onConfirm();
            }

            @Override
            public void onUserNotFound() {
                showMessage(R.string.forgot_details_user_not_found);
            }

            @Override
            public void onError() {
                showMessage(R.string.error_login_generic);
            }
        }).execute();
    }

    /**
     * Both failure paths use this to show their message and allow another try.
     */
    private void showMessage(int messageRes) {
        messageText.setText(messageRes);
        setConfirmEnabled(true);
    }
}
