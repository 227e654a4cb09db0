/*
 * Ends the stored user's session through the user API's logout call. It is built with no listener.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserLogoutRequest;
import com.zennevik.kites.backend.BackendTask;

public class LogoutTask extends BackendTask {

    private final EndpointUserRPCUserLogoutRequest request;

    public LogoutTask() {
        super(null);
        request = new EndpointUserRPCUserLogoutRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
    }

    @Override
    protected final String performRequest() {
        userApi.get().logout(request);

        return "RESULT_SUCCESS";
    }

    @Override
    protected final boolean handleResult(String result) {
        // Returns true for any result string, so nothing is passed on in either case.
        return true;
    }
}
