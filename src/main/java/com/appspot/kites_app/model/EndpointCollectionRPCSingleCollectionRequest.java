/*
 * Names one collection by id, along with session and username strings.
 */
package com.appspot.kites_app.model;

public class EndpointCollectionRPCSingleCollectionRequest {
    public String collectionId;
    public String session;
    public String username;
}
