/*
 * Represents a private note: location, message, optional image, sender and the recipients with
 * their status.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointModelRpcRPCPrivateNote {
    public String collectionCount;
    public String commentCount;
    public String date;
    public String imageUrl;
    public double latitude;
    public double longitude;
    public String message;
    public String noteId;
    public String place;
    /**
     * Each recipient pairs a username with a status string.
     */
    public List<EndpointModelRpcRPCRecipient> recipients;
    /**
     * This is a primitive flag, so it reads false when unset.
     */
    public boolean secret;
    public String sender;
    public String senderName;
}
