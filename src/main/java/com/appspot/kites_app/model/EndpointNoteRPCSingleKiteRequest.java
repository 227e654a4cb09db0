/*
 * Names one kite by id, along with session and username.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCSingleKiteRequest {
    public String kiteId;
    public String session;
    public String username;
}
