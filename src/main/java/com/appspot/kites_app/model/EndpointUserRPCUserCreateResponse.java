/*
 * Returns a session string and the list of settings.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserCreateResponse {
    public String session;
    public List<EndpointModelRpcRPCSetting> settings;
}
