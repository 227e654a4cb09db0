/*
 * Turns updates from the server into local changes and notifications. fullSync asks GetUpdatesTask
 * for every update after the profile's lastSyncNum, passes each one to handleNotification and then
 * saves the profile with the highest "num" seen; a single pushed update can go to
 * handleNotification directly. handleNotification reads "kid" and "uid" first and then switches on
 * "typ". New private kites are queued on KitesManager and status changes are handed on. Stars,
 * comments, friend adds and collection follows or additions update KitesManager, FriendManager or
 * CollectionManager before a notification built by notification() is shown. Every store comes from
 * the application's injector, which fills the fields in the constructor.
 */
package com.zennevik.kites.background;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.squareup.phrase.Phrase;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.backend.user.GetUpdatesTask;
import com.zennevik.kites.backend.user.GetUpdatesTask$Listener;
import com.zennevik.kites.events.PublicSentNoteStarredEvent;
import com.zennevik.kites.helpers.NotificationHelper;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;
import com.squareup.otto.Bus;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Applies one update of the user's channel (a push message, or an entry of /user/get_updates):
 * queues the notes it names for download, updates the local stores and shows its notification.
 * Updates carry "typ" and the keys of the feed items of that type.
 */
public class PushHandler {
    /**
     * These fields are filled by KitesApplication.inject in the constructor, so they are all set
     * before any method can run.
     */
    @Inject KitesApplication context;
    @Inject SharedPreferences preferences;
    @Inject ProfileManager profileManager;
    @Inject KitesManager kitesManager;
    @Inject FriendManager friendManager;
    @Inject CollectionManager collectionManager;
    @Inject Bus bus;

    public PushHandler() {
        KitesApplication.getInstance().inject(this);
    }

    /**
     * Fetches every update after the profile's lastSyncNum, handles them in order and saves the
     * highest number seen.
     */
    public final void fullSync() {
        // Without a profile there is no lastSyncNum to start from, so nothing is fetched and
        // nothing is saved.
        final Profile profile = profileManager.profile;
        if (profile == null) {
            return;
        }
        // lastSyncNum is read when the task is built. The listener runs once the task has loaded
        // the updates that come after that number.
        new GetUpdatesTask(profile.lastSyncNum, new GetUpdatesTask$Listener() {
            @Override
            public void onUpdatesLoaded(List<JsonObject> updates) {
                for (JsonObject update : updates) {
                    handleNotification(update);
                    // Math.max keeps the counter from going back when updates arrive out of order.
                    // With lastSyncNum 10 and updates numbered 12 and then 11, it ends at 12.
                    // Every update must carry "num".
                    profile.lastSyncNum = Math.max(profile.lastSyncNum, update.get("num").getAsInt());
                }
                // The profile is saved once, after every update in the batch has been handled.
                profileManager.saveProfile(profile);
            }
        }).execute();
    }

    /**
     * "kid" and "uid" are optional and become null when absent, but "typ" is required. Each case
     * reads the extra keys it needs ("sta", "cmt", "fid", "addr", "col"). A "typ" that matches no
     * case does nothing.
     */
    public final void handleNotification(JsonObject update) {
        String noteId = update.has("kid") ? update.get("kid").getAsString() : null;
        String userId = update.has("uid") ? update.get("uid").getAsString() : null;
        switch (update.get("typ").getAsString()) {
            case "NEWP": {
                // The download shows the notification (KitesManager.handleReceivedPrivateNotes).
                kitesManager.privateDownloadQueue.add(noteId);
                kitesManager.refreshDownloads();
                break;
            }
            case "STA": {
                // The status string is passed on exactly as it was sent; what it means is decided
                // by KitesManager.
                kitesManager.onNoteStatusChanged(noteId, userId, update.get("sta").getAsString());
                break;
            }
            case "STR": {
                // Only a star on one of my own kites is news; others' stars are feed items.
                BaseNote note = kitesManager.getNote(noteId);
                // instanceof is false for null, so a note that isn't stored here is skipped as
                // well.
                if (note instanceof PublicNote && note.isSentByMe()) {
                    PublicNote publicNote = (PublicNote) note;
                    // The star count is raised locally and the note is written back to its table,
                    // so the new count is kept without fetching the note again.
                    publicNote.starCount++;
                    kitesManager.database.publicNotesTable.insertNote(publicNote);
                    // Bus subscribers learn which note was starred and by which user.
                    bus.post(new PublicSentNoteStarredEvent(publicNote, userId));
                    // The id is the note id's hash, so this notification shares its id with
                    // comment notifications on the same note. The starring user's name also
                    // selects the large icon.
                    notification(noteId.hashCode(), Phrase.from(context, R.string.starred_mine_user)
                            .put("username", userId).format(), note.text, userId)
                            .setBigPictureUrl(note.imageUrl).addExtra("EXTRA_KITE_ID", noteId).show();
                }
                break;
            }
            case "CMT":
            case "CMTP": {
                // Comments on kites kept on this phone (mine, received, starred or pinned).
                BaseNote note = kitesManager.getNote(noteId);
                // A comment on a note that isn't stored here is dropped without a notification.
                if (note != null) {
                    String comment = update.get("cmt").getAsString();
                    // For my own note the title names the commenter and quotes the comment; for
                    // someone else's note it also names the sender.
                    CharSequence title = note.isSentByMe()
                            ? Phrase.from(context, R.string.commented_my_note).put("username", userId).put("comment", comment).format()
                            : Phrase.from(context, R.string.commented_friend_note).put("username", userId).put("comment", comment)
                                    .put("sender", note.senderName).format();
                    notification(noteId.hashCode(), title, note.text, userId)
                            .addExtra("EXTRA_KITE_ID", noteId).show();
                }
                break;
            }
            case "FRND": {
                // Someone added me; others' new friends are feed items.
                if (update.get("fid").getAsString().equals(context.getUsername())) {
                    // The display name comes from the nested "addr" object, not from the update's
                    // top level.
                    String name = update.get("addr").getAsJsonObject().get("name").getAsString();
                    // The helper is built before it is shown, so the add-friend action can be
                    // attached only when it is needed.
                    NotificationHelper helper = notification(userId.hashCode(), name,
                            Phrase.from(context, R.string.friend_added).put("username", name).format().toString(), userId);
                    // If the user is already a friend, the notification appears without an action.
                    // Otherwise the user is saved as an unadded friend, the new-friend count goes
                    // up by one and an action offers to add them.
                    if (!friendManager.isFriend(userId)) {
                        kitesManager.database.friendsTable.saveUnaddedFriends(Arrays.asList(new Friend(userId, name, null)));
                        friendManager.setNewFriendCount(friendManager.getNewFriendCount() + 1);
                        // The action carries "ADD_FRIEND" together with the user's id.
                        helper.addAction(R.drawable.ic_person_add_grey, context.getString(R.string.add_friend), "ADD_FRIEND", userId);
                    }
                    helper.show();
                }
                break;
            }
            case "CF": {
                // Someone follows my collection: its follower count is fetched again.
                String collectionId = update.get("col").getAsString();
                Collection collection = collectionManager.getCollection(collectionId);
                // Only collections that are stored here and owned by me lead to a refetch and a
                // notification.
                if (collection != null && collection.isOwnedByMe()) {
                    collectionManager.downloadQueue.add(collectionId);
                    collectionManager.downloadCollections();
                    notification(collectionId.hashCode(), Phrase.from(context, R.string.collection_followed_mine_user)
                            .put("username", userId).format(), collection.title, userId).show();
                }
                break;
            }
            case "CNA": {
                // A kite added to a collection I follow (only its creator adds kites).
                String collectionId = update.get("col").getAsString();
                Collection collection = collectionManager.getCollection(collectionId);
                if (collection != null) {
                    // The note is recorded in the locally stored collection, and only then is the
                    // notification shown.
                    collectionManager.storeNoteInCollection(collectionId, noteId);
                    notification(collectionId.hashCode(), collection.title, Phrase.from(context, R.string.note_added_to_collection)
                            .put("username", userId).put("title", collection.title).format().toString(), userId).show();
                }
                break;
            }
        }
    }

    /**
     * Applies the settings every notification here shares: the caller's id, the title, the text, a
     * large icon taken from a username, and sound. Nothing is shown at this point; callers add
     * extras or actions and then call show().
     */
    private NotificationHelper notification(int id, CharSequence title, String text, String iconUsername) {
        NotificationHelper helper = NotificationHelper.create(context).setTitle(title);
        helper.notificationId = id;
        helper.text = text;
        helper.largeIconUrl = iconUsername;
        helper.playSound = true;
        return helper;
    }
}
