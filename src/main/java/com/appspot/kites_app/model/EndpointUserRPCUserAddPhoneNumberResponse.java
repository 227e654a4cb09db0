/*
 * Returns the received private notes, or null if the list was never set.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointUserRPCUserAddPhoneNumberResponse {
    public List<EndpointModelRpcRPCPrivateNote> receivedNotes;
}
