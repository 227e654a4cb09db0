/*
 * Represents a user profile summary: external ids, name, username and several counts, all stored
 * as strings.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCFriend {
    public String facebookId;
    /**
     * The counts are strings, so parse them before comparing or adding.
     */
    public String followerCount;
    public String friendCount;
    public String googleId;
    public String name;
    public String noteCount;
    public String phoneNumber;
    public String starCount;
    public String twitterId;
    public String username;
}
