/*
 * Carries a new public note's location, message and place; waitingForImage defaults to false.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCCreatePublicRequest {
    public double latitude;
    public double longitude;
    public String message;
    public String place;
    public String session;
    public String username;
    public boolean waitingForImage;
}
