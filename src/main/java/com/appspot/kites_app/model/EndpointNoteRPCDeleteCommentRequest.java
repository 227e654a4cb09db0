/*
 * Names one comment to delete, plus session and username.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCDeleteCommentRequest {
    public String commentId;
    public String session;
    public String username;
}
