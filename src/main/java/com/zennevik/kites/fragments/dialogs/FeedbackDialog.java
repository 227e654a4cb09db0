/*
 * Collects free-text feedback and sends it. The watcher keeps Send enabled only while the trimmed
 * text is non-empty. onConfirm starts SendFeedbackTask with that text and closes the dialog at
 * once, without waiting for the result.
 */
package com.zennevik.kites.fragments.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zennevik.kites.R;
import com.zennevik.kites.backend.main.SendFeedbackTask;

/**
 * Sends the typed feedback with SendFeedbackTask. Send is enabled only while the text is not
 * empty.
 */
public class FeedbackDialog extends KitesMainBaseDialogFragment {
    EditText feedbackText;

    public static FeedbackDialog newInstance() {
        FeedbackDialog dialog = new FeedbackDialog();
        dialog.setArguments(newBundle(R.string.feedback_title, R.string.cancel, R.string.send));
        return dialog;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        feedbackText = (EditText) inflater.inflate(R.layout.dialog_feedback, parent).findViewById(R.id.dialog_feedback_text);
        feedbackText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Whitespace alone doesn't count as text, so it doesn't enable Send.
                setConfirmEnabled(s.toString().trim().length() > 0);
            }
        });
        // Send starts disabled because the field is empty and the watcher only fires on later
        // edits.
        setConfirmEnabled(false);
    }

    @Override
    protected void onConfirm() {
        new SendFeedbackTask(feedbackText.getText().toString().trim()).execute();
        super.onConfirm();
    }
}
