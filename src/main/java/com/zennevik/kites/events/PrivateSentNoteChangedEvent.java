/*
 * Event object that holds one changed sent PrivateNote in a private final field with no accessor.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PrivateNote;

public class PrivateSentNoteChangedEvent {

    private final PrivateNote note;

    public PrivateSentNoteChangedEvent(PrivateNote note) {
        this.note = note;
    }

}
