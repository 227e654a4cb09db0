/*
 * Renders the contents of a marker's info window from the note the provider maps it to. The
 * provider decides which note it is and whether the sender's name is hidden.
 */
package com.zennevik.kites.adapters;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.holdr.Holdr_ViewNotePopup;
import com.zennevik.kites.model.BaseNote;

/**
 * Info window of a note marker: the sender and the note's text inside the map's default frame.
 */
public class NotePopupAdapter implements GoogleMap.InfoWindowAdapter {

    private final Activity activity;
    private final NotePopupAdapter$NoteProvider provider;

    public NotePopupAdapter(Activity activity, NotePopupAdapter$NoteProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    /**
     * Null keeps the default window frame; the contents come from getInfoContents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Unknown markers are never passed to getNote.
        BaseNote note = provider.isUnknownMarker(marker) ? null : provider.getNote(marker);
        if (note == null) {
            // With null contents as well, Google Maps falls back to its default info window.
            return null;
        }
        // Inflated without a parent because the map draws this view itself rather than attaching
        // it.
        View view = activity.getLayoutInflater().inflate(R.layout.view_note_popup, null);
        Holdr_ViewNotePopup holder = new Holdr_ViewNotePopup(view);
        // An anonymous note shows the placeholder_kite string instead of the sender's name.
        holder.title.setText(provider.isAnonymous(marker) ? activity.getString(R.string.placeholder_kite) : note.senderName);
        // Always the sender's small placeholder image, never a loaded photo.
        holder.icon.setImageResource(ImageHelper.getPlaceholder(note.sender, ImageHelper.PlaceholderSize.SMALL));
        holder.message.setText(note.text);
        return view;
    }
}
