/*
 * Describes a browse over a rectangle given by its north-east and south-west corner coordinates.
 */
package com.appspot.kites_app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EndpointMainRPCBrowseRequest {
    public List<String> friends;
    public String limit;
    public double neLatitude;
    public double neLongitude;
    /**
     * Gson maps the JSON key public onto public_, because the keyword itself cannot be a Java
     * field name.
     */
    @SerializedName("public")
    public boolean public_;
    public String session;
    public double swLatitude;
    public double swLongitude;
    public String username;
}
