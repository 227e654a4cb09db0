/*
 * Carries a device token, its type and a referrer string for a referral submission.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCSubmitReferralRequest {
    public String deviceToken;
    public String deviceTokenType;
    public String referrer;
}
