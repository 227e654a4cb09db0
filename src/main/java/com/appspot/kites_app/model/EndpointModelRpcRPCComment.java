/*
 * Represents one comment on a note, with sender, text, star state and a deleted marker.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCComment {
    public String commentId;
    public String date;
    /**
     * deleted is a String, unlike the boolean starred, so test it as text.
     */
    public String deleted;
    public String message;
    public String noteId;
    public String sender;
    public String senderName;
    public String starCount;
    public boolean starred;
}
