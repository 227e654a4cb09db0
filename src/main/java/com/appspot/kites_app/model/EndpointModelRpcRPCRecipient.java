/*
 * Pairs a username with a status string for one note recipient.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCRecipient {
    public String status;
    public String username;
}
