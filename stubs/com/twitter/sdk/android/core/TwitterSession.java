// Stand-in for Twitter Kit TwitterSession: made only by tests, as nobody signs in.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;
    // What a test says the Twitter API answers for this user (users/show, friends/ids as JSON); null: no answer.
    final String userJson, friendIdsJson;

    public TwitterSession(long userId) {
        this(userId, null);
    }

    public TwitterSession(long userId, String userName) {
        this(userId, userName, null, null);
    }

    /**
     * Takes no auth token, unlike Twitter Kit's session, whose constructor needs one.
     */
    public TwitterSession(long userId, String userName, String userJson, String friendIdsJson) {
        this.userId = userId;
        this.userName = userName;
        this.userJson = userJson;
        this.friendIdsJson = friendIdsJson;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
