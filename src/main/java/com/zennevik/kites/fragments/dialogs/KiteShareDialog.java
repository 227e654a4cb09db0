/*
 * Offers three ways to share a kite: Facebook through SocialHelper, Twitter, or any app that
 * accepts plain text. createContentView reads the note from the arguments. Each button logs an
 * event, builds its text with getShareText and the note's share URL, starts the share and then
 * dismisses the dialog. getShareText uses one phrase for my own kites and another, which names the
 * sender, for other people's kites.
 */
package com.zennevik.kites.fragments.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.squareup.phrase.Phrase;
import com.zennevik.kites.R;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.helpers.social.SocialHelper$ShareListener;
import com.zennevik.kites.model.BaseNote;

import javax.inject.Inject;

/**
 * Shares a kite's link on Facebook, on Twitter or through another app, with the same texts as the
 * walkthrough's last page.
 */
public class KiteShareDialog extends KitesBaseDialogFragment {

    @Inject SocialHelper socialHelper;

    private BaseNote note;

    public static KiteShareDialog newInstance(BaseNote note) {
        KiteShareDialog dialog = new KiteShareDialog();
        // The confirm slot is labelled Cancel; the sharing itself runs from the three buttons in
        // the content.
        Bundle args = newBundle(R.string.share, -1, R.string.cancel);
        args.putParcelable("NOTE", note);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup parent) {
        note = getArguments().getParcelable("NOTE");
        View contentView = inflater.inflate(R.layout.dialog_kite_share, parent);
        contentView.findViewById(R.id.facebook_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("kite_share", "click_share_facebook");
                // The result may arrive after the dismiss below, so the failure toast uses the
                // application context rather than the dialog.
                socialHelper.shareOnFacebook(getShareText(note.text), getString(R.string.share_facebook_title),
                        note.getShareUrl(), getActivity(), new SocialHelper$ShareListener() {
                            @Override
                            public void onShareResult(boolean result) {
                                if (!result) {
                                    Toast.makeText(application, R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                dismiss();
            }
        });
        contentView.findViewById(R.id.twitter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("kite_share", "click_share_twitter");
                // Shorter for others' kites, whose text also names the sender.
                SocialHelper.shareOnTwitter(getShareText(StringUtil.ellipsize(note.text, note.isSentByMe() ? 80 : 65)),
                        note.getShareUrl(), getActivity());
                dismiss();
            }
        });
        contentView.findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("kite_share", "click_share_other");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Plain-text targets get only the text, so the link goes into it.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getShareText(note.text) + " " + note.getShareUrl());
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_chooser_title)));
                dismiss();
            }
        });
    }

    /**
     * For other people's kites, note.sender fills in the username. The caller has already
     * shortened message if needed.
     */
    final String getShareText(String message) {
        return note.isSentByMe()
                ? Phrase.from(getActivity(), R.string.share_note_mine).put("message", message).format().toString()
                : Phrase.from(getActivity(), R.string.share_note_other).put("username", note.sender)
                .put("message", message).format().toString();
    }
}
