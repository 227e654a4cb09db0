/*
 * Carries a new title and description for the collection named by collectionId.
 */
package com.appspot.kites_app.model;

public class EndpointCollectionRPCUpdateCollectionRequest {
    public String collectionId;
    public String description;
    public String session;
    public String title;
    public String username;
    /**
     * This is a primitive flag, so it defaults to false when not set.
     */
    public boolean waitingForImage;
}
