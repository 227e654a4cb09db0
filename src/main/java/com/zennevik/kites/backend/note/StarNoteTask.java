/*
 * Stars or unstars the public note of one kite through the public-note service's star2 call and
 * reports the returned note to a StarNoteTask$Listener. The flag is sent as forwardAction, so one
 * task covers both directions. Credentials come from the stored username and session.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteActionRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PublicNote;

public class StarNoteTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointNoteRPCSingleKiteActionRequest request;
    private PublicNote starredNote;

    public StarNoteTask(String kiteId, boolean star, StarNoteTask$Listener listener) {
        super(listener);
        request = new EndpointNoteRPCSingleKiteActionRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.kiteId = kiteId;
        // This is the same forwardAction field that PinNoteTask uses for its pin flag.
        request.forwardAction = star;
    }

    @Override
    protected final String performRequest() {
        // The listener gets the service's reply converted with PublicNote.fromEndpoint.
        starredNote = PublicNote.fromEndpoint(notePublicService.get().star2(request));

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                ((StarNoteTask$Listener) getListener()).onNoteStarred(starredNote);
                resultHandled = true;
            } break;
        }
        return resultHandled;
    }
}
