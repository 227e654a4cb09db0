/*
 * Congratulates the user on a first star by naming who starred a note and the note's place,
 * animating a star icon and offering sharing. newInstance stores the starrer and the note id.
 * onCreate loads the note from the public notes table, and createContentView then reads the note's
 * place. Each share method records an analytics event, shares and dismisses, and the dismiss
 * override records a second event, so every share path logs two events.
 */
package com.zennevik.kites.fragments.dialogs;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.holdr.Holdr_DialogStarAchievement;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.store.KitesDatabase;
import com.squareup.phrase.Phrase;

import javax.inject.Inject;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import com.zennevik.kites.helpers.ViewUtil;

public class StarAchievementDialog extends KitesBaseDialogFragment {

    /**
     * Both fields are set by the inject adapter before onCreate runs.
     */
    @Inject SocialHelper socialHelper;
    @Inject KitesDatabase database;

    /**
     * Loaded in onCreate. createContentView reads note.place, so the note must exist by then.
     */
    private BaseNote note;

    public static StarAchievementDialog newInstance(String starrer, String noteId) {
        StarAchievementDialog dialog = new StarAchievementDialog();
        Bundle args = newBundle(R.string.star_achievement_title, -1, R.string.star_achievement_positive);
        args.putString("STARRER", starrer);
        args.putString("NOTE_ID", noteId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up only among public notes, using the id passed to newInstance.
        note = database.publicNotesTable.findNoteById(getArguments().getString("NOTE_ID"));
    }

    @Override
    protected final void createContentView(LayoutInflater inflater, ViewGroup parent) {
        View contentView = inflater.inflate(R.layout.dialog_star_achievement, parent);
        final Holdr_DialogStarAchievement holder = new Holdr_DialogStarAchievement(contentView);
        // All three star buttons get the same accent tint.
        holder.firstStarButton.setColorFilter(getAccentColor());
        holder.secondStarButton.setColorFilter(getAccentColor());
        holder.thirdStarButton.setColorFilter(getAccentColor());
        final String starrer = getArguments().getString("STARRER");
        // Keeps the text before the first comma, so "Oslo, Norway" gives "Oslo". A place without a
        // comma is kept whole.
        final String place = note.place.split(",")[0];
        SpannableStringBuilder text = new SpannableStringBuilder(Phrase.from(getActivity(), R.string.star_achievement_text)
                .put("username", starrer)
                .put("place", place)
                .format().toString());
        // Bolds the first starrer.length() characters, which relies on the formatted text starting
        // with the name. For example, in a 30-character text with the place "Oslo", the second
        // span covers 25 to 29.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, starrer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the place is followed by one trailing character that stays unstyled
        text.setSpan(new StyleSpan(Typeface.BOLD),
                text.length() - place.length() - 1,
                text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.titleText.setText(text);

        // Waits for layout so the icon has a measured size before its pivot is set.
        holder.starIcon.getViewTreeObserver().addOnGlobalLayoutListener(new StarAnimationLayoutListener(this, holder));
    }

    final void shareOnFacebook() {
        trackEvent("first_star_share", "click_share_facebook");
        socialHelper.shareOnFacebook(getString(R.string.star_achievement_share), getString(R.string.share_facebook_title),
                getString(R.string.share_link_url), getActivity(), null);
        // This is the overridden dismiss below, so this path also logs "dismissed".
        dismiss();
    }

    final void shareOnTwitter() {
        trackEvent("first_star_share", "click_share_twitter");
        SocialHelper.shareOnTwitter(getString(R.string.star_achievement_share),
                getString(R.string.share_link_url), getActivity());
        dismiss();
    }

    final void shareOnOtherApps() {
        trackEvent("first_star_share", "click_share_other");
        // The text and the link are joined by a single space into one plain-text message.
        String shareText = getString(R.string.star_achievement_share) + " "
                + getString(R.string.share_link_url);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Wrapped in a chooser so the user picks the target app each time.
        getActivity().startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_chooser_title)));
        dismiss();
    }

    @Override
    public void dismiss() {
        // Logged before the base dismiss runs, and also reached from each share method.
        trackEvent("first_star_share", "dismissed");
        super.dismiss();
    }

    static class StarAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final StarAchievementDialog dialog;

        final Holdr_DialogStarAchievement holder;

        StarAnimationLayoutListener(StarAchievementDialog dialog, Holdr_DialogStarAchievement holder) {
            this.dialog = dialog;
            this.holder = holder;
        }

        @Override
        public void onGlobalLayout() {
            // Integer halving places the pivot at the centre, so scaling and rotation stay
            // centred. A width of 75 gives a pivot of 37.
            holder.starIcon.setPivotX(holder.starIcon.getWidth() / 2);
            holder.starIcon.setPivotY(holder.starIcon.getHeight() / 2);
            // Grows from 0 to full size with a bounce over 1950 ms, and the Y axis matches this
            // exactly.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.starIcon, "scaleX", 0f, 1f);
            scaleX.setInterpolator(new BounceInterpolator());
            scaleX.setDuration(1950);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.starIcon, "scaleY", 0f, 1f);
            scaleY.setInterpolator(new BounceInterpolator());
            scaleY.setDuration(1950);
            // 504 degrees is one full turn plus 144. The spin runs linearly over 1300 ms, so it
            // stops before the bounce finishes.
            ObjectAnimator rotate = ObjectAnimator.ofFloat(holder.starIcon, "rotation", 0, 504f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(1300);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(scaleX, scaleY, rotate);
            set.start();
            // run the animation only once
            ViewUtil.removeOnGlobalLayoutListener(holder.starIcon, this);
        }
    }
}
