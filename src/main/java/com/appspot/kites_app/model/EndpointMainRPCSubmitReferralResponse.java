/*
 * Returns one flag; as a primitive it reads false when unset.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCSubmitReferralResponse {
    public boolean addFriend;
}
