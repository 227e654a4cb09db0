/*
 * Fetches converted private notes for the current session. The request carries only the username
 * and session, with no kite id. performRequest stores the converted list, which handleResult then
 * passes to onConvertedNotesLoaded.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCSingleKiteRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public class GetConvertedNotesTask extends BackendTask {

    private List<PrivateNote> notes;

    private EndpointNoteRPCSingleKiteRequest request = new EndpointNoteRPCSingleKiteRequest();

    public GetConvertedNotesTask(GetConvertedNotesTask$Listener listener) {
        super(listener);

        request.username = app.getUsername();
        request.session = app.getSession();
    }

    @Override
    protected final String performRequest() {
        // Service exceptions are not caught, so the only result returned is RESULT_SUCCESS.
        notes = PrivateNote.toPrivateNoteList(notePrivateService.get().get_converted(request).notes);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {

        boolean handled;

        switch(result) {
            case "RESULT_SUCCESS":
                ((GetConvertedNotesTask$Listener) getListener()).onConvertedNotesLoaded(notes);
                handled = true;
                break;
            // Any other result is reported as unhandled.
            default:
                handled = false;
        }

        return handled;
    }

}
