/*
 * Receives geofencing events from the location service through the intent and checks each
 * triggering fence against the stored set. It notifies only on a fresh entry. The set is held per
 * instance and written back to preferences after every event, so a handler created for the next
 * intent sees the same state. Each notification gets action buttons whose string codes depend on
 * whether the note is public or private.
 */
package com.zennevik.kites.background;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.squareup.phrase.Phrase;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.helpers.NotificationHelper;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.KitesManager;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Shows a kite's notification when the user enters its geofence. The ids of the geofences the
 * user is inside are kept in PREFERENCE_CURRENTLY_TRIGGERED, so a kite notifies once per visit.
 */
public class GeofenceHandler {
    @Inject KitesApplication application;
    @Inject SharedPreferences preferences;
    @Inject GeofenceManager geofencingManager;
    @Inject KitesManager kitesManager;

    Set<String> currentlyTriggered;

    public GeofenceHandler() {
        KitesApplication.getInstance().inject(this);
        // Copied because the set returned by getStringSet must not be modified in place.
        currentlyTriggered = new HashSet<>(preferences.getStringSet("PREFERENCE_CURRENTLY_TRIGGERED", new HashSet<String>()));
    }

    public final void handleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // A missing or failed event returns before anything changes, including the stored set.
        if (event == null || event.hasError()) {
            return;
        }
        for (Geofence geofence : event.getTriggeringGeofences()) {
            String noteId = geofence.getRequestId();
            if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // add returns false when the id is already present, e.g. a repeated ENTER without
                // an EXIT in between, so no second notification appears.
                if (currentlyTriggered.add(noteId)) {
                    showNotification(noteId);
                }
            } else if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_EXIT) {
                // Removing the id re-arms the note, so the next ENTER notifies again.
                currentlyTriggered.remove(noteId);
            }
        }
        // A new set is stored so the preferences never hold the instance this handler keeps
        // changing. apply writes asynchronously.
        preferences.edit().putStringSet("PREFERENCE_CURRENTLY_TRIGGERED", new HashSet<>(currentlyTriggered)).apply();
    }

    /**
     * The notification id is the note id's hash, which InternalNotificationHandler cancels when a
     * button is tapped.
     */
    private void showNotification(String noteId) {
        BaseNote note = kitesManager.getNote(noteId);
        // A fence whose note is not known to KitesManager stays marked as triggered but shows
        // nothing.
        if (note == null) {
            return;
        }
        NotificationHelper helper = NotificationHelper.create(application)
                .setTitle(Phrase.from(application, R.string.geofence_kite_near).put("sender", note.senderName).format())
                .setBigPictureUrl(note.imageUrl)
                .addExtra("EXTRA_KITE_ID", noteId);
        if (note.isPublic()) {
            // Only unstarred public notes get a star button. Public notes always get unpin.
            if (!((PublicNote) note).starred) {
                helper.addAction(R.drawable.ic_star_kites_grey, application.getString(R.string.star), "PUBLIC_STAR", noteId);
            }
            helper.addAction(R.drawable.ic_pin_kites_grey, application.getString(R.string.notification_action_unpin), "PUBLIC_UNPIN", noteId);
        } else {
            // Private notes get unpin and delete instead of star.
            helper.addAction(R.drawable.ic_pin_kites_grey, application.getString(R.string.notification_action_unpin), "PRIVATE_UNPIN", noteId);
            helper.addAction(R.drawable.ic_clear, application.getString(R.string.menu_delete), "PRIVATE_DELETE", noteId);
        }
        // hashCode turns the string id into the int the notification id needs.
        helper.notificationId = noteId.hashCode();
        helper.text = note.text;
        helper.largeIconUrl = note.sender;
        helper.playSound = true;
        helper.show();
    }
}
