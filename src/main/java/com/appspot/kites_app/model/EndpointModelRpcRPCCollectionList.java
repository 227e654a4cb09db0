/*
 * Pairs a list of collections with a list of public notes.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointModelRpcRPCCollectionList {
    public List<EndpointModelRpcRPCCollection> collections;
    public List<EndpointModelRpcRPCPublicNote> notes;
}
