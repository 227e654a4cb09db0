/*
 * Registers or unregisters a push device token, marked as ANDROID, with the user API, then calls
 * onSuccess on a BackendTask$SimpleListener. The two static factories are the only way to build
 * the task, since both constructors are private. Registration always uses the stored username,
 * while unregistration takes a username explicitly. The register flag fixed at construction
 * decides which API call performRequest makes.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserRegisterPushTokenRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class PushRegistrationTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointUserRPCUserRegisterPushTokenRequest request;
    private final boolean register;

    public static PushRegistrationTask createRegistration(String token, BackendTask$SimpleListener listener) {
        return new PushRegistrationTask(token, listener);
    }

    public static PushRegistrationTask createUnregistration(String username, String token, BackendTask$SimpleListener listener) {
        return new PushRegistrationTask(false, username, token, listener);
    }

    private PushRegistrationTask(String token, BackendTask$SimpleListener listener) {
        this(true, null, token, listener);
    }

    private PushRegistrationTask(boolean register, String username, String token, BackendTask$SimpleListener listener) {
        super(listener);
        this.register = register;
        request = new EndpointUserRPCUserRegisterPushTokenRequest();
        // A null username falls back to the stored credentials. Registration always passes null,
        // so it always uses the stored name.
        request.username = username == null ? userCredentials.getUsername() : username;
        // The session always comes from the stored credentials, even when an explicit username is
        // given.
        request.session = userCredentials.getSession();
        request.deviceToken = token;
        request.deviceTokenType = "ANDROID";
    }

    @Override
    protected final String performRequest() {
        if (register) {
            userApi.get().register_push_token(request);
        } else {
            userApi.get().unregister_push_token(request);
        }

        return RESULT_SUCCESS;
    }

    @Override
    protected final boolean handleResult(String result) {
        boolean resultHandled = false;
        switch (result) {
            case RESULT_SUCCESS: {
                ((BackendTask$SimpleListener) getListener()).onSuccess();
                resultHandled = true;
            } break;
        }
        return resultHandled;
    }
}
