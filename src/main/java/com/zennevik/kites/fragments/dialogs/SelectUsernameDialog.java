/*
 * Asks for a username in a single text field. createContentView hides the error line, disables
 * confirm until text is typed, focuses the input and asks for the keyboard. The text watcher keeps
 * confirm in step with the input and clears any shown error. showError is how a failed validation
 * on the done click is reported.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_DialogSelectUsername;
import android.text.Editable;
import android.text.TextWatcher;

public class SelectUsernameDialog extends KitesMainBaseDialogFragment {
    public SelectUsernameDialog$Listener listener;
    /**
     * Package-visible so the view injector and the text watcher can reach the title and input
     * views.
     */
    Holdr_DialogSelectUsername holder;

    @SuppressWarnings("unused")
    public static SelectUsernameDialog newInstance() {
        SelectUsernameDialog dialog = new SelectUsernameDialog();
        Bundle args = newBundle(R.string.select_username_title,
                R.string.cancel,
                R.string.dialog_ok);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.dialog_select_username, parent);
        holder = new Holdr_DialogSelectUsername(contentView);
        // The title view also serves as the error line and starts hidden.
        holder.titleText.setVisibility(View.GONE);
        holder.usernameInput.addTextChangedListener(new UsernameTextWatcher(this));
        setConfirmEnabled(false);
        holder.usernameInput.requestFocus();
        // Asks the window to show the soft keyboard along with the focused input.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * errorRes is a string resource id. The message stays visible until the next edit or done
     * click hides it.
     */
    public final void showError(@StringRes int errorRes) {
        holder.titleText.setText(errorRes);
        holder.titleText.setVisibility(View.VISIBLE);
    }

    static class UsernameTextWatcher implements TextWatcher {
        final SelectUsernameDialog dialog;

        UsernameTextWatcher(SelectUsernameDialog dialog) {
            this.dialog = dialog;
        }

        @Override public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            dialog.holder.titleText.setVisibility(View.GONE);
            // Empty text disables confirm, and a single character enables it before any validation
            // runs.
            dialog.setConfirmEnabled(charSequence.length() > 0);
        }

        @Override public void afterTextChanged(Editable editable) {
        }
    }
}
