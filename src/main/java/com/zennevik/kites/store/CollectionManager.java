/*
 * Keeps the user's note collections in a local Realm store in step with the backend, and reports
 * changes to the rest of the app as events on the Otto bus. Most public calls start a backend
 * task; the task's listener writes the same change into Realm through the manager's local helpers
 * only after the server succeeds, then passes the callback on to the caller's optional listener,
 * and in those listeners error and cancel only pass through. Cover images wait as PNG files in a
 * private folder and are uploaded one at a time, while collection ids still to be fetched wait in
 * a download queue backed by preferences. A connection event that reports the network as up drains
 * both.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.crashlytics.android.Crashlytics;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.collection.AddCollectionImageTask;
import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.backend.collection.AddNoteToCollectionTask;
import com.zennevik.kites.backend.collection.DeleteCollectionTask;
import com.zennevik.kites.backend.collection.FollowCollectionTask;
import com.zennevik.kites.backend.collection.GetCollectionsTask;
import com.zennevik.kites.backend.collection.RemoveNoteFromCollectionTask;
import com.zennevik.kites.backend.collection.UnfollowCollectionTask;
import com.zennevik.kites.backend.collection.UpdateCollectionTask;
import com.zennevik.kites.events.CollectionCreatedEvent;
import com.zennevik.kites.events.CollectionDeletedEvent;
import com.zennevik.kites.events.CollectionFollowedEvent;
import com.zennevik.kites.events.CollectionUpdatedEvent;
import com.zennevik.kites.events.ConnectionChangedEvent;
import com.zennevik.kites.helpers.DownloadQueue;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.store.realm.RealmCollection;
import com.zennevik.kites.store.realm.RealmFeedItem;
import com.zennevik.kites.tasks.SaveImageTask;
import com.zennevik.kites.tasks.SaveImageTask$Listener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class CollectionManager {
    /**
     * Used to open Realm instances, to read the current username and to find the files directory.
     */
    @Inject
    public KitesApplication application;
    @Inject
    SharedPreferences preferences;
    @Inject
    Bus bus;

    /**
     * Built on the injected preferences under the key COLLECTIONS_DOWNLOAD_QUEUE;
     * downloadCollections reads its ids, its downloading flag and its paused state.
     */
    public DownloadQueue downloadQueue;

    public CollectionManager(KitesApplication application) {
        // Must come first: preferences and bus are still null until inject fills them, and the
        // next two lines use both.
        application.inject(this);

        downloadQueue = new DownloadQueue(preferences, "COLLECTIONS_DOWNLOAD_QUEUE");
        // Subscribes onConnectionChanged, so every ConnectionChangedEvent posted on this bus
        // reaches this manager.
        bus.register(this);
    }

    /**
     * Reads only the local Realm and never calls the backend.
     */
    public final Collection getCollection(String collectionId) {
        Realm realm = Realm.getInstance(application);
        return RealmCollection.getCollection(realm, collectionId);
    }

    /**
     * Looks up local collections by the current username; getCollectionIdsWithNote and
     * setNoteCollections both work from this list.
     */
    public final List<Collection> getCollections() {
        Realm realm = Realm.getInstance(application);
        return RealmCollection.getCollectionsBy(realm, application.getUsername());
    }

    /**
     * Wraps the single collection in a list so that the single and batch paths share one
     * transaction body.
     */
    final void saveCollection(final Collection collection) {
        saveCollections(Arrays.asList(collection));
    }

    /**
     * Writes the whole batch in one transaction. A collection created by the current user is
     * always stored, but one from another creator is stored only when its following flag is true,
     * so downloaded collections that are not followed are dropped. An event is posted only the
     * first time an id is stored; later saves overwrite it silently.
     */
    private void saveCollections(final List<Collection> collections) {
        Realm realm = Realm.getInstance(application);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (final Collection collection : collections) {
                    // For example, with username "ana": a new collection by "ana" posts
                    // CollectionCreatedEvent and is saved, while one by "bo" with following false
                    // is skipped. The creator must not be null, because equals is called on it.
                    if (collection.creator.equals(application.getUsername())) {
                        // The existence check has to run before save, or every collection would
                        // already look stored and no event would be posted.
                        if (!RealmCollection.exists(realm, collection.id)) {
                            bus.post(new CollectionCreatedEvent(collection));
                        }

                        RealmCollection.save(realm, collection);
                    } else {
                        if (collection.following) {
                            if (!RealmCollection.exists(realm, collection.id)) {
                                bus.post(new CollectionFollowedEvent(collection));
                            }

                            RealmCollection.save(realm, collection);
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes the collection only from local storage, together with its feed items, in one
     * transaction. CollectionDeletedEvent is posted only if a stored collection was really
     * removed.
     */
    public final void deleteCollection(final String collectionId) {
        Realm realm = Realm.getInstance(application);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Collection collection = RealmCollection.deleteCollection(realm, collectionId);
                RealmFeedItem.deleteAllAboutCollection(realm, collectionId);

                if (collection != null) {
                    bus.post(new CollectionDeletedEvent(collection));
                }
            }
        });

        // Removes any cover still waiting to upload, so uploadPendingImage never sends an image
        // for a collection that is gone; when no such file exists, the unchecked result of delete
        // is simply false.
        new File(getImageUploadPath(collectionId)).delete();
    }

    /**
     * The local Realm is changed only after the server confirms the change, and then the caller is
     * told. The listener may be null, as it is when setNoteCollections calls this.
     */
    public final void addNoteToCollection(final String collectionId, final String noteId,
                                          final BackendTask$SimpleListener listener) {
        new AddNoteToCollectionTask(collectionId, noteId, new BackendTask$SimpleListener() {
            @Override
            public void onSuccess() {
                storeNoteInCollection(collectionId, noteId);

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }).execute();
    }

    /**
     * The collections this user follows; the ones created by others are stored only while followed.
     */
    public final List<Collection> getFollowedCollections() {
        Realm realm = Realm.getInstance(application);
        return RealmCollection.getFollowedCollections(realm);
    }

    /**
     * The ids of the user's own collections that hold this note.
     */
    public final List<String> getCollectionIdsWithNote(String noteId) {
        List<String> ids = new ArrayList<>();
        for (Collection collection : getCollections()) {
            if (collection.kiteIds.contains(noteId)) {
                ids.add(collection.id);
            }
        }
        return ids;
    }

    /**
     * Puts the note in the checked collections that don't hold it yet and takes it out of the
     * others that do.
     */
    public final void setNoteCollections(String noteId, List<String> checkedIds) {
        // Example: the note sits in [a, b] and checkedIds is [b, c]; c gets an add task, a gets a
        // remove task and b is left alone. Each change runs as its own backend task with a null
        // listener, so no order among them is set and the caller gets no callback.
        List<String> current = getCollectionIdsWithNote(noteId);
        for (String collectionId : checkedIds) {
            if (!current.contains(collectionId)) {
                addNoteToCollection(collectionId, noteId, null);
            }
        }
        for (String collectionId : current) {
            if (!checkedIds.contains(collectionId)) {
                removeNoteFromCollection(collectionId, noteId, null);
            }
        }
    }

    /**
     * A cover bitmap, when given, is uploaded after the collection is stored (see AddCollectionListener).
     */
    public final void addCollection(String title, String description, boolean isPublic, Bitmap bitmap,
                                    AddCollectionTask.Listener listener) {
        // Only whether a bitmap exists goes to the task. The bitmap itself stays with the
        // listener, which needs the id the server returns before it can name the upload file.
        new AddCollectionTask(title, description, isPublic, bitmap != null,
                new AddCollectionListener(this, bitmap, listener)).execute();
    }

    public final void updateCollection(String collectionId, String title, String description, Bitmap bitmap,
                                       UpdateCollectionTask.Listener listener) {
        // As with adding, the task is only told whether a bitmap exists; UpdateCollectionListener
        // marks the image as waiting and queues the bitmap for upload.
        new UpdateCollectionTask(collectionId, title, description, bitmap != null,
                new UpdateCollectionListener(this, bitmap, listener)).execute();
    }

    public final void deleteCollection(String collectionId, BackendTask$SimpleListener listener) {
        // The server delete runs first; the local deletion, including feed items and any pending
        // cover, happens only in the success callback.
        new DeleteCollectionTask(collectionId, new DeleteCollectionListener(this, collectionId, listener)).execute();
    }

    /**
     * This three-argument overload calls the server; RemoveNoteListener later calls the
     * two-argument overload, which only changes Realm.
     */
    public final void removeNoteFromCollection(String collectionId, String noteId, BackendTask$SimpleListener listener) {
        new RemoveNoteFromCollectionTask(collectionId, noteId,
                new RemoveNoteListener(this, collectionId, noteId, listener)).execute();
    }

    /**
     * The listener gets the collection with its new follow state through onCollectionAdded.
     */
    public final void followCollection(Collection collection, boolean follow, AddCollectionTask.Listener listener) {
        // After success, following stores the collection with following set to true, and
        // unfollowing removes it from local storage.
        if (follow) {
            new FollowCollectionTask(collection.id, new FollowCollectionListener(this, collection, listener)).execute();
        } else {
            new UnfollowCollectionTask(collection.id, new UnfollowCollectionListener(this, collection, listener)).execute();
        }
    }

    /**
     * Writes only to local storage; addNoteToCollection calls it once the backend has accepted the
     * note.
     */
    public final void storeNoteInCollection(final String collectionId, final String noteId) {
        Realm realm = Realm.getInstance(application);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmCollection.addNoteToCollection(realm, collectionId, noteId);
            }
        });
    }

    /**
     * Local counterpart of the three-argument overload of the same name; the number of arguments
     * decides whether the server is contacted.
     */
    public final void removeNoteFromCollection(final String collectionId, final String noteId) {
        Realm realm = Realm.getInstance(application);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmCollection.removeNoteFromCollection(realm, collectionId, noteId);
            }
        });
    }

    /**
     * Unlike deleteCollection(String), this leaves the collection's feed items and any pending
     * cover file in place; UnfollowCollectionListener uses it.
     */
    public final void removeCollectionLocally(final String collectionId) {
        Realm realm = Realm.getInstance(application);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Collection collection = RealmCollection.deleteCollection(realm, collectionId);
                if (collection != null) {
                    bus.post(new CollectionDeletedEvent(collection));
                }
            }
        });
    }

    /**
     * For example, id "c42" becomes <filesDir>/COLLECTIONS_IMAGES_TO_UPLOAD/c42.png.
     * uploadPendingImage gets the id back from the file name, so that name is the only link
     * between a waiting file and its collection.
     */
    private String getImageUploadPath(String collectionId) {
        String path = application.getFilesDir().getPath();
        path += "/COLLECTIONS_IMAGES_TO_UPLOAD/" + collectionId + ".png";
        return path;
    }

    /**
     * A null bitmap does nothing, which lets UpdateCollectionListener call this without checking.
     * If saving fails, the failure is only logged and nothing is queued for upload.
     */
    public final void saveCollectionImage(final String collectionId, Bitmap bitmap) {
        if (bitmap != null) {
            String path = getImageUploadPath(collectionId);

            new SaveImageTask(path, bitmap, new SaveImageTask$Listener() {
                @Override
                public void onImageSaved(boolean success) {
                    if (success) {
                        // Starts the upload queue; it sends the first file the folder lists, which
                        // need not be the one just saved.
                        uploadPendingImage();
                    } else {
                        Crashlytics.log("Something went wrong while saving collection image.");
                    }
                }
            }).execute();
        }
    }

    @Subscribe
    public void onConnectionChanged(ConnectionChangedEvent event) {
        // Events that report a lost connection are ignored; a reconnect retries both pending
        // downloads and pending uploads.
        if (event.connected) {
            downloadCollections();
            uploadPendingImage();
        }
    }
    
    /**
     * Lets only one image upload run at a time: set before the task starts, and cleared on
     * success, error or cancel.
     */
    boolean uploadInProgress;

    /**
     * Takes one file from the folder and uploads it. On success it deletes the file, stores the
     * returned URL, posts CollectionUpdatedEvent and calls itself again, so the folder empties one
     * file at a time. On error the file stays for a later save or reconnect to retry.
     */
    final void uploadPendingImage() {
        File imagesDirectory = new File(application.getFilesDir(), "COLLECTIONS_IMAGES_TO_UPLOAD");
        // listFiles returns null when the folder doesn't exist or can't be read, so a missing
        // folder means nothing is pending.
        if (imagesDirectory.listFiles() != null && imagesDirectory.listFiles().length > 0) {
            if (!uploadInProgress) {
                uploadInProgress = true;
                final File fileToUpload = imagesDirectory.listFiles()[0]; // take first one only

                String name = fileToUpload.getName();
                // Names come from getImageUploadPath, so "c42.png" gives back the id "c42";
                // lastIndexOf strips only the final extension, so an id that contains dots stays
                // whole.
                final String collectionId = name.substring(0, name.lastIndexOf('.'));

                AddCollectionImageTask task =  new AddCollectionImageTask(collectionId, fileToUpload,
                        new AddCollectionImageTask.Listener() {
                    @Override
                    public void onImageAdded(final File file, final String collectionId, final String imageUrl) {
                        // Deleted before calling itself again, so the next listing can't pick the
                        // same file a second time.
                        file.delete();

                        Realm realm = Realm.getInstance(application);
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmCollection.setImageUrl(realm, collectionId, imageUrl);
                                Collection collection = RealmCollection.getCollection(realm, collectionId);
                                // The event carries the collection as read back after its image
                                // URL was set.
                                bus.post(new CollectionUpdatedEvent(collection));
                            }
                        });

                        // Must be cleared before calling itself again, or the guard would stop the
                        // next upload.
                        uploadInProgress = false;
                        uploadPendingImage();
                    }

                    @Override
                    public void onError() {
                        uploadInProgress = false;
                    }

                    @Override
                    public void onCancel() {
                        // A cancel is handled exactly like an error: the flag is cleared and the
                        // file is kept.
                        onError();
                    }
                });

                task.execute();
            }
        }
    }

    /**
     * Sends every queued id in one request, and only when no download is running and the queue is
     * not paused. On success the returned ids leave the queue and the method runs again. On
     * error only the flag is cleared, so a later reconnect retries.
     */
    public final void downloadCollections() {
        if (!downloadQueue.downloading && !downloadQueue.isPaused()) {
            final Set<String> queued = downloadQueue.getKiteIds();
            if (queued.size() != 0) {
                downloadQueue.downloading = true;

                // The queued set is copied into a new list before it goes to the task.
                GetCollectionsTask task = new GetCollectionsTask(
                        new ArrayList<>(queued), false, new GetCollectionsTask.Listener() {
                    @Override
                    public void onCollectionsLoaded(List<String> ids,
                                                    List<Collection> collections, List<BaseNote> notes) {
                        // saveCollections applies its own filter here, so fetched collections from
                        // other creators that are not followed are not stored.
                        saveCollections(collections);

                        downloadQueue.remove(ids);
                        // Cleared before calling itself again so the guard at the top lets the
                        // next batch through; when the queue is empty, that call does nothing.
                        downloadQueue.downloading = false;

                        downloadCollections();
                    }

                    @Override
                    public void onError() {
                        downloadQueue.downloading = false;
                    }

                    @Override
                    public void onCancel() {
                        onError();
                    }
                });
                task.execute();
            }
        }
    }

    /**
     * On success this stores the new collection, then saves the cover under the id the server
     * assigned, then tells the caller, in that order. Like the other nested listeners, it is
     * static and holds its manager in a field.
     */
    public static class AddCollectionListener implements AddCollectionTask.Listener {
        final CollectionManager manager;
        final Bitmap bitmap;
        final AddCollectionTask.Listener listener;

        public AddCollectionListener(CollectionManager manager, Bitmap bitmap, AddCollectionTask.Listener listener) {
            this.manager = manager;
            this.bitmap = bitmap;
            this.listener = listener;
        }

        @Override
        public final void onCollectionAdded(Collection collection) {
            // A collection the server has just created is not yet stored locally, so when its
            // creator is the current user, saveCollection posts CollectionCreatedEvent.
            manager.saveCollection(collection);

            if (bitmap != null) {
                manager.saveCollectionImage(collection.id, bitmap);
            }

            if (listener != null) {
                listener.onCollectionAdded(collection);
            }
        }

        @Override
        public final void onError() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Its success path calls the one-argument deleteCollection, which also clears the collection's
     * feed items and pending cover file.
     */
    public static class DeleteCollectionListener implements BackendTask$SimpleListener {
        final CollectionManager manager;
        final String collectionId;
        final BackendTask$SimpleListener listener;

        public DeleteCollectionListener(CollectionManager manager, String collectionId, BackendTask$SimpleListener listener) {
            this.manager = manager;
            this.collectionId = collectionId;
            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            manager.deleteCollection(collectionId);

            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public final void onError() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public static class UpdateCollectionListener implements UpdateCollectionTask.Listener {
        final CollectionManager manager;
        final Bitmap bitmap;
        final UpdateCollectionTask.Listener listener;

        public UpdateCollectionListener(CollectionManager manager, Bitmap bitmap, UpdateCollectionTask.Listener listener) {
            this.manager = manager;
            this.bitmap = bitmap;
            this.listener = listener;
        }

        @Override
        public final void onCollectionUpdated(Collection collection) {
            final Collection updated;
            // When a new cover is pending, the stored and broadcast copy has its image URL set to
            // "WAITING"; it is passed in the slot where FollowCollectionListener passes imageUrl.
            // uploadPendingImage replaces it through setImageUrl once the upload succeeds.
            if (bitmap != null) {
                updated = new Collection(collection.id, collection.creator, collection.creatorName,
                        collection.date, collection.title,
                        collection.description, collection.visibility, "WAITING",
                        collection.kiteIds, collection.following, collection.followerCount);
            } else {
                updated = collection;
            }

            Realm realm = Realm.getInstance(manager.application);
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The write and the event happen in the same transaction, so listeners receive
                    // the collection as it was just stored.
                    RealmCollection.updateCollection(realm, updated);
                    manager.bus.post(new CollectionUpdatedEvent(updated));
                }
            });
            // Closes the Realm instance this callback opened for its write.
            realm.close();

            // Called even when bitmap is null, because saveCollectionImage ignores a null bitmap.
            manager.saveCollectionImage(updated.id, bitmap);

            if (listener != null) {
                // The caller gets the copy that was stored, which carries the waiting marker when
                // a cover is pending.
                listener.onCollectionUpdated(updated);
            }
        }

        @Override
        public final void onError() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Its success path calls the two-argument removeNoteFromCollection, which changes only Realm.
     */
    public static class RemoveNoteListener implements BackendTask$SimpleListener {
        final CollectionManager manager;
        final String collectionId;
        final String noteId;
        final BackendTask$SimpleListener listener;

        public RemoveNoteListener(CollectionManager manager, String collectionId,
                                   String noteId, BackendTask$SimpleListener listener) {
            this.manager = manager;
            this.collectionId = collectionId;
            this.noteId = noteId;
            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            manager.removeNoteFromCollection(collectionId, noteId);

            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public final void onError() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * A Realm.Transaction that removes the note from every stored collection through
     * RealmCollection when passed to executeTransaction.
     */
    static class RemoveNoteFromAllCollectionsTransaction implements Realm.Transaction {
        final CollectionManager manager;
        final String noteId;

        RemoveNoteFromAllCollectionsTransaction(CollectionManager manager, String noteId) {
            this.manager = manager;
            this.noteId = noteId;
        }

        @Override
        public void execute(Realm realm) {
            RealmCollection.removeNoteFromAllCollections(realm, noteId);
        }
    }

    /**
     * On success this stores a copy marked as followed and hands that copy to the caller through
     * onCollectionAdded.
     */
    public static class FollowCollectionListener implements BackendTask$SimpleListener {
        final CollectionManager manager;
        final Collection collection;
        final AddCollectionTask.Listener listener;

        public FollowCollectionListener(CollectionManager manager, Collection collection, AddCollectionTask.Listener listener) {
            this.manager = manager;
            this.collection = collection;
            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            // following is forced to true because saveCollections stores another creator's
            // collection only when that flag is set; the first such save posts
            // CollectionFollowedEvent. The follower count is copied unchanged.
            Collection followed = new Collection(collection.id, collection.creator, collection.creatorName, collection.date,
                    collection.title, collection.description, collection.visibility, collection.imageUrl,
                    collection.kiteIds, true, collection.followerCount);
            manager.saveCollection(followed);

            if (listener != null) {
                listener.onCollectionAdded(followed);
            }
        }

        @Override
        public final void onError() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * A Realm.Transaction that raises the stored follower count of one collection through
     * RealmCollection.
     */
    public static class IncrementFollowerCountTransaction implements Realm.Transaction {
        final CollectionManager manager;
        final String collectionId;

        public IncrementFollowerCountTransaction(CollectionManager manager, String collectionId) {
            this.manager = manager;
            this.collectionId = collectionId;
        }

        @Override
        public void execute(Realm realm) {
            RealmCollection.incrementFollowerCount(realm, collectionId);
        }
    }

    /**
     * On success only the caller sees the copy with following set to false; local storage just
     * drops the collection through removeCollectionLocally, which posts CollectionDeletedEvent.
     * The result goes back through onCollectionAdded of AddCollectionTask.Listener.
     */
    public static class UnfollowCollectionListener implements BackendTask$SimpleListener {
        final CollectionManager manager;
        final Collection collection;
        final AddCollectionTask.Listener listener;

        public UnfollowCollectionListener(CollectionManager manager, Collection collection, AddCollectionTask.Listener listener) {
            this.manager = manager;
            this.collection = collection;
            this.listener = listener;
        }

        @Override
        public final void onSuccess() {
            Collection followed = new Collection(collection.id, collection.creator, collection.creatorName, collection.date,
                    collection.title, collection.description, collection.visibility, collection.imageUrl,
                    collection.kiteIds, false, collection.followerCount);
            manager.removeCollectionLocally(followed.id);

            if (listener != null) {
                listener.onCollectionAdded(followed);
            }
        }

        @Override
        public final void onError() {
            if (listener != null) {
                listener.onError();
            }
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * A Realm.Transaction that lowers the stored follower count of one collection through
     * RealmCollection.
     */
    public static class DecrementFollowerCountTransaction implements Realm.Transaction {
        final CollectionManager manager;
        final String collectionId;

        public DecrementFollowerCountTransaction(CollectionManager manager, String collectionId) {
            this.manager = manager;
            this.collectionId = collectionId;
        }

        @Override
        public void execute(Realm realm) {
            RealmCollection.decrementFollowerCount(realm, collectionId);
        }
    }

    /**
     * A Realm.Transaction that passes a new name for one collection to
     * RealmCollection.onNameChanged.
     */
    public static class RenameCollectionTransaction implements Realm.Transaction {
        final CollectionManager manager;
        final String collectionId;
        final String name;

        public RenameCollectionTransaction(CollectionManager manager, String collectionId, String name) {
            this.manager = manager;
            this.collectionId = collectionId;
            this.name = name;
        }

        @Override
        public void execute(Realm realm) {
            RealmCollection.onNameChanged(realm, collectionId, name);
        }
    }
}
