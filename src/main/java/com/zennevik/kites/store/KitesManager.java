/*
 * Keeps locally stored public and private notes in step with the backend, with the device's
 * geofences and with the UI through Otto events. Public methods either change storage directly or
 * start backend tasks, and each task gets a small listener class that feeds its result back into
 * an apply or handle method here and then forwards it to the caller. Two SharedPreferences-backed
 * DownloadQueues hold ids of notes to fetch, and each queue's downloading flag allows only one
 * request at a time. Images waiting for upload are PNG files in a private directory that are sent
 * one at a time under the uploadingImage flag. A ConnectionChangedEvent restarts converted-note
 * fetching, downloads and uploads.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.crashlytics.android.Crashlytics;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.note.AddNoteImageTask;
import com.zennevik.kites.backend.note.AddNoteImageTask$Listener;
import com.zennevik.kites.backend.note.ChangeStatusTask;
import com.zennevik.kites.backend.note.DeletePrivateNoteTask;
import com.zennevik.kites.backend.note.DeletePublicNoteTask;
import com.zennevik.kites.backend.note.GetConvertedNotesTask;
import com.zennevik.kites.backend.note.GetConvertedNotesTask$Listener;
import com.zennevik.kites.backend.note.GetPrivateNotesTask;
import com.zennevik.kites.backend.note.GetPrivateNotesTask$Listener;
import com.zennevik.kites.backend.note.GetPublicNotesTask;
import com.zennevik.kites.backend.note.GetPublicNotesTask$Listener;
import com.zennevik.kites.backend.note.PinNoteTask;
import com.zennevik.kites.backend.note.PinNoteTask$Listener;
import com.zennevik.kites.backend.note.StarNoteTask;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.background.GeofenceManager;
import com.zennevik.kites.events.ConnectionChangedEvent;
import com.zennevik.kites.events.NotesRemovedEvent;
import com.zennevik.kites.events.PrivateReceivedNoteChangedEvent;
import com.zennevik.kites.events.PrivateReceivedNotesAddedEvent;
import com.zennevik.kites.events.PrivateSentNoteChangedEvent;
import com.zennevik.kites.events.PrivateSentNotesAddedEvent;
import com.zennevik.kites.events.PublicNotesPinnedEvent;
import com.zennevik.kites.events.PublicNotesStarredEvent;
import com.zennevik.kites.events.PublicSentNotesAddedEvent;
import com.zennevik.kites.helpers.DownloadQueue;
import com.zennevik.kites.helpers.NotificationHelper;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.GeofenceDetails;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.Recipient;
import com.zennevik.kites.store.realm.RealmFeedItem;
import com.zennevik.kites.tasks.SaveImageTask;
import com.zennevik.kites.tasks.SaveImageTask$Listener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;

import dagger.Lazy;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class KitesManager {

    /**
     * Holds ids of private notes that a status change mentions but that are not stored yet;
     * drained in batches by downloadPrivateNotes.
     */
    public DownloadQueue privateDownloadQueue;
    public DownloadQueue publicDownloadQueue;
    @Inject
    public KitesDatabase database;
    @Inject
    public Lazy<GeofenceManager> geofenceManager;
    @Inject
    public KitesApplication application;
    @Inject
    public SharedPreferences preferences;
    @Inject
    public Bus bus;
    /**
     * Package-private and lazy: the adapter in this package assigns it, and the CollectionManager
     * itself is only created when a note is deleted locally.
     */
    @Inject
    Lazy<CollectionManager> collectionManager;

    /**
     * Set when an upload starts and cleared by ImageUploadListener on every outcome, so at most
     * one AddNoteImageTask runs at a time.
     */
    boolean uploadingImage;

    public KitesManager(KitesApplication application) {
        // Injection has to come first because the queues read the injected preferences, and
        // registering on the bus last means events only reach a fully built object.
        application.inject(this);

        this.privateDownloadQueue = new DownloadQueue(preferences, "KITES_DOWNLOAD_QUEUE_PRIVATE");
        this.publicDownloadQueue = new DownloadQueue(preferences, "KITES_DOWNLOAD_QUEUE_PUBLIC");
        bus.register(this);
    }

    public final BaseNote getNote(String kiteId) {
        // The form of the id alone decides which table is searched.
        if (BaseNote.isPublicNoteId(kiteId)) {
            return database.publicNotesTable.findNoteById(kiteId);
        } else {
            return database.privateNotesTable.getNote(kiteId);
        }
    }

    /**
     * The user's own public kites, as stored on the phone.
     */
    public final List<BaseNote> getAllNotes() {
        // The copy widens the element type to BaseNote.
        return new ArrayList<BaseNote>(database.publicNotesTable.getNotesBySender(application.getUsername()));
    }

    /**
     * The three groupings overlap: a starred note sent by the user lands in both sentNotes and
     * starredNotes. Pinning only counts for other people's notes, and only those pinned notes get
     * a geofence here. Every note is inserted, addGeofences is called even with an empty list, and
     * each event is posted only when its group is non-empty.
     */
    public final void handlePublicNotes(List<PublicNote> notesToSave) {
        List<PublicNote> sentNotes = new ArrayList<PublicNote>();
        List<PublicNote> starredNotes = new ArrayList<PublicNote>();
        List<PublicNote> pinnedNotes = new ArrayList<PublicNote>();
        List<GeofenceDetails> geofences = new ArrayList<GeofenceDetails>();

        for (PublicNote note : notesToSave) {
            database.publicNotesTable.insertNote(note);
            if (note.isSentByMe()) {
                sentNotes.add(note);
            }
            if (note.starred) {
                starredNotes.add(note);
            }
            if (!note.isSentByMe() && note.pinned) {
                pinnedNotes.add(note);
                // Every geofence built in this class uses the same 400.0F radius, centred on the
                // note's own coordinates.
                geofences.add(new GeofenceDetails(note.id, note.latitude, note.longitude, 400.0F));
            }
        }
        geofenceManager.get().addGeofences(geofences);

        if (sentNotes.size() > 0) {
            bus.post(new PublicSentNotesAddedEvent(sentNotes));
        }
        if (starredNotes.size() > 0) {
            bus.post(new PublicNotesStarredEvent(starredNotes));
        }
        if (pinnedNotes.size() > 0) {
            bus.post(new PublicNotesPinnedEvent(pinnedNotes));
        }
    }

    public final void saveSentPrivateNotes(List<PrivateNote> notes) {
        for (PrivateNote note : notes) {
            database.privateNotesTable.saveNote(note);
        }
        // Posted even when the list is empty.
        bus.post(new PrivateSentNotesAddedEvent(notes));
    }

    /**
     * isNewNote is false for converted notes, so those never raise a notification. A note is saved
     * whatever its status, but it only gets a geofence when unread, pinned or starred; geofences
     * of other notes are not removed here.
     */
    public final void handleReceivedPrivateNotes(List<PrivateNote> receivedNotes, boolean isNewNote) {
        List<GeofenceDetails> geofences = new ArrayList<GeofenceDetails>();

        for (PrivateNote note : receivedNotes) {
            if (isNewNote && note.isUnread() && !note.secret) {
                NotificationHelper helper = NotificationHelper.create(application);
                // Equal note ids always map to the same notification id.
                helper.notificationId = note.id.hashCode();
                NotificationHelper titledHelper = helper.setTitle(
                        Phrase.from(application, R.string.notification_private_kite_title).put("sender", note.sender).format());
                titledHelper.text = note.text;
                titledHelper.largeIconUrl = note.sender;
                NotificationHelper actionHelper = titledHelper.setBigPictureUrl(note.imageUrl)
                        .addExtra("EXTRA_KITE_ID", note.id)
                        .addAction(
                                R.drawable.ic_action_done,
                                application.getString(R.string.notification_action_unpin),
                                "PRIVATE_UNPIN", note.id
                        );
                actionHelper.playSound = true;
                actionHelper.show();
            }
            database.privateNotesTable.saveNote(note);

            if (note.isUnread() || note.isPinnedOrStarred()) {
                geofences.add(new GeofenceDetails(note.id, note.latitude, note.longitude, 400.0F));
            }
        }
        geofenceManager.get().addGeofences(geofences);

        bus.post(new PrivateReceivedNotesAddedEvent(receivedNotes));
    }

    public final void starNote(final PublicNote note, final StarNoteTask$Listener listener) {
        // Requests the opposite of the local flag, but the note is left unchanged until the server
        // answers and StarResultListener calls applyStarred.
        final boolean star = !note.starred;
        sendStarRequest(note.id, star, listener);
    }

    public final void sendStarRequest(final String noteId, final boolean star, final StarNoteTask$Listener listener) {
        new StarNoteTask(noteId, star, new StarResultListener(this, star, listener)).execute();
    }

    /**
     * Does nothing when the flag already matches, so a repeated confirmation neither double-counts
     * nor re-posts. Example: starCount 5 and star=true gives 6 and an insert. On unstar, the
     * stored row is only touched if it is stored as starred: it is kept if the note is still
     * pinned, otherwise it is deleted.
     */
    public final void applyStarred(PublicNote note, boolean star) {
        if (note.starred != star) {
            note.starred = star;
            note.starCount += (star ? 1 : -1);

            PublicNotesTable table = database.publicNotesTable;
            if (star) {
                table.insertNote(note);
            } else {
                PublicNote storedNote = table.findNoteById(note.id);
                if (storedNote != null && storedNote.starred) {
                    if (note.pinned) {
                        table.insertNote(note);
                    } else {
                        table.deleteNote(note);
                    }
                }
            }

            bus.post(new PublicNotesStarredEvent(note, star));
        }
    }

    public final void sendPinRequest(final String noteId, final boolean pin, final PinNoteTask$Listener listener) {
        new PinNoteTask(noteId, pin, new PinResultListener(this, pin, listener)).execute();
    }


    /**
     * Steps run in order: geofence first, then the in-memory flag, then the table, then the event.
     */
    public final void applyPinned(PublicNote note, boolean pin) {
        // Own notes can't be pinned; the operation is dropped.
        if (note.pinned == pin || note.isSentByMe()) {
            //was already in sync. needn't do anything.
            return;
        }

        if (pin) {
            geofenceManager.get().addGeofence(new GeofenceDetails(note.id, note.latitude, note.longitude, 400.0F));
        } else {
            geofenceManager.get().removeGeofence(note.id);
        }

        note.pinned = pin;

        PublicNotesTable table = database.publicNotesTable;
        if (pin) {
            table.insertNote(note);
        } else {
            // Mirrors the unstar path in applyStarred: a row is kept while the note stays starred
            // and deleted once neither flag holds.
            PublicNote storedNote = table.findNoteById(note.id);
            if (storedNote != null && storedNote.pinned) {
                if (note.starred) {
                    table.insertNote(note);
                } else {
                    table.deleteNote(note);
                }
            }
        }

        bus.post(new PublicNotesPinnedEvent(note, pin));
    }

    public final void markPrivateNoteRead(String noteId) {
        // The note must already be stored locally, because changePrivateNoteStatus reads its id
        // straight away.
        changePrivateNoteStatus(database.privateNotesTable.getNote(noteId), false, null);
    }

    public final void changePrivateNoteStatus(final PrivateNote note, final boolean pin, final BackendTask$SimpleListener listener) {
        final String status = pin ? "pinned" : "read";
        // The username is captured when the request is made, so on success the change is reported
        // with the current user as recipient and takes the own-status branch of
        // onNoteStatusChanged.
        final String userId = application.getUsername();
        new ChangeStatusTask(note.id, status, new ChangeStatusListener(this, note, status, userId, listener)).execute();
    }

    /**
     * A sender deletes the note on the server, while a recipient only sets their status to
     * "deleted". Both paths share one wrapper that removes the note locally on success. The
     * listener must not be null, because the wrapper calls it without a check.
     */
    public final void deletePrivateNote(final PrivateNote note, final BackendTask$SimpleListener listener) {
        final DeletePrivateNoteListener wrappedListener = new DeletePrivateNoteListener(this, note, listener);
        if (note.isSentByMe()) {
            new DeletePrivateNoteTask(note.id, wrappedListener).execute();
        } else {
            new ChangeStatusTask(note.id, "deleted", wrappedListener).execute();
        }
    }

    public final void deletePublicNote(final PublicNote note, final BackendTask$SimpleListener listener) {
        new DeletePublicNoteTask(note.id, new DeletePublicNoteListener(this, note, listener)).execute();
    }

    /**
     * When the recipient is the current user, the user's own status on the note changes; otherwise
     * the named recipient's status on a note the user sent changes. An unknown note id is queued
     * for download instead of being updated. "deleted" removes the note and returns before
     * refreshDownloads.
     */
    public final void onNoteStatusChanged(String noteId, String recipientUsername, String status) {
        if (application.getUsername().equals(recipientUsername)) {
            if (status.equals("deleted")) {
                removePrivateNote(noteId);
                return;
            }
            PrivateNote note = database.privateNotesTable.getNote(noteId);
            if (note == null) {
                privateDownloadQueue.add(noteId);
            } else {
                // Only starred, pinned and unread notes keep their geofence
                if (!status.equals("starred") && !status.equals("pinned") && !status.equals("unread")) {
                    geofenceManager.get().removeGeofence(noteId);
                } else {
                    // Re-adding the geofence is done for every keeping status, even if one already
                    // exists for this note.
                    geofenceManager.get().addGeofence(new GeofenceDetails(note.id, note.latitude, note.longitude, 400.0F));
                }
                note.setMyStatus(status);
                database.privateNotesTable.saveNote(note);
                bus.post(new PrivateReceivedNoteChangedEvent(note));
            }
        } else {
            PrivateNote note = database.privateNotesTable.getNote(noteId);
            if (note == null) {
                privateDownloadQueue.add(noteId);
            } else {
                Recipient recipient = note.getRecipient(recipientUsername);
                // An unknown recipient name changes nothing and posts no event.
                if (recipient != null) {
                    recipient.status = status;
                    database.privateNotesTable.saveNote(note);
                    bus.post(new PrivateSentNoteChangedEvent(note));
                }
            }
        }
        // Starts downloading any id queued above straight away.
        refreshDownloads();
    }

    public final void removePrivateNote(String noteId) {
        // The table call both removes the row and returns the removed note, so the removed event
        // can still carry it.
        PrivateNote note = database.privateNotesTable.removeNote(noteId);
        // Local cleanup runs even when no row was found, so collections, geofence, feed items and
        // any pending image are cleared anyway; only the event depends on a removed note.
        deleteNoteLocally(noteId);
        if (note != null) {
            bus.post(new NotesRemovedEvent(note));
        }
    }

    public final void removePublicNote(String noteId) {
        PublicNote note = database.publicNotesTable.deleteNoteById(noteId);
        deleteNoteLocally(noteId);
        if (note != null) {
            bus.post(new NotesRemovedEvent(note));
        }
    }

    /**
     * Each Realm is opened, used for a single transaction and closed again before the next one
     * opens. The collections Realm is opened with the CollectionManager's application and the feed
     * Realm with this manager's.
     */
    private void deleteNoteLocally(String noteId) {
        CollectionManager manager = collectionManager.get();
        Realm collectionRealm = Realm.getInstance(manager.application);
        collectionRealm.executeTransaction(new CollectionManager.RemoveNoteFromAllCollectionsTransaction(manager, noteId));
        collectionRealm.close();
        geofenceManager.get().removeGeofence(noteId);
        Realm realm = Realm.getInstance(application);
        RealmFeedItem.deleteAllAboutKiteWithTransaction(realm, noteId);
        realm.close();

        // The name must match the kiteId + ".png" path used by saveImageForUpload, or a queued
        // upload for a deleted note would stay. The delete result is ignored, so a missing file is
        // harmless.
        File imageFile = new File(application.getFilesDir().getPath()
                + "/KITES_IMAGES_TO_UPLOAD", noteId + ".png");
        imageFile.delete();
    }

    public final void fetchConvertedNotes() {
        new GetConvertedNotesTask(new ConvertedNotesListener(this)).execute();
    }

    /**
     * A null bitmap skips the save entirely; once the save finishes, ImageSavedListener starts the
     * upload chain.
     */
    public final void saveImageForUpload(String kiteId, Bitmap finalBitmap) {
        if (finalBitmap != null) {
            String path = application.getFilesDir()
                    .getPath()
                    + "/KITES_IMAGES_TO_UPLOAD/" + kiteId + ".png";
            new SaveImageTask(path, finalBitmap, new ImageSavedListener(this)).execute();
        }
    }

    @Subscribe
    public void onConnectionChanged(ConnectionChangedEvent event) {
        if (event.connected) {
            // The flag is set to true only by a failed fetch and reset by a successful one
            // (default false), so the converted-note fetch is repeated on reconnect only after a
            // failure.
            if (this.preferences.getBoolean("SHOULD_DOWNLOAD_CONVERTED", false)) {
                fetchConvertedNotes();
            }
            refreshDownloads();
            uploadNextImage();
        }
    }

    /**
     * Returns without action while an upload is running or when the directory is missing
     * (listFiles gives null) or empty. Which file comes first depends on the order of the listing.
     * The id is the name before its last dot, e.g. "abc.png" gives "abc".
     */
    final void uploadNextImage() {
        File storageDir = new File(application.getFilesDir(), "KITES_IMAGES_TO_UPLOAD");
        if (storageDir.listFiles() != null && storageDir.listFiles().length > 0 && !uploadingImage) {
            uploadingImage = true;
            final File imageToUpload = storageDir.listFiles()[0];
            String kiteId = imageToUpload.getName().substring(0, imageToUpload.getName().lastIndexOf('.'));
            new AddNoteImageTask(kiteId, imageToUpload, new ImageUploadListener(this)).execute();

        }
    }

    public final void refreshDownloads() {
        downloadPublicNotes();
        downloadPrivateNotes();
    }

    /**
     * The downloading flag is raised before the task starts and is lowered only by
     * PublicNotesDownloadListener, so calls made in the meantime return early. The ids are copied
     * into a list for the request.
     */
    final void downloadPublicNotes() {
        if (publicDownloadQueue.downloading || this.publicDownloadQueue.isEmpty()) {
            //do nothing. let the current one finish
            return;
        }

        Set<String> kiteIds = this.publicDownloadQueue.getKiteIds();
        if (kiteIds.size() == 0) {
            return;
        }

        publicDownloadQueue.downloading = true;

        new GetPublicNotesTask(new ArrayList<>(kiteIds), new PublicNotesDownloadListener(this)).execute();
    }

    final void downloadPrivateNotes() {
        // Same guard and hand-off as downloadPublicNotes, using the private queue and
        // PrivateNotesDownloadListener.
        if (privateDownloadQueue.downloading || this.privateDownloadQueue.isEmpty()) {
            //do nothing. let the current one finish
            return;
        }

        Set<String> kiteIds = this.privateDownloadQueue.getKiteIds();
        if (kiteIds.size() == 0) {
            return;
        }

        privateDownloadQueue.downloading = true;

        new GetPrivateNotesTask(new ArrayList<>(kiteIds), new PrivateNotesDownloadListener(this)).execute();
    }

    /**
     * Sorts notes by descending date. Example: dates 10 and 20 give compare(10, 20) = 1, so the
     * note dated 20 comes first. Because the Comparator is raw, any element that is not a BaseNote
     * causes a ClassCastException.
     */
    public static class NewestFirstComparator implements Comparator {
        final KitesManager manager;

        public NewestFirstComparator(KitesManager manager) {
            super();
            this.manager = manager;
        }

        // Newest notes first
        @Override
        public int compare(Object first, Object second) {
            return BaseNote.class.cast(first).date == BaseNote.class.cast(second).date ? 0 : (BaseNote.class.cast(first).date < BaseNote.class.cast(second).date ? 1 : -1);
        }
    }

    /**
     * On success, records "read" for the current user through onNoteStatusChanged; failures and
     * errors are ignored.
     */
    public static class MarkReadListener implements BackendTask$SimpleListener {
        final KitesManager manager;
        final PrivateNote note;

        public MarkReadListener(KitesManager manager, PrivateNote note) {
            super();
            this.manager = manager;
            this.note = note;
        }

        @Override
        public void onFailure() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onSuccess() {
            manager.onNoteStatusChanged(this.note.id, manager.application.getUsername(), "read");
        }
    }

    /**
     * On success, applies the star value captured at request time to the note the server returned,
     * then forwards the result. Failures only reach the caller, and a null caller listener is
     * allowed.
     */
    static class StarResultListener implements StarNoteTask$Listener {
        final KitesManager manager;
        final boolean star;
        final StarNoteTask$Listener listener;

        StarResultListener(KitesManager manager, boolean star, StarNoteTask$Listener listener) {
            this.manager = manager;
            this.star = star;
            this.listener = listener;
        }

        @Override
        public void onFailure() {
            if(listener != null) {
                listener.onFailure();
            }
        }

        @Override
        public void onError() {
            if(listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onNoteStarred(PublicNote note) {
            manager.applyStarred(note, star);
            if(listener != null) {
                listener.onNoteStarred(note);
            }
        }
    }

    /**
     * Same pattern as StarResultListener, applying the requested pin value through applyPinned.
     */
    static class PinResultListener implements PinNoteTask$Listener {
        final KitesManager manager;
        final boolean pin;
        final PinNoteTask$Listener listener;

        PinResultListener(KitesManager manager, boolean pin, PinNoteTask$Listener listener) {
            this.manager = manager;
            this.pin = pin;
            this.listener = listener;
        }

        @Override
        public void onFailure() {
            if(listener != null) {
                listener.onFailure();
            }
        }

        @Override
        public void onError() {
            if(listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onNotePinned(PublicNote note) {
            manager.applyPinned(note, pin);
            if(listener != null) {
                listener.onNotePinned(note);
            }
        }
    }

    /**
     * On success, the in-memory note takes the new status and onNoteStatusChanged then re-reads
     * the stored copy by id, saves it and posts the event. The caller listener may be null.
     */
    static class ChangeStatusListener implements BackendTask$SimpleListener {
        final KitesManager manager;
        final PrivateNote note;
        final String status;
        final String userId;
        final BackendTask$SimpleListener listener;

        ChangeStatusListener(KitesManager manager, PrivateNote note, String status, String userId, BackendTask$SimpleListener listener) {
            this.manager = manager;
            this.note = note;
            this.status = status;
            this.userId = userId;
            this.listener = listener;
        }

        @Override
        public void onFailure() {
            if(listener != null) {
                listener.onFailure();
            }
        }

        @Override
        public void onError() {
            if(listener != null) {
                listener.onError();
            }
        }

        @Override
        public void onSuccess() {
            note.setMyStatus(status);
            manager.onNoteStatusChanged(note.id, userId, status);
            if(listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Local removal runs before the caller hears of success, so the caller sees the note already
     * gone. Unlike the star and pin wrappers, this class never checks for a null listener.
     */
    static class DeletePrivateNoteListener implements BackendTask$SimpleListener {
        final KitesManager manager;
        final PrivateNote note;
        final BackendTask$SimpleListener listener;

        DeletePrivateNoteListener(KitesManager manager, PrivateNote note, BackendTask$SimpleListener listener) {
            this.manager = manager;
            this.note = note;
            this.listener = listener;
        }

        @Override
        public void onFailure() {
            listener.onFailure();
        }

        @Override
        public void onError() {
            listener.onError();
        }

        @Override
        public void onSuccess() {
            manager.removePrivateNote(note.id);
            listener.onSuccess();
        }
    }

    /**
     * Same order as DeletePrivateNoteListener: removePublicNote first, then the caller, whose
     * listener must not be null.
     */
    public static class DeletePublicNoteListener implements BackendTask$SimpleListener {
        final KitesManager manager;
        final PublicNote note;
        final BackendTask$SimpleListener listener;

        public DeletePublicNoteListener(KitesManager manager, PublicNote note, BackendTask$SimpleListener listener) {
            super();
            this.manager = manager;
            this.note = note;
            this.listener = listener;
        }

        @Override
        public void onFailure() {
            this.listener.onFailure();
        }

        @Override
        public void onError() {
            this.listener.onError();
        }

        @Override
        public void onSuccess() {
            manager.removePublicNote(this.note.id);
            this.listener.onSuccess();
        }
    }

    /**
     * An error is handled as a failure: the flag is set to true so the next connection event
     * retries. Loaded notes go through handleReceivedPrivateNotes with isNewNote false, so no
     * notifications are raised.
     */
    static class ConvertedNotesListener implements GetConvertedNotesTask$Listener {
        final KitesManager manager;

        ConvertedNotesListener(KitesManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void onFailure() {
            manager.preferences.edit().putBoolean("SHOULD_DOWNLOAD_CONVERTED", true).apply();
        }

        @Override
        public void onError() {
            this.onFailure();
        }

        @Override
        public void onConvertedNotesLoaded(List<PrivateNote> notes) {
            manager.handleReceivedPrivateNotes(notes, false);
            manager.preferences.edit().putBoolean("SHOULD_DOWNLOAD_CONVERTED", false).apply();
        }
    }

    static class ImageSavedListener implements SaveImageTask$Listener {
        final KitesManager manager;

        ImageSavedListener(KitesManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void onImageSaved(boolean success) {
            // Only a successful save triggers an upload attempt; a failure is just logged to
            // Crashlytics.
            if(success) {
                manager.uploadNextImage();
            }
            else {
                Crashlytics.log("Something went wrong while saving kite image.");
            }
        }
    }

    /**
     * On failure the file stays in the directory and only the flag is cleared, so it is retried
     * when the next image is saved or the connection comes back. On success the file is deleted
     * before uploadNextImage runs, so it cannot be picked again. The URL goes to the public or
     * private table depending on the form of the id.
     */
    static class ImageUploadListener implements AddNoteImageTask$Listener {
        final KitesManager manager;

        ImageUploadListener(KitesManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void onFailure() {
            manager.uploadingImage = false;
        }

        @Override
        public void onError() {
            this.onFailure();
        }

        @Override
        public void onImageUploaded(File imageFile, String kiteId, String imageUrl) {
            imageFile.delete();
            if(BaseNote.isPublicNoteId(kiteId)) {
                manager.database.publicNotesTable.updateImageUrl(kiteId, imageUrl);
            }
            else {
                manager.database.privateNotesTable.updateImageUrl(kiteId, imageUrl);
            }

            manager.uploadingImage = false;
            manager.uploadNextImage();
        }
    }

    /**
     * Only the ids sent in this request are removed, so ids queued while it ran stay and start
     * another round. On failure all ids stay queued until refreshDownloads is called again.
     */
    static class PublicNotesDownloadListener implements GetPublicNotesTask$Listener {
        final KitesManager manager;

        PublicNotesDownloadListener(KitesManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void onFailure() {
            manager.publicDownloadQueue.downloading = false;
        }

        @Override
        public void onError() {
            this.onFailure();
        }

        @Override
        public void onPublicNotesLoaded(List<String> kiteIds, List<PublicNote> publicNotes) {
            manager.handlePublicNotes(publicNotes);
            manager.publicDownloadQueue.remove(kiteIds);
            manager.publicDownloadQueue.downloading = false;
            if(!manager.publicDownloadQueue.isEmpty()) {
                manager.downloadPublicNotes();
            }
        }
    }

    static class PrivateNotesDownloadListener implements GetPrivateNotesTask$Listener {
        final KitesManager manager;

        PrivateNotesDownloadListener(KitesManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void onFailure() {
            manager.privateDownloadQueue.downloading = false;
        }

        @Override
        public void onError() {
            this.onFailure();
        }

        @Override
        public void onPrivateNotesLoaded(List<String> kiteIds, List<PrivateNote> sentNotes, List<PrivateNote> receivedNotes) {
            // Sent notes are stored first; received notes then go through the notification and
            // geofence path with isNewNote true.
            manager.saveSentPrivateNotes(sentNotes);
            manager.handleReceivedPrivateNotes(receivedNotes, true);
            manager.privateDownloadQueue.remove(kiteIds);
            manager.privateDownloadQueue.downloading = false;
            if(!manager.privateDownloadQueue.isEmpty()) {
                manager.downloadPrivateNotes();
            }
        }
    }
}
