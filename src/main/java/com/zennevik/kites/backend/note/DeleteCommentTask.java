/*
 * Deletes a comment by id. performRequest calls the comment service's delete and returns success
 * whenever that call returns, and handleResult then calls onSuccess on the simple listener. No
 * exception is caught here, so a failed call never produces a result string.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCDeleteCommentRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class DeleteCommentTask extends BackendTask {

    private final EndpointNoteRPCDeleteCommentRequest request;

    public DeleteCommentTask(String commentId, BackendTask$SimpleListener listener) {
        super(listener);
        request = new EndpointNoteRPCDeleteCommentRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        request.commentId = commentId;
    }

    @Override
    protected final String performRequest() {
        noteCommentService.get().delete(request);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {

        boolean handled;

        switch(result) {
            case "RESULT_SUCCESS":
                ((BackendTask$SimpleListener) getListener()).onSuccess();
                handled = true;
                break;
            // Only reached with a result string this class never returns; such a result is
            // reported as unhandled.
            default:
                handled = false;
        }

        return handled;
    }
}
