/*
 * Returns feed items as strings alongside lists of collections and public notes.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserGetFeed2Response {
    public List<EndpointModelRpcRPCCollection> collections;
    public List<String> feedItems;
    public List<EndpointModelRpcRPCPublicNote> notes;
}
