/*
 * Loads the comments of a kite together with the kite itself. performRequest asks the comment
 * service for both and converts the comments and whichever note the response carries. It maps a
 * KITE_NOT_FOUND error body to a result of its own. handleResult turns the result into either
 * onCommentsLoaded or onKiteNotFound. Other failures end as RESULT_ERROR_UNKNOWN and are reported
 * as unhandled.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCGetCommentsRequest;
import com.appspot.kites_app.model.EndpointNoteRPCGetCommentsResponse;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Comment;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.library.LoggingHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class GetCommentsTask extends BackendTask {

    private static final String RESULT_KITE_NOT_FOUND = "RESULT_KITE_NOT_FOUND";

    private EndpointNoteRPCGetCommentsRequest request = new EndpointNoteRPCGetCommentsRequest();

    private List<Comment> comments;
    private BaseNote note;

    public GetCommentsTask(String kiteId, GetCommentsTask$Listener listener) {
        super(listener);

        request.username = app.getUsername();
        request.session = app.getSession();
        request.kiteId = kiteId;
        // Asks the server to send the note along with the comments; performRequest converts that
        // note into the note field.
        request.returnNote = true;
    }

    @Override
    protected final String performRequest() {
        try {
            EndpointNoteRPCGetCommentsResponse response = noteCommentService.get().get(request);
            comments = Comment.toCommentList(response.comments);

            // The public note is tried first, and the private note is converted only if that
            // conversion yields null.
            note = PublicNote.fromEndpoint(response.notePublic);
            if(note == null)
                note = PrivateNote.fromEndpoint(response.notePrivate);

        } catch (RetrofitError e) {
            LoggingHelper.logWithException("", e);
            // An error without a response (no connection, a timeout) has no body to read.
            if (e.getResponse() == null) return "RESULT_ERROR_UNKNOWN";

            try {
                // A KITE_NOT_FOUND message in the JSON error body becomes a separate result, so
                // the listener can tell a missing kite apart from other failures. Bodies that
                // cannot be parsed fall through to the error result.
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
                ((GetCommentsTask$Listener) getListener()).onCommentsLoaded(comments, note);
                handled = true;
                break;
            case RESULT_KITE_NOT_FOUND:
                ((GetCommentsTask$Listener) getListener()).onKiteNotFound();
                handled = true;
                break;
            default:
                handled = false;
        }

        return handled;
    }
}
