/*
 * Pins or unpins the public note of one kite through the public-note service's pin2 call and
 * reports the returned note to a PinNoteTask$Listener. The pin flag is sent as the request's
 * forwardAction, so one task covers both directions. The username and session come from the stored
 * credentials.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteActionRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PublicNote;

public class PinNoteTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointNoteRPCSingleKiteActionRequest request;
    private PublicNote pinnedNote;

    public PinNoteTask(String kiteId, boolean pin, PinNoteTask$Listener listener) {
        super(listener);
        request = new EndpointNoteRPCSingleKiteActionRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.kiteId = kiteId;
        request.forwardAction = pin;
    }

    @Override
    protected final String performRequest() {
        // The note reported to the listener is the service's reply converted with
        // PublicNote.fromEndpoint, not a locally changed copy.
        pinnedNote = PublicNote.fromEndpoint(notePublicService.get().pin2(request));

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                ((PinNoteTask$Listener) getListener()).onNotePinned(pinnedNote);
                resultHandled = true;
            } break;
        }
        return resultHandled;
    }
}
