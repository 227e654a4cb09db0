/*
 * Describes a browse query around one latitude/longitude point, with paging values and a list of
 * friend strings.
 */
package com.appspot.kites_app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EndpointMainRPCBrowseByDistanceRequest {
    public List<String> friends;
    public double latitude;
    /**
     * limit and offset are strings, not numbers, so any numeric use needs parsing first.
     */
    public String limit;
    public double longitude;
    public String offset;
    /**
     * Gson maps the JSON key public to this field, because public is a Java keyword and cannot
     * name a field.
     */
    @SerializedName("public")
    public boolean public_;
    public String session;
    public String username;
}
