/*
 * Carries only session and username for an invites-left query.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserGetInvitesLeftRequest {
    public String session;
    public String username;
}
