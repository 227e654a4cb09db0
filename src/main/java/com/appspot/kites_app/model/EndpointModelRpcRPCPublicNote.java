/*
 * Represents a public note with location, message, sender and pin, star, comment and collection
 * counts held as strings.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCPublicNote {
    public String collectionCount;
    public String commentCount;
    public String date;
    public String imageUrl;
    public double latitude;
    public double longitude;
    public String message;
    public String noteId;
    public String pinCount;
    /**
     * pinned and starred are primitives, so both read false when unset.
     */
    public boolean pinned;
    public String place;
    public String sender;
    public String senderName;
    public String starCount;
    public boolean starred;
}
