/*
 * Carries a status string for one kite, plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCUpdateStatusRequest {
    public String kiteId;
    public String session;
    public String status;
    public String username;
}
