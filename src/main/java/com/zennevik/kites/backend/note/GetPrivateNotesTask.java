/*
 * Loads the private notes for a list of kite ids from the private-note service and gives them to a
 * GetPrivateNotesTask$Listener, split into sent and received lists. The constructor builds the
 * request from the stored username and session. performRequest makes the call and fills both
 * lists. handleResult then passes them to the listener, together with the kite ids from the
 * request. Both lists stay null until performRequest has run.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointModelRpcRPCPrivateNoteList;
import com.appspot.kites_app.model.EndpointNoteRPCMultiKitesRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PrivateNote;

import java.util.ArrayList;
import java.util.List;

public class GetPrivateNotesTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointNoteRPCMultiKitesRequest request;
    private List<PrivateNote> sentNotes, receivedNotes;

    public GetPrivateNotesTask(List<String> kiteIds, GetPrivateNotesTask$Listener listener) {
        super(listener);
        request = new EndpointNoteRPCMultiKitesRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.kiteIds = kiteIds;
    }

    @Override
    protected final String performRequest() {
        final EndpointModelRpcRPCPrivateNoteList notesList = notePrivateService.get().get(request);
        // Fresh lists are made on every run, so running again replaces an earlier result instead
        // of adding to it.
        receivedNotes = new ArrayList<>();
        sentNotes = new ArrayList<>();
        // A note sent by the current user goes to sentNotes and any other note to receivedNotes,
        // so each note lands in exactly one list.
        for (final PrivateNote note : PrivateNote.toPrivateNoteList(notesList.notes)) {
            if (note.isSentByMe()) sentNotes.add(note);
            else receivedNotes.add(note);
        }

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                ((GetPrivateNotesTask$Listener) getListener()).onPrivateNotesLoaded(request.kiteIds, sentNotes, receivedNotes);
                resultHandled = true;
            } break;
        }
        // Any result other than RESULT_SUCCESS returns false and does not call the listener.
        return resultHandled;
    }
}
