/*
 * Returns profiles as a list of friend records.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointMainRPCGetProfilesResponse {
    public List<EndpointModelRpcRPCFriend> profiles;
}
