/*
 * The constructor is private, so callers pick the field through the factory methods, which fix the
 * field name sent to the server. forSocial takes the name from the SocialType's userField. Every
 * variant shares the same request shape and the same success handling.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserUpdateProfileRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.model.SocialType;

/**
 * Changes one field of the profile; the server takes the field's name and its new value.
 */
public class UpdateProfileTask extends BackendTask {

    private final EndpointUserRPCUserUpdateProfileRequest request = new EndpointUserRPCUserUpdateProfileRequest();

    private UpdateProfileTask(String field, String value, BackendTask$SimpleListener listener) {
        super(listener);
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.field = field;
        request.value = value;
    }

    public static UpdateProfileTask forName(String name, BackendTask$SimpleListener listener) {
        return new UpdateProfileTask("name", name, listener);
    }

    public static UpdateProfileTask forEmail(String email, BackendTask$SimpleListener listener) {
        return new UpdateProfileTask("email", email, listener);
    }

    public static UpdateProfileTask forSocial(SocialType type, String socialId, BackendTask$SimpleListener listener) {
        // The field name comes from the SocialType itself, so a new social type needs only its
        // userField to be updatable here.
        return new UpdateProfileTask(type.userField, socialId, listener);
    }

    @Override
    protected final String performRequest() {
        // The response is ignored. Failure is known only through a RetrofitError thrown to
        // BackendTask.
        userApi.get().update_profile(request);
        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        // Any other result string, including the network and error results, falls back to
        // BackendTask's error callbacks.
        if (!"RESULT_SUCCESS".equals(result)) return false;
        ((BackendTask$SimpleListener) getListener()).onSuccess();
        return true;
    }
}
