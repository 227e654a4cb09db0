/*
 * Asks for several profiles at once by a list of usernames.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCGetProfilesRequest {
    public List<String> usernames;
}
