/*
 * Carries a username and a password hash for login.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserLoginRequest {
    public String passwordHash;
    public String username;
}
