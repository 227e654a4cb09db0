/*
 * Carries sign-up details: username, name, email, a password hash and social ids.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserCreateRequest {
    public String email;
    public String facebookId;
    public String googleId;
    public String name;
    public String passwordHash;
    public String twitterId;
    public String username;
}
