/*
 * Pages a feed by a limit and a min/max date window, all held as strings.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserGetFeedRequest {
    public String limit;
    public String maxDate;
    public String minDate;
    public String session;
    public String username;
}
