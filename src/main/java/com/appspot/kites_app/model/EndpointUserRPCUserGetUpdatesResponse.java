/*
 * Returns updates as a list of strings.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserGetUpdatesResponse {
    public List<String> updates;
}
