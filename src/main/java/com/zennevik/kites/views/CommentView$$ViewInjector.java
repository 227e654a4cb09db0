/*
 * ButterKnife binding for CommentView: inject attaches a debounced listener to the required
 * profile_button, and a click passes the current comment's sender to the view's listener if one is
 * set.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;

public class CommentView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CommentView target, Object source) {
        finder.findRequiredView(source, R.id.profile_button, "method 'onProfilePictureClicked'").setOnClickListener(new ProfileClickListener(target));
    }

    public static void reset(CommentView target) {
    }

    static final class ProfileClickListener extends DebouncingOnClickListener {
        final CommentView commentView;

        ProfileClickListener(CommentView commentView) {
            this.commentView = commentView;
        }

        @Override
        public final void doClick(View view) {
            CommentView commentView = this.commentView;
            if (commentView.listener != null) {
                // Expects setComment to have run, since it reads sender from the stored comment.
                commentView.listener.onProfilePictureClicked(commentView.comment.sender);
            }
        }
    }
}
