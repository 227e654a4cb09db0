/*
 * Wires the final page's buttons. Done ends the walkthrough, and "leave another" goes back to the
 * opening page. The Facebook, Twitter and generic share buttons each build share text from the
 * note created on the message page, choosing the template by whether the current user sent it.
 */
package com.zennevik.kites.activities;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.helpers.social.SocialHelper$ShareListener;
import com.zennevik.kites.model.PublicNote;
import com.squareup.phrase.Phrase;

public class KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment target, Object source) {
        // Done finishes the activity and so ends the walkthrough.
        finder.findRequiredView(source, 2131493175, "method 'onDoneClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEvent("creation_walkthrough", "click_finished", null);
                target.getWalkthroughActivity().finish();
            }
        });
        // "Leave another" returns to page 0. The message page clears its text when it is next
        // shown.
        finder.findRequiredView(source, 2131493174, "method 'onLeaveAnotherClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEvent("creation_walkthrough", "click_leave_another", null);
                target.getWalkthroughActivity().moveToFirstPage();
            }
        });
        finder.findRequiredView(source, 2131493107, "method 'onFacebookClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every share handler reads createdNote and does nothing while it is null, sending
                // no event either.
                PublicNote note = target.getWalkthroughActivity().createdNote;
                if (note != null) {
                    target.sendEvent("creation_walkthrough", "click_share_facebook", null);
                    // A note sent by the current user fills only {message}. Any other note also
                    // fills {username} with the sender.
                    String shareText = note.isSentByMe()
                            ? Phrase.from(target.getActivity(), R.string.share_note_mine).put("message", note.text).format().toString()
                            : Phrase.from(target.getActivity(), R.string.share_note_other).put("username", note.sender)
                            .put("message", note.text).format().toString();
                    // Sends the text, a title resource, the note's share URL and the host
                    // activity. The listener reports success as a boolean.
                    target.socialHelper.shareOnFacebook(shareText, target.getString(R.string.share_facebook_title), note.getShareUrl(),
                            target.getActivity(), new SocialHelper$ShareListener() {
                                @Override
                                public final void onShareResult(boolean result) {
                                    // Only a failed share gives feedback, as a server-error toast.
                                    // Success is silent.
                                    if (!result) {
                                        target.showToast(R.string.kites_error_server_other);
                                    }
                                }
                            });
                }
            }
        });
        finder.findRequiredView(source, 2131493108, "method 'onTwitterClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                PublicNote note = target.getWalkthroughActivity().createdNote;
                if (note != null) {
                    target.sendEvent("creation_walkthrough", "click_share_twitter", null);
                    // The Twitter text cuts the message with StringUtil.ellipsize: to 80 for the
                    // user's own note and to 65 for another sender's. The URL goes separately.
                    SocialHelper.shareOnTwitter(note.isSentByMe()
                            ? Phrase.from(target.getActivity(), R.string.share_note_mine)
                            .put("message", StringUtil.ellipsize(note.text, 80)).format().toString()
                            : Phrase.from(target.getActivity(), R.string.share_note_other).put("username", note.sender)
                            .put("message", StringUtil.ellipsize(note.text, 65)).format().toString(),
                            note.getShareUrl(), target.getActivity());
                }
            }
        });
        finder.findRequiredView(source, 2131493109, "method 'onShareClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                PublicNote note = target.getWalkthroughActivity().createdNote;
                if (note != null) {
                    target.sendEvent("creation_walkthrough", "click_share_other", null);
                    // For the generic share the URL is added to the text after a space, because
                    // the intent carries a single text extra.
                    String shareText = (note.isSentByMe()
                            ? Phrase.from(target.getActivity(), R.string.share_note_mine).put("message", note.text).format().toString()
                            : Phrase.from(target.getActivity(), R.string.share_note_other).put("username", note.sender)
                            .put("message", note.text).format().toString())
                            + " " + note.getShareUrl();
                    // A plain-text ACTION_SEND shown through a chooser, so the user picks the
                    // receiving app each time.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    target.startActivity(Intent.createChooser(shareIntent, target.getString(R.string.share_chooser_title)));
                }
            }
        });
    }

    public static void reset(KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment target) {
    }
}
