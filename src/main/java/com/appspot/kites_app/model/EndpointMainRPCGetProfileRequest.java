/*
 * Names the profile to fetch by username, plus a requester string.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCGetProfileRequest {
    public String requester;
    public String username;
}
