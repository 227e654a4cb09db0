/*
 * Sets the status of a private kite and reports success through a simple listener. When a Retrofit
 * error occurs, its body is read as JSON, and the server message KITE_DELETED is turned into
 * success. Every other error becomes RESULT_ERROR_UNKNOWN, which handleResult leaves unhandled.
 */
package com.zennevik.kites.backend.note;

import com.appspot.kites_app.model.EndpointNoteRPCUpdateStatusRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.library.LoggingHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

public class ChangeStatusTask extends BackendTask {

    private final EndpointNoteRPCUpdateStatusRequest request;

    public ChangeStatusTask(String kiteId, String status, BackendTask$SimpleListener listener) {
        super(listener);
        request = new EndpointNoteRPCUpdateStatusRequest();
        request.username = app.getUsername();
        request.session = app.getSession();
        request.kiteId = kiteId;
        request.status = status;
    }

    @Override
    protected final String performRequest() {
        try {
            notePrivateService.get().update_status(request);
        } catch (RetrofitError e) {
            LoggingHelper.logWithException("", e);
            // An error without a response (no connection, a timeout) has no body to read.
            if (e.getResponse() == null) return "RESULT_ERROR_UNKNOWN";

            try {
                // The error body is expected to look like {"error": {"message": ...}}. A missing
                // key or invalid JSON throws JSONException, which is printed and falls through to
                // the error result.
                JSONObject jsonResponse = new JSONObject(new String(((TypedByteArray) e.getResponse()
                        .getBody()).getBytes()));

                jsonResponse = jsonResponse.getJSONObject("error");
                String message = jsonResponse.getString("message");

                // A kite that is already deleted counts as a successful status change
                if (message.equals("KITE_DELETED")) {
                    return "RESULT_SUCCESS";
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // Reached for any message other than KITE_DELETED and for bodies that could not be
            // parsed.
            return "RESULT_ERROR_UNKNOWN";
        }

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
            // RESULT_ERROR_UNKNOWN lands here, and no listener method is called.
            default:
                handled = false;
        }

        return handled;
    }
}
