/*
 * Immutable event object that carries the list of newly received PrivateNotes, keeping the
 * caller's list reference.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public class PrivateReceivedNotesAddedEvent {

    public final List<PrivateNote> notes;

    public PrivateReceivedNotesAddedEvent(List<PrivateNote> notes) {
        this.notes = notes;
    }

}
