/*
 * Builds the whole request in the constructor, so the credentials and both hashes are fixed when
 * the task is created. performRequest maps a server rejection whose JSON error message is
 * INCORRECT_PASSWORD to its own result string. handleResult routes that string to
 * onPasswordIncorrect and success to onSuccess.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserUpdatePasswordRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.library.LoggingHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

/**
 * Changes the password. Like the login, only password hashes are sent.
 */
public class UpdatePasswordTask extends BackendTask {

    private final EndpointUserRPCUserUpdatePasswordRequest request = new EndpointUserRPCUserUpdatePasswordRequest();

    public UpdatePasswordTask(String oldPassword, String newPassword, UpdatePasswordTask$Listener listener) {
        super(listener);
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.passwordHash = ProfileHelper.hashPassword(oldPassword);
        request.newPasswordHash = ProfileHelper.hashPassword(newPassword);
    }

    @Override
    protected final String performRequest() {
        try {
            userApi.get().update_password(request);
            return "RESULT_SUCCESS";
        } catch (final RetrofitError error) {
            LoggingHelper.logWithException("", error);
            // NETWORK errors are rethrown so BackendTask's catch reports them through
            // onNetworkError. All other kinds are examined here and never reach that catch.
            if (error.getKind() == RetrofitError.Kind.NETWORK) throw error;
            try {
                // Reads the raw error body, expected in the shape {"error": {"message": ...}}.
                // Another message, or a body without those keys, falls through to
                // RESULT_ERROR_UNKNOWN.
                final String body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                if ("INCORRECT_PASSWORD".equals(new JSONObject(body).getJSONObject("error").getString("message"))) {
                    return "RESULT_INCORRECT_PASSWORD";
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        // handleResult does not claim this result, so BackendTask ends it in onError.
        return "RESULT_ERROR_UNKNOWN";
    }

    @Override
    protected final boolean handleResult(String result) {
        // Only the two strings returned above are claimed. Everything else returns false and falls
        // back to BackendTask's error callbacks.
        switch (result) {
            case "RESULT_SUCCESS":
                ((UpdatePasswordTask$Listener) getListener()).onSuccess();
                return true;
            case "RESULT_INCORRECT_PASSWORD":
                ((UpdatePasswordTask$Listener) getListener()).onPasswordIncorrect();
                return true;
        }
        return false;
    }
}
