/*
 * Sets the profile field named by field to value, with session and username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserUpdateProfileRequest {
    public String field;
    public String session;
    public String username;
    public String value;
}
