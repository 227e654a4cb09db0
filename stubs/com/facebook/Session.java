// Stand-in for Facebook SDK 3.x Session: no session is active unless a test sets one with setActiveSession.
package com.facebook;

import android.app.Activity;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

public class Session {
    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static Session activeSession;
    private final SessionState state;
    // Who a test signed in, and that user's friends; the stand-in reaches no Graph API to ask.
    final GraphUser user;
    final List<GraphUser> friends;

    public Session(SessionState state) {
        this(state, null, new ArrayList<GraphUser>());
    }

    public Session(SessionState state, GraphUser user, List<GraphUser> friends) {
        this.state = state;
        this.user = user;
        this.friends = friends;
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    // No login screen: only a session a test opened is found; otherwise the login fails "not signed in".
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = activeSession != null && activeSession.isOpened() ? activeSession : new Session(SessionState.CLOSED);
        callback.call(session, session.getState(), session.isOpened() ? null : new Exception("not signed in"));
        return session;
    }

    public final SessionState getState() {
        return state;
    }

    /**
     * Only OPENED counts, while the Facebook SDK also treats OPENED_TOKEN_UPDATED as open, a state
     * this stub lacks.
     */
    public final boolean isOpened() {
        return state == SessionState.OPENED;
    }
}
