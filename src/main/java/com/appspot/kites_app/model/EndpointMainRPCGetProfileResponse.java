/*
 * Bundles one friend-shaped profile with lists of collections and public notes.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCGetProfileResponse {
    public List<EndpointModelRpcRPCCollection> collections;
    public List<EndpointModelRpcRPCPublicNote> notes;
    public EndpointModelRpcRPCFriend profile;
}
