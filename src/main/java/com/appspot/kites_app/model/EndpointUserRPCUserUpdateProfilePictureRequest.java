/*
 * Carries a profile picture string with session and username.
 */
package com.appspot.kites_app.model;

public class EndpointUserRPCUserUpdateProfilePictureRequest {
    public String profilePicture;
    public String session;
    public String username;
}
