/*
 * Requests several collections by id; returnNotes is a primitive flag and defaults to false when
 * unset.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointCollectionRPCGetCollectionsRequest {
    public List<String> collectionIds;
    public boolean returnNotes;
    public String session;
    public String username;
}
