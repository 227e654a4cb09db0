/*
 * Wraps a list of private notes; the list is null until assigned.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointModelRpcRPCPrivateNoteList {
    public List<EndpointModelRpcRPCPrivateNote> notes;
}
