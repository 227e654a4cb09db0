/*
 * Event object that holds a public list of PublicNotes and a private starred flag. The list
 * constructor always sets starred to true. The single-note constructor wraps the note in a
 * fixed-size list and takes the flag from the caller.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PublicNote;

import java.util.Arrays;
import java.util.List;

public class PublicNotesStarredEvent {

    public final List<PublicNote> notes;
    private final boolean starred;

    public PublicNotesStarredEvent(List<PublicNote> notes) {
        this(notes, true);
    }

    public PublicNotesStarredEvent(PublicNote note, boolean starred) {
        this(Arrays.asList(note), starred);
    }

    private PublicNotesStarredEvent(final List<PublicNote> notes, final boolean starred) {
        this.notes = notes;
        this.starred = starred;
    }

}
