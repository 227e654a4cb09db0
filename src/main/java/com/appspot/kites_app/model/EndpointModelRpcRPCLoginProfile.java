/*
 * Represents the signed-in user's profile, including a session string, a settings list and whether
 * a password is set.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointModelRpcRPCLoginProfile {
    public String email;
    public String facebookId;
    public String googleId;
    public String lastUpdate;
    public String name;
    /**
     * This is a primitive, so it reads false when unset rather than null.
     */
    public boolean passwordSet;
    public String phoneNumber;
    public String session;
    public List<EndpointModelRpcRPCSetting> settings;
    public String twitterId;
    public String username;
}
