/*
 * Names one comment to flag, plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCFlagCommentRequest {
    public String commentId;
    public String session;
    public String username;
}
