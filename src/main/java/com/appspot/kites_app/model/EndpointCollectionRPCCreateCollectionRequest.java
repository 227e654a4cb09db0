/*
 * Carries the fields needed to create a collection, including the list of kite ids it starts with.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointCollectionRPCCreateCollectionRequest {
    public String description;
    public List<String> kiteIds;
    public String session;
    public String title;
    public String username;
    public String visibility;
    /**
     * This is a primitive, so an unset flag reads as false rather than null.
     */
    public boolean waitingForImage;
}
