/*
 * Names a badUser alongside session and username strings.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCFlagProfilePicture {
    public String badUser;
    public String session;
    public String username;
}
