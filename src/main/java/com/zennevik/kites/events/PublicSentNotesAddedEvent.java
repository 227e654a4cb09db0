/*
 * Immutable event object that carries the list of newly sent PublicNotes, keeping the caller's
 * list reference.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PublicNote;

import java.util.List;

public class PublicSentNotesAddedEvent {

    public final List<PublicNote> notes;

    public PublicSentNotesAddedEvent(List<PublicNote> notes) {
        this.notes = notes;
    }

}
