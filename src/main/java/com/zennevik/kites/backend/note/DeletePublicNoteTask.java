/*
 * Removes a public kite by id through the public note service. The constructor builds the request
 * from the current username and session, and handleResult calls onSuccess once the remove call has
 * returned without throwing. Failures are not turned into result strings here.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class DeletePublicNoteTask extends BackendTask {

    private final EndpointNoteRPCSingleKiteRequest request;

    public DeletePublicNoteTask(String kiteId, BackendTask$SimpleListener listener) {
        super(listener);
        request = new EndpointNoteRPCSingleKiteRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        request.kiteId = kiteId;
    }

    @Override
    protected final String performRequest() {
        notePublicService.get().remove(request);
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
            // Any other result string is reported as not handled.
            default:
                handled = false;
        }

        return handled;
    }
}
