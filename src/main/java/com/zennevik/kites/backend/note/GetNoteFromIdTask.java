/*
 * Loads one kite by id. The id is wrapped in a one-element list for the multi-kite request, and
 * the id decides whether the public or the private note service is asked. The first note in the
 * reply is converted and kept for handleResult. A KITE_NOT_FOUND error body becomes a separate
 * result, so the listener hears onKiteNotFound instead of onNoteLoaded; other errors are reported
 * as unhandled.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCMultiKitesRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.library.LoggingHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class GetNoteFromIdTask extends BackendTask {

    private static final String RESULT_KITE_NOT_FOUND = "RESULT_KITE_NOT_FOUND";

    private final EndpointNoteRPCMultiKitesRequest request;

    private BaseNote note;

    public GetNoteFromIdTask(String kiteId, GetNoteFromIdTask$Listener listener) {
        super(listener);
        request = new EndpointNoteRPCMultiKitesRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        // Arrays.asList gives a fixed-size list holding just this id, which performRequest reads
        // back as element 0.
        request.kiteIds = Arrays.asList(kiteId);
    }

    @Override
    protected final String performRequest() {
        try {
            // The id test picks the service, and only index 0 of the reply's notes list is read,
            // matching the single id sent.
            if (BaseNote.isPublicNoteId(request.kiteIds.get(0))) {
                note = PublicNote.fromEndpoint(notePublicService.get().get(request).notes.get(0));
            } else {
                note = PrivateNote.fromEndpoint(notePrivateService.get().get(request).notes.get(0));
            }
        } catch (RetrofitError e) {
            LoggingHelper.logWithException("", e);
            // An error without a response (no connection, a timeout) has no body to read.
            if (e.getResponse() == null) return "RESULT_ERROR_UNKNOWN";

            try {
                // The error body is read as {"error": {"message": ...}}. A JSONException is
                // printed and leads to the error result.
                JSONObject jsonResponse = new JSONObject(new String(((TypedByteArray) e.getResponse()
                        .getBody()).getBytes()));

                jsonResponse = jsonResponse.getJSONObject("error");
                String message = jsonResponse.getString("message");

                if (message.equals("KITE_NOT_FOUND")) {
                    return RESULT_KITE_NOT_FOUND;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return "RESULT_ERROR_UNKNOWN";
        }

        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {

        boolean handled;

        switch(result) {
            case "RESULT_SUCCESS":
                ((GetNoteFromIdTask$Listener) getListener()).onNoteLoaded(note);
                handled = true;
                break;
            case RESULT_KITE_NOT_FOUND:
                ((GetNoteFromIdTask$Listener) getListener()).onKiteNotFound();
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;

    }
}
