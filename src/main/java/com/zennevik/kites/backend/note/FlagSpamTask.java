/*
 * Flags a public kite as spam through the public note service and reports back to no one, since
 * the task is built with a null listener.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteRequest;
import com.zennevik.kites.backend.BackendTask;

public class FlagSpamTask extends BackendTask {

    private final EndpointNoteRPCSingleKiteRequest request;

    public FlagSpamTask(String kiteId) {
        // handleResult never calls getListener, so the null listener is not dereferenced.
        super(null);
        request = new EndpointNoteRPCSingleKiteRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        request.kiteId = kiteId;
    }

    @Override
    protected final String performRequest() {
        notePublicService.get().flag_spam(request);
        // Success is returned whenever flag_spam returns without throwing.
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {

        boolean handled;

        switch(result) {
            case "RESULT_SUCCESS":
                // There is no listener to tell.
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
