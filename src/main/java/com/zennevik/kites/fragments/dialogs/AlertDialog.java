/*
 * Shows a title and a message from string resources, with Cancel and OK buttons. newInstance
 * stores the resource ids in the arguments and createContentView reads the message back. onConfirm
 * tells the listener before the base class finishes the confirm.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennevik.kites.R;

/**
 * A title and a message; confirming tells the listener.
 */
public class AlertDialog extends KitesMainBaseDialogFragment {
    private static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";

    /**
     * The caller sets this after newInstance. It is not in the arguments, so it is not restored
     * when the fragment is rebuilt.
     */
    public KitesBaseDialogFragment$Listener listener;

    public static AlertDialog newInstance(int titleRes, int messageRes) {
        AlertDialog dialog = new AlertDialog();
        Bundle args = newBundle(titleRes, R.string.cancel, R.string.dialog_ok);
        args.putInt(EXTRA_MESSAGE, messageRes);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_alert, parent);
        ((TextView) view.findViewById(R.id.dialog_message_text)).setText(getArguments().getInt(EXTRA_MESSAGE));
    }

    @Override
    protected void onConfirm() {
        // With no listener, OK only runs the base confirm.
        if (listener != null) {
            listener.onConfirmed();
        }
        super.onConfirm();
    }
}
