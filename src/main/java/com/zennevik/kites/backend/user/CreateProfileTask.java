/*
 * Creates a user account through the user API with a password, social ids or both. It reports a
 * new Profile and Settings, or a taken username, to a CreateProfileTask$Listener. The constructor
 * copies the details into fields and into the request. performRequest sends the request, builds
 * the Profile locally from those fields plus the returned session, and maps a RetrofitError to a
 * result string by reading the message in its JSON body. handleResult turns the result strings
 * into listener calls.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserCreateRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserCreateResponse;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.library.LoggingHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class CreateProfileTask extends BackendTask {

    private final EndpointUserRPCUserCreateRequest request;
    private final String username;
    private final String name, email;
    /**
     * Only whether a password was given is kept here. The password itself leaves this class only
     * as the hash from ProfileHelper.hashPassword.
     */
    private final boolean hasPassword;
    private final String facebookId, twitterId, googleId;
    private Profile profile;
    private Settings settings;

    public CreateProfileTask(String username, String name, String email, String password, CreateProfileTask$Listener listener) {
        // The short form signs up with a password and leaves all three social ids null.
        this(username, name, email, password, null, null, null, listener);
    }

    public CreateProfileTask(String username, String name, String email, String password, String facebookId, String twitterId, String googleId, CreateProfileTask$Listener listener) {
        super(listener);
        this.username = username;
        this.name = name;
        this.email = email;
        // A null password gives hasPassword false, and no passwordHash is set on the request.
        this.hasPassword = password != null;

        this.facebookId = facebookId;
        this.twitterId = twitterId;
        this.googleId = googleId;

        request = new EndpointUserRPCUserCreateRequest();
        request.username = username;
        request.name = name;
        // Optional values are set only when non-null, so a null argument leaves that request field
        // untouched.
        if (email != null) request.email = email;
        if (password != null) request.passwordHash = ProfileHelper.hashPassword(password);
        if (facebookId != null) request.facebookId = facebookId;
        if (twitterId != null) request.twitterId = twitterId;
        if (googleId != null) request.googleId = googleId;
    }

    @Override
    protected final String performRequest() {
        try {
            final EndpointUserRPCUserCreateResponse createProfileResponse = userApi.get().create(request);
            final String session = createProfileResponse.session;

            // Only the session comes from the server reply. The other values are the ones given to
            // the constructor.
            profile = new Profile(username, name, email, null, session, facebookId, twitterId, googleId, hasPassword, 0);
            settings = Settings.fromEndpointList(createProfileResponse.settings);

            return "RESULT_SUCCESS";
        } catch (final RetrofitError error) {
            LoggingHelper.logWithException("", error);
            // An error without a response (no connection, a timeout) has no body to read.
            if (error.getResponse() == null) return "RESULT_ERROR_UNKNOWN";

            try {
                final TypedInput body = error.getResponse().getBody();
                // The cast assumes the error body is a TypedByteArray. The bytes are decoded with
                // the platform default charset.
                final String bodyString = new String(((TypedByteArray) body).getBytes());

                final JSONObject jsonError = new JSONObject(bodyString);
                // The body must be a JSON object with an "error" object holding a string
                // "message". Any other shape throws JSONException, which ends in
                // RESULT_ERROR_UNKNOWN.
                final String errorMessage = jsonError.getJSONObject("error").getString("message");
                // Only the exact, case-sensitive message USERNAME_TAKEN maps to
                // RESULT_USERNAME_USED. Every other message falls through to RESULT_ERROR_UNKNOWN.
                if ("USERNAME_TAKEN".equals(errorMessage)) return "RESULT_USERNAME_USED";
            } catch (final JSONException e) {
                // incorrect error format.
                e.printStackTrace();
            }
        }
        return "RESULT_ERROR_UNKNOWN";
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case "RESULT_SUCCESS": {
                ((CreateProfileTask$Listener) getListener()).onProfileCreated(profile, settings);
                resultHandled = true;
            } break;

            case "RESULT_USERNAME_USED": {
                ((CreateProfileTask$Listener) getListener()).onUsernameTaken();
                resultHandled = true;
            } break;
        }
        // RESULT_ERROR_UNKNOWN matches no case, so it returns false and no listener method is
        // called.
        return resultHandled;
    }
}
