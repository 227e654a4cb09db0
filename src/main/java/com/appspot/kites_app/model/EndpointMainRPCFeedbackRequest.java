/*
 * Carries a feedback message with a username and a version string.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCFeedbackRequest {
    public String message;
    public String username;
    public String version;
}
