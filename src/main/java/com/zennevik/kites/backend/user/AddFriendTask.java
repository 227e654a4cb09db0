/*
 * Asks the user API to add a friend for the stored user, whose username and session come from the
 * stored credentials. It then calls onSuccess on a BackendTask$SimpleListener. The reply of
 * add_friend is not read. performRequest returns RESULT_SUCCESS whenever the call returns without
 * throwing.
 */
package com.zennevik.kites.backend.user;

import com.appspot.kites_app.model.EndpointUserRPCUserAddFriendRequest;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;

public class AddFriendTask extends BackendTask {

    private final static String RESULT_SUCCESS = "RESULT_SUCCESS";

    private final EndpointUserRPCUserAddFriendRequest request;

    public AddFriendTask(String friend, BackendTask$SimpleListener listener) {
        super(listener);
        request = new EndpointUserRPCUserAddFriendRequest();
        request.username = userCredentials.getUsername();
        request.session = userCredentials.getSession();
        request.friend = friend;
    }

    @Override
    protected final String performRequest() {
        userApi.get().add_friend(request);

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
