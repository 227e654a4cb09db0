/*
 * Requests comments for one kite; returnNote is primitive and defaults to false.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCGetCommentsRequest {
    public String kiteId;
    public boolean returnNote;
    public String session;
    public String username;
}
