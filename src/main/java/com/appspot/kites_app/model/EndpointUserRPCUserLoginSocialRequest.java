/*
 * Logs in by a social id and a socialType string naming its kind.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserLoginSocialRequest {
    public String socialId;
    public String socialType;
}
