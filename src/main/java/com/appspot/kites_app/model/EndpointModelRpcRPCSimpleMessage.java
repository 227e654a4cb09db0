/*
 * Wraps one string value as a simple message.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCSimpleMessage {
    public String value;
}
