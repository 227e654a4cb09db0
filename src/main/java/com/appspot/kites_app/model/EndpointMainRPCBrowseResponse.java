/*
 * Holds browse results as separate lists of bare locations and full public notes.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCBrowseResponse {
    public List<EndpointMainRPCLocation> noteLocations;
    public List<EndpointModelRpcRPCPublicNote> notes;
}
