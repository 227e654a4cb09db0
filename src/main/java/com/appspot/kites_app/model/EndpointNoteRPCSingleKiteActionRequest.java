/*
 * Names one kite with a forwardAction flag that defaults to false.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCSingleKiteActionRequest {
    public boolean forwardAction;
    public String kiteId;
    public String session;
    public String username;
}
