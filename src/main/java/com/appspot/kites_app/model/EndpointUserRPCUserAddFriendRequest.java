/*
 * Names a friend to add, plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserAddFriendRequest {
    public String friend;
    public String session;
    public String username;
}
