/*
 * Returns the list of public notes produced by a distance browse.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCBrowseByDistanceResponse {
    public List<EndpointModelRpcRPCPublicNote> notes;
}
