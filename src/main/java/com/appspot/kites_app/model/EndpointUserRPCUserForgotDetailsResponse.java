/*
 * Returns a single email string.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserForgotDetailsResponse {
    public String email;
}
