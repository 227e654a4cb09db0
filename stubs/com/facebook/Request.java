// Stand-in for Facebook SDK 3.x Request: no Graph API is reached; it answers from the session a test opened, else nothing.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Request {
    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    private final Session session;
    private final GraphUserListCallback callback;
    private final GraphUserCallback meCallback;

    private Request(Session session, GraphUserListCallback callback, GraphUserCallback meCallback) {
        this.session = session;
        this.callback = callback;
        this.meCallback = meCallback;
    }

    public static Request newMyFriendsRequest(Session session, GraphUserListCallback callback) {
        return new Request(session, callback, null);
    }

    public static Request newMeRequest(Session session, GraphUserCallback callback) {
        return new Request(session, null, callback);
    }

    /**
     * Returns nothing here, unlike the Facebook SDK, whose executeAsync returns the
     * RequestAsyncTask it started.
     */
    public void executeAsync() {
        final boolean open = session != null && session.isOpened();
        final List<GraphUser> users = open ? new ArrayList<GraphUser>(session.friends) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (meCallback != null) meCallback.onCompleted(open ? session.user : null, new Response());
            else callback.onCompleted(users, new Response());
        });
    }
}
