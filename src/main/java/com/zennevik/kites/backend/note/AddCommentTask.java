/*
 * Adds a comment to a kite. The constructor builds the request from the current username and
 * session, performRequest sends it and keeps the returned comment, and handleResult passes that
 * comment to the listener. handleResult reads mComment, so that field only has a value after
 * performRequest has returned.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCAddCommentRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.Comment;

public class AddCommentTask extends BackendTask {

    private static final String RESULT_SUCCESS = "RESULT_SUCCESS";

    private Comment mComment;
    private final EndpointNoteRPCAddCommentRequest mRequest;

    public AddCommentTask(String kiteId, String message, AddCommentTask$Listener listener) {
        super(listener);

        mRequest = new EndpointNoteRPCAddCommentRequest();
        mRequest.username = app.getUsername();
        mRequest.session = app.getSession();

        mRequest.kiteId = kiteId;
        mRequest.message = message;
    }

    @Override
    protected final String performRequest() {
        // Any exception from the service call leaves this method without a result string.
        mComment = Comment.fromEndpoint(noteCommentService.get().add(mRequest));

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean successfullyHandled = false;

        switch(result) {
            case RESULT_SUCCESS:
                ((AddCommentTask$Listener) getListener()).onCommentAdded(mComment);
                successfullyHandled = true;
                break;
        }

        return successfullyHandled;
    }
}
