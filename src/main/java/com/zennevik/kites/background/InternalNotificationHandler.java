/*
 * Carries out the action a user chose on an app notification. handleIntent reads an action name
 * and an argument string from the intent extras; each action treats the argument as an id or as a
 * username. It then cancels the notification keyed by the argument's hash code, sends an analytics
 * event and passes the work to the injected managers or the database. The fields are injected in
 * the constructor, so an instance is ready as soon as it is built.
 */
package com.zennevik.kites.background;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.phrase.Phrase;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.helpers.NotificationHelper;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;

import javax.inject.Inject;

public class InternalNotificationHandler {
    @Inject
    KitesApplication application;
    @Inject
    Tracker tracker;
    @Inject
    ProfileManager profileManager;
    @Inject
    FriendManager friendManager;
    @Inject
    KitesDatabase kitesDatabase;
    @Inject
    KitesManager kitesManager;

    /**
     * Injection goes through the application-wide instance, so KitesApplication must be
     * initialized before any handler is created.
     */
    protected InternalNotificationHandler() {
        KitesApplication.getInstance().inject(this);
    }

    public final void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // An intent without extras, or without the argument extra, is ignored, and its
        // notification is not cancelled.
        if (extras != null) {
            String extra = extras.getString("EXTRA_INTERNAL_ACTION_EXTRA");
            if (extra != null) {
                // The notification id is the argument's hashCode, so only a notification posted
                // under that same hash is cancelled; for example, the argument "abc" gives id
                // 96354.
                NotificationHelper.cancel(application, extra.hashCode());
                // An action name that matches no case does nothing beyond the cancel above: no
                // event is tracked and no request is made.
                switch (extras.getString("EXTRA_INTERNAL_ACTION")) {
                    case "PUBLIC_STAR":
                        tracker.send(new HitBuilders.EventBuilder().setCategory("ui_event").setAction("button").setLabel("notification_public_star").build());
                        kitesManager.sendStarRequest(extra, true, null);
                        break;
                    case "PUBLIC_UNPIN":
                        tracker.send(new HitBuilders.EventBuilder().setCategory("ui_event").setAction("button").setLabel("notification_public_unpin").build());
                        kitesManager.sendPinRequest(extra, false, null);
                        break;
                    case "PRIVATE_UNPIN":
                        tracker.send(new HitBuilders.EventBuilder().setCategory("ui_event").setAction("button").setLabel("notification_unpin_private").build());
                        // Unpinning a private note marks it read rather than deleting it.
                        kitesManager.markPrivateNoteRead(extra);
                        break;
                    case "PRIVATE_DELETE":
                        tracker.send(new HitBuilders.EventBuilder().setCategory("ui_event").setAction("button").setLabel("notification_private_delete").build());
                        // The note is first looked up locally; if it is not in the database, no
                        // delete request is made.
                        PrivateNote note = kitesDatabase.privateNotesTable.getNote(extra);
                        if (note != null) {
                            // The listener overrides nothing, so the outcome of the delete is not
                            // reported to the user.
                            kitesManager.deletePrivateNote(note, new BackendTask$SimpleListener() {});
                        }
                        break;
                    case "ADD_FRIEND":
                        tracker.send(new HitBuilders.EventBuilder().setCategory("ui_event").setAction("button").setLabel("notification_friend").build());
                        friendManager.addFriendByUsername(extra, new BackendTask$SimpleListener() {
                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onSuccess() {
                                // Phrase fills the username placeholder of friend_added with the
                                // argument, which here is the username that was added.
                                Toast.makeText(application, Phrase.from(application, R.string.friend_added).put("username", extra).format(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(application, R.string.unable_to_delete_freind, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                }
            }
        }
    }
}
