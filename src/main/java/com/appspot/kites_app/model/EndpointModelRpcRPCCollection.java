/*
 * Represents a collection as returned to clients: its id, creator, text, image, member kite ids
 * and follow state.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointModelRpcRPCCollection {
    public String collectionId;
    public String creator;
    public String creatorName;
    public String date;
    public String description;
    /**
     * followerCount is a String, not a number, so parse it before any arithmetic.
     */
    public String followerCount;
    public boolean following;
    public String imageUrl;
    public List<String> kiteIds;
    public String title;
    public String visibility;
}
