/*
 * Event object that wraps a single removed BaseNote in a fixed-size one-element list from
 * Arrays.asList.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.BaseNote;

import java.util.Arrays;
import java.util.List;

public class NotesRemovedEvent {

    public final List<BaseNote> notes;

    public NotesRemovedEvent(BaseNote note) {
        this.notes = Arrays.asList(note);
    }

}
