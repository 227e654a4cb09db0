/*
 * Carries a device token and its type for a waiting submission.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCSubmitWaiting {
    public String deviceToken;
    public String deviceTokenType;
}
