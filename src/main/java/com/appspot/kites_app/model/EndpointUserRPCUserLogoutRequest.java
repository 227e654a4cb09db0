/*
 * Carries session and username to end a login.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserLogoutRequest {
    public String session;
    public String username;
}
