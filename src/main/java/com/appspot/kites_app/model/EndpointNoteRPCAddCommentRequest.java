/*
 * Carries a comment message and the kite id it targets, plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCAddCommentRequest {
    public String kiteId;
    public String message;
    public String session;
    public String username;
}
