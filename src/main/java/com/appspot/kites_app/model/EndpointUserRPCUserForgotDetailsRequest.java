/*
 * Carries only a username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserForgotDetailsRequest {
    public String username;
}
