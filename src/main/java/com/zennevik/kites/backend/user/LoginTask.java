/*
 * Logs a user in with either a username and password or a social account id. It reports to a
 * LoginTask$Listener the profile, settings, friends, followers and note and collection ids, or one
 * of two known failures. Each constructor fills one request and sets the other to null.
 * performRequest picks the call by which request is set, converts the response and removes mutual
 * friends from the follower list. A RetrofitError is mapped to a result by the message in its JSON
 * error body.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserLogin2Response;
import com.appspot.kites_app.model.EndpointUserRPCUserLoginRequest;
import com.appspot.kites_app.model.EndpointUserRPCUserLoginSocialRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.kites.model.SocialType;
import com.zennevik.library.LoggingHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class LoginTask extends BackendTask {

    /**
     * Exactly one of these two requests is non-null, depending on the constructor used.
     */
    private final EndpointUserRPCUserLoginRequest loginRequest;
    private final EndpointUserRPCUserLoginSocialRequest socialLoginRequest;
    private List<Friend> friends;
    private List<Friend> followers;
    private Profile profile;
    private Settings settings;

    private List<String> publicNoteIds;
    private List<String> privateNoteIds;
    private List<String> collectionIds;

    public LoginTask(String username, String password, LoginTask$Listener listener) {
        super(listener);
        loginRequest = new EndpointUserRPCUserLoginRequest();
        loginRequest.username = username;
        // Only the hash from ProfileHelper.hashPassword goes into the request, never the plain
        // password.
        loginRequest.passwordHash = ProfileHelper.hashPassword(password);
        socialLoginRequest = null;
    }

    public LoginTask(SocialType socialType, String socialId, LoginTask$Listener listener) {
        super(listener);
        socialLoginRequest = new EndpointUserRPCUserLoginSocialRequest();
        // The social type is sent as its toString text.
        socialLoginRequest.socialType = socialType.toString();
        socialLoginRequest.socialId = socialId;
        loginRequest = null;
    }

    @Override
    protected final String performRequest() {
        try {
            EndpointUserRPCUserLogin2Response loginResponse = null;
            if (loginRequest != null) {
                loginResponse = userApi.get().login2(loginRequest);
            } else if (socialLoginRequest != null) {
                loginResponse = userApi.get().login_social2(socialLoginRequest);
            }

            // Covers a null reply from the chosen API call.
            if (loginResponse == null) return "RESULT_ERROR_UNKNOWN";

            profile = Profile.fromLoginProfile(loginResponse.profile);

            // Settings are read from the profile part of the response, not from a top-level field.
            settings = Settings.fromEndpointList(loginResponse.profile.settings);

            friends = Friend.toFriendList(loginResponse.friends);
            followers = Friend.toFriendList(loginResponse.followers);

            // These id lists are the response's own list objects, assigned without copying.
            this.publicNoteIds = loginResponse.publicNoteIds;
            this.privateNoteIds = loginResponse.privateNoteIds;
            this.collectionIds = loginResponse.collectionIds;

            // filter out people who are friends and followers
            List<Friend> mutuals = new ArrayList<>();
            for (Friend follower : followers) {
                // contains uses Friend.equals, so that method decides who counts as the same
                // person in both lists.
                if (friends.contains(follower)) mutuals.add(follower);
            }
            // Mutuals are gathered first and removed afterwards, because removing from followers
            // while looping over it would throw ConcurrentModificationException. Example: with
            // friends A and B and followers B and C, followers ends as C only, and B stays in
            // friends.
            followers.removeAll(mutuals);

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
                // Messages are matched ignoring case here, so user_not_found also maps to
                // RESULT_USER_NOT_FOUND.
                if ("USER_NOT_FOUND".equalsIgnoreCase(errorMessage)) return "RESULT_USER_NOT_FOUND";
                if ("INCORRECT_PASSWORD".equalsIgnoreCase(errorMessage)) return "RESULT_INCORRECT_PASSWORD";
            } catch (final JSONException e) {
                // incorrect error format
                e.printStackTrace();
            }

        }
        // Reached for an error body with another message, or one that is not in the expected JSON
        // shape.
        return "RESULT_ERROR_UNKNOWN";
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case "RESULT_SUCCESS": {
                ((LoginTask$Listener) getListener()).onLoggedIn(profile, settings, friends, followers, publicNoteIds, privateNoteIds, collectionIds);
                resultHandled = true;
            } break;

            case "RESULT_USER_NOT_FOUND": {
                ((LoginTask$Listener) getListener()).onUserNotFound();
                resultHandled = true;
            } break;

            case "RESULT_INCORRECT_PASSWORD": {
                ((LoginTask$Listener) getListener()).onIncorrectPassword();
                resultHandled = true;
            } break;
        }
        // RESULT_ERROR_UNKNOWN matches no case and returns false without calling the listener.
        return resultHandled;
    }
}
