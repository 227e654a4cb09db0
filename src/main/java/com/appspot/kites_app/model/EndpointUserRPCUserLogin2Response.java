/*
 * Returns the login profile with friend and follower records, but notes and collections only as id
 * lists, unlike the fuller login response.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserLogin2Response {
    public List<String> collectionIds;
    public List<EndpointModelRpcRPCFriend> followers;
    public List<EndpointModelRpcRPCFriend> friends;
    public List<String> privateNoteIds;
    public EndpointModelRpcRPCLoginProfile profile;
    public List<String> publicNoteIds;
}
