/*
 * Returns comments plus the note in either a private or a public form, each held in its own field.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointNoteRPCGetCommentsResponse {
    public List<EndpointModelRpcRPCComment> comments;
    public EndpointModelRpcRPCPrivateNote notePrivate;
    public EndpointModelRpcRPCPublicNote notePublic;
}
