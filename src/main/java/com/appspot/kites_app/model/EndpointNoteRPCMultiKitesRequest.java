/*
 * Names several kites by an id list, along with session and username.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointNoteRPCMultiKitesRequest {
    public List<String> kiteIds;
    public String session;
    public String username;
}
