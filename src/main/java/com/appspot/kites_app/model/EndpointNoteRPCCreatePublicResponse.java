/*
 * Wraps the public note returned after creation.
 */
package com.appspot.kites_app.model;

public class EndpointNoteRPCCreatePublicResponse {
    public EndpointModelRpcRPCPublicNote note;
}
