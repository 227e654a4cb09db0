/*
 * Carries a new private note: location, message, place, recipient list and two flags.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointNoteRPCCreatePrivateRequest {
    public double latitude;
    public double longitude;
    public String message;
    public String place;
    public List<String> recipients;
    /**
     * secret and waitingForImage are primitives, so both default to false when unset.
     */
    public boolean secret;
    public String session;
    public String username;
    public boolean waitingForImage;
}
