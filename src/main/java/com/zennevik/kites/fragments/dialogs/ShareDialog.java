/*
 * Shows an invitation addressed to the given people. On confirm, it asks the backend through
 * SendSmsTask to text the edited message to all their phone numbers at once. The arguments carry
 * the people and whether a kite was just sent, and that flag picks the default message.
 * createContentView keeps the list and the edit field so that onConfirm can read them.
 */
package com.zennevik.kites.fragments.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.phrase.Phrase;
import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.main.SendSmsTask;
import com.zennevik.kites.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * Invites people who don't have the app by SMS, sent by the server to their phone numbers. The
 * message can be edited; after a kite was sent to them it tells them of the kite.
 */
public class ShareDialog extends KitesBaseDialogFragment {

    private ArrayList<Friend> friends;
    private EditText messageEditText;

    public static ShareDialog newInstance(ArrayList<Friend> friends, boolean kiteSent) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = newBundle(R.string.share_invite_title, R.string.cancel, R.string.send);
        args.putParcelableArrayList("FRIENDS", friends);
        args.putBoolean("KITE_SENT", kiteSent);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.dialog_share, parent);
        friends = getArguments().getParcelableArrayList("FRIENDS");
        List<String> names = new ArrayList<>();
        for (Friend friend : friends) {
            // A person without a name is shown by their phone number.
            names.add(friend.name != null ? friend.name : friend.phoneNumber);
        }
        ((TextView) contentView.findViewById(R.id.recipients_text)).setText(TextUtils.join(", ", names));
        messageEditText = (EditText) contentView.findViewById(R.id.message_edit_text);
        int messageRes = getArguments().getBoolean("KITE_SENT") ? R.string.share_invite_kite_message : R.string.share_invite_message;
        // The chosen template gets the current user's name in its username slot.
        messageEditText.setText(Phrase.from(getActivity(), messageRes).put("username", application.getUsername()).format());
    }

    @Override
    protected void onConfirm() {
        List<String> phoneNumbers = new ArrayList<>();
        for (Friend friend : friends) {
            phoneNumbers.add(friend.phoneNumber);
        }
        // Numbers go in the list's order, one per person, with the text as it stands when the user
        // confirms.
        new SendSmsTask(phoneNumbers.toArray(new String[phoneNumbers.size()]), messageEditText.getText().toString(),
                new BackendTask$SimpleListener() {
                    @Override
                    public void onSuccess() {
                        // The application context is used because the dialog is dismissed right
                        // after execute and may be gone when the answer arrives.
                        Toast.makeText(application, R.string.share_invite_sent, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(application, R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
                    }
                }).execute();
        super.onConfirm();
    }
}
