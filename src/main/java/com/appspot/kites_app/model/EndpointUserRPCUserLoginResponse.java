/*
 * Returns everything a login loads at once: the profile, friend and follower records, and full
 * private and public note lists.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserLoginResponse {
    public List<EndpointModelRpcRPCFriend> followers;
    public List<EndpointModelRpcRPCFriend> friends;
    /**
     * Private notes are split into received and sent, and public notes into pinned, sent and
     * starred, each in its own list that is null when unset.
     */
    public List<EndpointModelRpcRPCPrivateNote> privateReceived;
    public List<EndpointModelRpcRPCPrivateNote> privateSent;
    public EndpointModelRpcRPCLoginProfile profile;
    public List<EndpointModelRpcRPCPublicNote> publicPinned;
    public List<EndpointModelRpcRPCPublicNote> publicSent;
    public List<EndpointModelRpcRPCPublicNote> publicStarred;
}
