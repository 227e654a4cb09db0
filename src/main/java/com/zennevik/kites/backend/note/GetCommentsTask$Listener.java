/*
 * Callback with two outcomes: the comments together with the kite they belong to, or a notice that
 * the kite was not found.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Comment;

import java.util.List;

public interface GetCommentsTask$Listener extends BackendTask$BaseListener {
    void onCommentsLoaded(List<Comment> comments, BaseNote kite);
    void onKiteNotFound();
}
