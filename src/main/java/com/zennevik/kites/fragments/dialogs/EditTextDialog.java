/*
 * Shows a single text field whose title, hint and input type come from the arguments. The base
 * view is built with the fixed account_edit title, which onCreateView then replaces with the
 * caller's title. On confirm the text is trimmed and, when a validator is set, checked. A rejected
 * text shows the validator's message and keeps the dialog open; an accepted one goes to the
 * listener and then to the base confirm.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ProfileHelper;

/**
 * Asks for one line of text. On confirm the validator checks it: a rejected text shows the
 * validator's message and keeps the dialog open; an accepted one goes to the listener.
 */
public class EditTextDialog extends KitesMainBaseDialogFragment {
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    private static final String EXTRA_HINT = "EXTRA_HINT";
    private static final String EXTRA_INPUT_TYPE = "EXTRA_INPUT_TYPE";

    /**
     * Optional; when it is null, every text is accepted, including an empty one.
     */
    public ProfileHelper.Validator validator;
    public EditTextDialog$Listener listener;

    EditText editText;
    TextView errorText;

    public static EditTextDialog newInstance(String title, String hint, int inputType) {
        EditTextDialog dialog = new EditTextDialog();
        Bundle args = newBundle(R.string.account_edit, R.string.cancel, R.string.dialog_ok);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_HINT, hint);
        args.putInt(EXTRA_INPUT_TYPE, inputType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(getArguments().getString(EXTRA_TITLE));
        return root;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_edit_text, parent);
        errorText = (TextView) view.findViewById(R.id.dialog_error_text);
        editText = (EditText) view.findViewById(R.id.dialog_edit_text);
        editText.setHint(getArguments().getString(EXTRA_HINT));
        // The caller's value is applied unchanged as the field's android.text.InputType flags.
        editText.setInputType(getArguments().getInt(EXTRA_INPUT_TYPE));
    }

    @Override
    protected void onConfirm() {
        // The text is trimmed before validation, so "  ab " is both checked and delivered as "ab".
        String text = editText.getText().toString().trim();
        if (validator != null) {
            ProfileHelper.ValidationResult result = validator.validate(text);
            if (!result.valid) {
                errorText.setText(result.messageRes);
                errorText.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (listener != null) {
            listener.onTextEntered(text);
        }
        super.onConfirm();
    }
}
