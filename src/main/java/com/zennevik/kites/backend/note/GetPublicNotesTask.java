/*
 * Fetches the public notes for a list of kite ids from the public-note service and passes them to
 * a GetPublicNotesTask$Listener. The constructor fills the request from the stored credentials and
 * keeps the kite id list. performRequest converts the returned notes with
 * PublicNote.fromEndpointList, and handleResult hands both the ids and the notes to the listener.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCMultiKitesRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.PublicNote;

import java.util.List;

public class GetPublicNotesTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointNoteRPCMultiKitesRequest request;
    private List<String> kiteIds;
    private List<PublicNote> publicNotes;

    public GetPublicNotesTask(List<String> kiteIds, GetPublicNotesTask$Listener listener) {
        super(listener);
        request = new EndpointNoteRPCMultiKitesRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.kiteIds = kiteIds;
        // This field and the request hold the same list reference, so the listener receives the
        // very list that was sent.
        this.kiteIds = kiteIds;
    }

    @Override
    protected final String performRequest() {
        publicNotes = PublicNote.fromEndpointList(notePublicService.get().get(request).notes);

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                ((GetPublicNotesTask$Listener) getListener()).onPublicNotesLoaded(kiteIds, publicNotes);
                resultHandled = true;
            } break;
        }
        return resultHandled;
    }
}
