/*
 * Wraps a list of public notes; the list is null until assigned.
 */
package com.appspot.kites_app.model;

import java.util.List;

public class EndpointModelRpcRPCPublicNoteList {
    public List<EndpointModelRpcRPCPublicNote> notes;
}
