/*
 * Callback that receives the Comment the server returned after a comment was added.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.Comment;

public interface AddCommentTask$Listener extends BackendTask$BaseListener {
    void onCommentAdded(Comment comment);
}
