/*
 * Carries the current and new password hashes with session and username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserUpdatePasswordRequest {
    public String newPasswordHash;
    public String passwordHash;
    public String session;
    public String username;
}
