/*
 * Carries a single email address for a beta registration.
 */
package com.appspot.kites_app.model;

public class EndpointMainRPCRegisterBeta {
    public String email;
}
