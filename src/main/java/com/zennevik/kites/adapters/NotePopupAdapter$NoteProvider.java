/*
 * Lets the map screen tell a NotePopupAdapter which note, if any, each marker shows and whether to
 * hide its sender.
 */
package com.zennevik.kites.adapters;

import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.model.BaseNote;

/**
 * The map screen behind a NotePopupAdapter: finds the note a marker stands for.
 */
public interface NotePopupAdapter$NoteProvider {
    /**
     * Null when the marker stands for no known note.
     */
    BaseNote getNote(Marker marker);

    /**
     * True hides who sent the marker's note.
     */
    boolean isAnonymous(Marker marker);

    /**
     * True for markers the screen did not add for a note; they get no info window.
     */
    default boolean isUnknownMarker(Marker marker) {
        // Unless a provider overrides it, every marker counts as a note marker and is looked up
        // with getNote.
        return false;
    }
}
