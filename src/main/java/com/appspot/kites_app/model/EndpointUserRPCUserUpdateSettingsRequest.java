/*
 * Carries a settings list with session and username.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserUpdateSettingsRequest {
    public String session;
    public List<EndpointModelRpcRPCSetting> settings;
    public String username;
}
