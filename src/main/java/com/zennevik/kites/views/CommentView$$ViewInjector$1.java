package com.zennevik.kites.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class CommentView$$ViewInjector$1 extends DebouncingOnClickListener {
    final CommentView commentView;

    CommentView$$ViewInjector$1(CommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public final void doClick(View view) {
        CommentView commentView = this.commentView;
        // comment must be set before a click, or comment.sender throws.
        if (commentView.listener != null) {
            commentView.listener.onProfilePictureClicked(commentView.comment.sender);
        }
    }
}
