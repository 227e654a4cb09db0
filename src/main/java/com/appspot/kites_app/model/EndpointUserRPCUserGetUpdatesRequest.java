/*
 * Requests updates since lastSeen; updateLastSeen is primitive and defaults to false.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserGetUpdatesRequest {
    public String lastSeen;
    public String session;
    public boolean updateLastSeen;
    public String username;
}
