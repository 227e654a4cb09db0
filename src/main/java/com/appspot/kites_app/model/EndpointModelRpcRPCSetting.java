/*
 * A named setting with an enabled flag that defaults to false.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCSetting {
    public boolean enabled;
    public String name;
}
