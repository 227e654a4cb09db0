/*
 * Wraps the single collection returned after a create call; the field is null until assigned.
 */
package com.appspot.kites_app.model;

public class EndpointCollectionRPCCreateCollectionResponse {
    public EndpointModelRpcRPCCollection collection;
}
