/*
 * Returns feed items as a list of strings.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserGetFeedResponse {
    public List<String> feedItems;
}
