/*
 * Immutable event object that carries one changed received PrivateNote in a public final field.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PrivateNote;

public class PrivateReceivedNoteChangedEvent {

    public final PrivateNote note;

    public PrivateReceivedNoteChangedEvent(PrivateNote note) {
        this.note = note;
    }

}
