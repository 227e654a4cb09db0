/*
 * Event object that holds a list of PublicNotes and a pinned flag in private fields. The list
 * constructor always sets pinned to true. The single-note constructor wraps the note in a
 * fixed-size list and takes the flag from the caller.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PublicNote;

import java.util.Arrays;
import java.util.List;

public class PublicNotesPinnedEvent {

    private final List<PublicNote> notes;
    private final boolean pinned;

    public PublicNotesPinnedEvent(List<PublicNote> notes) {
        this(notes, true);
    }

    public PublicNotesPinnedEvent(PublicNote note, boolean pinned) {
        this(Arrays.asList(note), pinned);
    }

    private PublicNotesPinnedEvent(final List<PublicNote> notes, final boolean pinned) {
        this.notes = notes;
        this.pinned = pinned;
    }

}
