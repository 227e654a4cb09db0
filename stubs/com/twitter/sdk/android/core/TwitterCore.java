// Stand-in for Twitter Kit TwitterCore: nobody is signed in unless a test sets an active session.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();
    /**
     * Starts with no active session, where Twitter Kit restores the saved sign-in.
     */
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
