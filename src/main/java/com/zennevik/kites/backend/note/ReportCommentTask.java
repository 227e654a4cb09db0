/*
 * Flags one comment through the comment service's flag call, using the stored username and
 * session. performRequest ignores the reply and returns RESULT_SUCCESS whenever the call returns
 * without throwing. handleResult only marks that result as handled.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCFlagCommentRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class ReportCommentTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointNoteRPCFlagCommentRequest request;

    public ReportCommentTask(String commentId) {
        // Null is passed as the listener, so handleResult must never call getListener.
        super(null);
        request = new EndpointNoteRPCFlagCommentRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.commentId = commentId;
    }

    @Override
    protected final String performRequest() {
        noteCommentService.get().flag(request);

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                // There is no listener to tell.
                resultHandled = true;
            } break;
        }
        return resultHandled;
    }
}
