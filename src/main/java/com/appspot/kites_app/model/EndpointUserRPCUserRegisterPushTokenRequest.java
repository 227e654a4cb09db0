/*
 * Carries a device push token and its type, plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserRegisterPushTokenRequest {
    public String deviceToken;
    public String deviceTokenType;
    public String session;
    public String username;
}
