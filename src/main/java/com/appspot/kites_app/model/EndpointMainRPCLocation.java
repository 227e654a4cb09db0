/*
 * A bare latitude and longitude pair; both default to 0.0 when unset.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCLocation {
    public double latitude;
    public double longitude;
}
