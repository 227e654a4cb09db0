/*
 * Asks the user API to send the account details for a username, then tells a
 * ForgotDetailsTask$Listener either that they were sent or that the user does not exist. Unlike
 * the session-based tasks, the request carries only a username, taken from the caller rather than
 * from stored credentials. performRequest maps a RetrofitError to a result by reading the message
 * in its JSON error body. handleResult turns the result strings into listener calls.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserForgotDetailsRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.library.LoggingHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class ForgotDetailsTask extends BackendTask {

    private final EndpointUserRPCUserForgotDetailsRequest request;
    private String email;

    public ForgotDetailsTask(String username, ForgotDetailsTask$Listener listener) {
        super(listener);
        request = new EndpointUserRPCUserForgotDetailsRequest();
        request.username = username;
    }

    @Override
    protected final String performRequest() {
        try {
            email = userApi.get().forgot_details(request).email;
            return "RESULT_SUCCESS";
        } catch (final RetrofitError error) {
            LoggingHelper.logWithException("", error);
            // An error without a response (no connection, a timeout) has no body to read.
            if (error.getResponse() == null) return "RESULT_ERROR_UNKNOWN";

            try {
                final TypedInput body = error.getResponse().getBody();
                final String bodyString = new String(((TypedByteArray) body).getBytes());

                final JSONObject jsonError = new JSONObject(bodyString);
                final String errorMessage = jsonError.getJSONObject("error").getString("message");
                // The message is compared case-sensitively here, whereas LoginTask ignores case
                // for the same USER_NOT_FOUND text.
                if ("USER_NOT_FOUND".equals(errorMessage)) return "RESULT_USER_NOT_FOUND";
            } catch (final JSONException e) {
                // incorrect error format.
                e.printStackTrace();
            }
        }
        // Reached when the JSON body carries another message or cannot be parsed in the expected
        // shape.
        return "RESULT_ERROR_UNKNOWN";
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case "RESULT_SUCCESS": {
                ((ForgotDetailsTask$Listener) getListener()).onDetailsSent();
                resultHandled = true;
            } break;

            case "RESULT_USER_NOT_FOUND": {
                ((ForgotDetailsTask$Listener) getListener()).onUserNotFound();
                resultHandled = true;
            } break;
        }
        // RESULT_ERROR_UNKNOWN matches no case, so it returns false without calling the listener.
        return resultHandled;
    }
}
