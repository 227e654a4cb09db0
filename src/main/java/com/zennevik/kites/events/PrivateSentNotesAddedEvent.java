/*
 * Immutable event object that carries the list of newly sent PrivateNotes, keeping the caller's
 * list reference.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PrivateNote;

import java.util.List;

public class PrivateSentNotesAddedEvent {

    public final List<PrivateNote> notes;

    public PrivateSentNotesAddedEvent(List<PrivateNote> notes) {
        this.notes = notes;
    }

}
