/*
 * Supplies comments to a list view. setComments sorts the list and signals a refresh, and getView
 * reuses or creates a CommentView that shares one profile-picture listener, then fills it with the
 * comment at that position.
 */
package com.zennevik.kites.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennevik.kites.model.Comment;
import com.zennevik.kites.views.CommentView;
import com.zennevik.kites.views.OnProfilePictureClickedListener;

import java.util.Collections;
import java.util.List;

public class CommentsAdapter extends BaseAdapter {
    public List<Comment> comments;
    private OnProfilePictureClickedListener listener;

    public final void setComments(List<Comment> comments) {
        this.comments = comments;
        // Sorts the caller's list in place by Comment's natural order, so the displayed order
        // follows that ordering.
        Collections.sort(this.comments);
        notifyDataSetChanged();
    }

    public CommentsAdapter(OnProfilePictureClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Before setComments is called the list is null and the adapter reports no rows.
        return this.comments != null ? this.comments.size() : 0;
    }

    public final Comment getComment(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        Comment comment = this.getComment(position);
        // The id is the hash of the comment id string widened to long, so comments with equal ids
        // get equal row ids.
        return comment.commentId.hashCode();
    }

    @Override
    public Object getItem(int position) {
        return this.getComment(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentView commentView = (CommentView) convertView;
        // The listener is set only on new views; a recycled view already carries it.
        if(commentView == null) {
            commentView = new CommentView(parent.getContext());
            commentView.setListener(this.listener);
        }
        commentView.setComment(this.getComment(position));
        return commentView;
    }
}
