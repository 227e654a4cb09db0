/*
 * Creates a public note at a given position. The constructor fills the request with the session,
 * message, coordinates, place and image flag. performRequest sends it through add2 and converts
 * the returned note, and handleResult passes that note to the listener.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCCreatePublicRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PublicNote;

public class AddPublicNoteTask extends BackendTask {

    private final EndpointNoteRPCCreatePublicRequest request;
    private PublicNote note;

    public AddPublicNoteTask(String message, double lat, double lon, String place, boolean isImage,
                             AddPublicNoteTask$Listener listener) {
        super(listener);

        request = new EndpointNoteRPCCreatePublicRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        request.message = message;
        request.latitude = lat;
        request.longitude = lon;
        request.place = place;
        request.waitingForImage = isImage;
    }

    @Override
    protected final String performRequest() {

        // Exceptions from the call are not caught here, so no error string is ever returned;
        // handleResult only handles RESULT_SUCCESS.
        note = PublicNote.fromEndpoint(notePublicService.get().add2(request).note);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean successfullyHandled = false;

        switch(result) {
            case "RESULT_SUCCESS":
                ((AddPublicNoteTask$Listener) getListener()).onPublicNoteAdded(note);
                successfullyHandled = true;
                break;
        }

        return successfullyHandled;
    }
}
