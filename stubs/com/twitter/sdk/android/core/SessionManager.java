// Stand-in for Twitter Kit SessionManager: holds the active session, none unless a test sets one.
package com.twitter.sdk.android.core;

/**
 * Twitter Kit's SessionManager is an interface that also keeps sessions by id.
 */
public class SessionManager<T extends TwitterSession> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
