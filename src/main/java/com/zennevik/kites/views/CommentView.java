/*
 * A horizontal LinearLayout row showing one comment. Construction inflates list_item_comment into
 * itself, wraps it in a Holdr_ListItemComment and runs ButterKnife injection for the profile
 * click. setComment stores the comment, which that click reads later, and switches between a
 * deleted look and a normal one. Each branch sets color, typeface and message visibility, so a
 * reused row keeps no state from its previous comment.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.holdr.Holdr_ListItemComment;
import com.zennevik.kites.model.Comment;

public class CommentView
        extends LinearLayout {
    OnProfilePictureClickedListener listener;

    private Holdr_ListItemComment holder;

    public CommentView(Context context) {
        // Chains through the private byte and char constructors to the one that builds the view;
        // the ignored arguments only select overloads.
        this(context, (byte) 0);
    }

    private CommentView(Context context, byte ignoreme) {
        this(context, '\0');
    }

    private CommentView(Context context, char ignoreme) {
        // Null attrs and a defStyleAttr of 0 mean no XML attributes and no default style.
        super(context, null, 0);

        setOrientation(LinearLayout.HORIZONTAL);

        // With attachToRoot true, the inflated children become children of this layout, which is
        // why the holder and ButterKnife are given this.
        LayoutInflater.from(context).inflate(R.layout.list_item_comment, this, true);
        holder = new Holdr_ListItemComment(this);
        ButterKnife.inject(this);

        final int color = context.getResources().getColor(R.color.back_comment);
        setBackgroundColor(color);
    }

    Comment comment;

    public void setListener(OnProfilePictureClickedListener listener) {
        this.listener = listener;
    }

    public void setComment(Comment comment) {
        this.comment = comment;

        if (comment.isDeleted()) {
            holder.avatar.setUserObscured(comment.sender);

            holder.nameText.setTextColor(getContext().getResources().getColor(R.color.text_light_grey));
            // A deleted value of 2 shows comment_removed, and any other deleted value shows
            // comment_deleted.
            holder.nameText.setText(comment.deleted == 2 ? R.string.comment_removed : R.string.comment_deleted);
            holder.nameText.setTypeface(null, Typeface.ITALIC);

            holder.messageText.setVisibility(View.GONE);
        } else {
            // Falls back to the raw sender when senderName is null, so the bold span below always
            // has a string to measure.
            String senderName = (null == comment.senderName) ? comment.sender : comment.senderName;

            Spannable text = new SpannableString(senderName + " " + comment.message);
            // Both spans cover only the name: for a 5-character name, characters 0 to 4 are
            // colored and bold, and the space and message stay plain.
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kites_main)), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, senderName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameText.setText(text);
            holder.nameText.setTextColor(getContext().getResources().getColor(R.color.text_dark_grey));
            holder.nameText.setTypeface(null, Typeface.NORMAL);

            // In this state messageText carries the relative time of comment.date, while the
            // message itself is shown in nameText after the name.
            holder.messageText.setText(StringUtil.getRelativeTimeWithDateTime(getResources(), comment.date));
            holder.messageText.setVisibility(VISIBLE);

            holder.avatar.setUser(comment.sender);
        }
    }
}
