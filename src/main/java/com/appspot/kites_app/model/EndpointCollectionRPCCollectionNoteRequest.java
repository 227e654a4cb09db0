/*
 * Holds one collection id and one note id, plus session and username strings.
 */
package com.appspot.kites_app.model;

public class EndpointCollectionRPCCollectionNoteRequest {
    public String collectionId;
    public String noteId;
    public String session;
    public String username;
}
