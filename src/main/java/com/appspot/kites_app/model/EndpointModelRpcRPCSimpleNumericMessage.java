/*
 * Wraps one value declared as a String, so any numeric use needs parsing.
 */
package com.appspot.kites_app.model;

public class EndpointModelRpcRPCSimpleNumericMessage {
    public String value;
}
