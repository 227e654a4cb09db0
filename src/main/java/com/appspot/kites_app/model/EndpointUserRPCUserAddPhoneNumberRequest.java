/*
 * Carries a phone number plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserAddPhoneNumberRequest {
    public String phoneNumber;
    public String session;
    public String username;
}
