/*
 * Immutable event object that pairs a sent PublicNote with the string naming who starred it.
 */
package com.zennevik.kites.events;

import com.zennevik.kites.model.PublicNote;

public class PublicSentNoteStarredEvent {

    public final PublicNote note;
    public final String starredBy;

    public PublicSentNoteStarredEvent(PublicNote note, String starredBy) {
        this.note = note;
        this.starredBy = starredBy;
    }

}
