/*
 * Returns the created private note with two recipient lists, one of friend records and one of
 * plain strings.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointNoteRPCCreatePrivateResponse {
    public EndpointModelRpcRPCPrivateNote note;
    public List<EndpointModelRpcRPCFriend> usersWithKites;
    public List<String> usersWithoutKites;
}
