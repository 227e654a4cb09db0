/*
 * A Realm model plus static helpers that map between Collection and its stored row. Each helper
 * first looks up the row by its indexed id through find. It then either reads the row into a new
 * Collection through toCollection, or writes fields through the setters. The list reads sort by
 * date before converting. Note membership is kept in a JSON string, so adding or removing a note
 * decodes the whole list, edits it and writes it back.
 */
package com.zennevik.kites.store.realm;

import com.google.gson.Gson;
import com.zennevik.kites.model.Collection;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.Index;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Realm copy of a Collection: the collections the user created or follows. The note ids are kept
 * as a JSON array in kiteIds. The methods that change data must run inside a write transaction;
 * those given an id that is not stored do nothing.
 */
public class RealmCollection extends RealmObject {

    /**
     * Indexed because every helper queries by id through find. Nothing here enforces uniqueness;
     * save keeps one row per id by updating that row in place.
     */
    @Index
    private String id;
    private String creator;
    private String creatorName;
    private long date;
    private String title;
    private String description;
    private String visibility;
    private String imageUrl;
    /**
     * A JSON string array such as ["n1","n2"] in insertion order, read and written only through
     * fromJson and toJson.
     */
    private String kiteIds;
    /**
     * True for collections the user follows; getFollowedCollections filters on it.
     */
    private boolean following;
    private int followerCount;

    /**
     * Must run inside a write transaction. A stored collection with the same id is overwritten,
     * so at most one copy per id remains.
     */
    public static RealmCollection save(Realm realm, Collection collection) {
        RealmCollection realmCollection = find(realm, collection.id);
        if (realmCollection == null) {
            realmCollection = realm.createObject(RealmCollection.class);
        }
        copyDetails(realmCollection, collection);
        return realmCollection;
    }

    /**
     * Must run inside a write transaction. Unlike save, a collection that is not stored yet is
     * not added.
     */
    public static void updateCollection(Realm realm, Collection collection) {
        RealmCollection realmCollection = find(realm, collection.id);
        if (realmCollection != null) {
            copyDetails(realmCollection, collection);
        }
    }

    public static boolean exists(Realm realm, String collectionId) {
        return find(realm, collectionId) != null;
    }

    /**
     * Returns null when no collection with this id is stored.
     */
    public static Collection getCollection(Realm realm, String collectionId) {
        RealmCollection realmCollection = find(realm, collectionId);
        return realmCollection == null ? null : toCollection(realmCollection);
    }

    /**
     * The stored collections this user created, newest first.
     */
    public static List<Collection> getCollectionsBy(Realm realm, String username) {
        return toCollections(realm.where(RealmCollection.class).equalTo("creator", username).findAll());
    }

    /**
     * The stored collections this user created with this visibility ("public" or "private"),
     * newest first.
     */
    public static List<Collection> getCollectionsWithVisibilityBy(Realm realm, String username, String visibility) {
        return toCollections(realm.where(RealmCollection.class).equalTo("creator", username)
                .equalTo("visibility", visibility).findAll());
    }

    /**
     * The stored collections of other users that the user follows, newest first.
     */
    public static List<Collection> getFollowedCollections(Realm realm) {
        return toCollections(realm.where(RealmCollection.class).equalTo("following", true).findAll());
    }

    /**
     * Must run inside a write transaction. Returns the removed collection, or null when none was
     * stored.
     */
    public static Collection deleteCollection(Realm realm, String collectionId) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection == null) {
            return null;
        }
        // Converted before removeFromRealm because the managed row cannot be read once it has been
        // removed.
        Collection collection = toCollection(realmCollection);
        realmCollection.removeFromRealm();
        return collection;
    }

    /**
     * Must run inside a write transaction. The note goes to the end of the list; a note already
     * in the collection is not added twice.
     */
    public static void addNoteToCollection(Realm realm, String collectionId, String noteId) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection != null) {
            // Example: ["a","b"] plus "c" is stored as ["a","b","c"]. Adding "b" again leaves the
            // string untouched, so nothing is written.
            List<String> noteIds = fromJson(realmCollection.getKiteIds());
            if (!noteIds.contains(noteId)) {
                noteIds.add(noteId);
                realmCollection.setKiteIds(toJson(noteIds));
            }
        }
    }

    /* Must run inside a write transaction. */
    public static void removeNoteFromCollection(Realm realm, String collectionId, String noteId) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection != null) {
            removeNote(realmCollection, noteId);
        }
    }

    /* Must run inside a write transaction. */
    public static void removeNoteFromAllCollections(Realm realm, String noteId) {
        // Visits every stored collection; removeNote writes only where the id was present.
        RealmResults<RealmCollection> results = realm.where(RealmCollection.class).findAll();
        for (int i = 0; i < results.size(); i++) {
            removeNote(results.get(i), noteId);
        }
    }

    /* Must run inside a write transaction. */
    public static void setImageUrl(Realm realm, String collectionId, String imageUrl) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection != null) {
            realmCollection.setImageUrl(imageUrl);
        }
    }

    /* Must run inside a write transaction. */
    public static void incrementFollowerCount(Realm realm, String collectionId) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection != null) {
            // The stored count is read and written back one higher: 3 becomes 4.
            realmCollection.setFollowerCount(realmCollection.getFollowerCount() + 1);
        }
    }

    /* Must run inside a write transaction. */
    public static void decrementFollowerCount(Realm realm, String collectionId) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection != null) {
            // The stored count is written back one lower, whatever its value: 3 becomes 2.
            realmCollection.setFollowerCount(realmCollection.getFollowerCount() - 1);
        }
    }

    /**
     * Must run inside a write transaction. The name is the collection's title.
     */
    public static void onNameChanged(Realm realm, String collectionId, String name) {
        RealmCollection realmCollection = find(realm, collectionId);
        if (realmCollection != null) {
            realmCollection.setTitle(name);
        }
    }

    /**
     * Returns the first row whose id equals collectionId, or null when there is none.
     */
    private static RealmCollection find(Realm realm, String collectionId) {
        return realm.where(RealmCollection.class).equalTo("id", collectionId).findFirst();
    }

    /**
     * List.remove(Object) drops only the first match and returns false when the id is absent, in
     * which case nothing is written. Example: ["a","b"] minus "a" stores ["b"].
     */
    private static void removeNote(RealmCollection realmCollection, String noteId) {
        List<String> noteIds = fromJson(realmCollection.getKiteIds());
        if (noteIds.remove(noteId)) {
            realmCollection.setKiteIds(toJson(noteIds));
        }
    }

    /**
     * Overwrites every field with the Collection's values, including following and followerCount,
     * and encodes kiteIds to JSON. These are setters on a managed row, so the caller needs an open
     * write transaction.
     */
    public static void copyDetails(RealmCollection realmCollection, Collection collection) {
        realmCollection.setId(collection.id);
        realmCollection.setCreator(collection.creator);
        realmCollection.setCreatorName(collection.creatorName);
        realmCollection.setDate(collection.date);
        realmCollection.setTitle(collection.title);
        realmCollection.setDescription(collection.description);
        realmCollection.setVisibility(collection.visibility);
        realmCollection.setImageUrl(collection.imageUrl);
        realmCollection.setKiteIds(toJson(collection.kiteIds));
        realmCollection.setFollowing(collection.following);
        realmCollection.setFollowerCount(collection.followerCount);
    }

    /**
     * Builds a plain Collection from the row's values, with kiteIds decoded into a new list.
     */
    public static Collection toCollection(RealmCollection realmCollection) {
        return new Collection(realmCollection.getId(), realmCollection.getCreator(),
                realmCollection.getCreatorName(), realmCollection.getDate(),
                realmCollection.getTitle(), realmCollection.getDescription(),
                realmCollection.getVisibility(), realmCollection.getImageUrl(),
                fromJson(realmCollection.getKiteIds()), realmCollection.isFollowing(),
                realmCollection.getFollowerCount());
    }

    private static List<Collection> toCollections(RealmResults<RealmCollection> results) {
        // false means descending, which gives the newest-first order that the query methods
        // promise.
        results.sort("date", false);
        List<Collection> collections = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            collections.add(toCollection(results.get(i)));
        }
        return collections;
    }

    private static String toJson(List<String> noteIds) {
        // A new Gson is made for each call, and the list is written as a JSON string array.
        return new Gson().toJson(noteIds);
    }

    private static List<String> fromJson(String json) {
        // Wrapped in a new ArrayList because Arrays.asList has a fixed size, so add or remove on
        // it would throw.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, String[].class)));
    }



    /**
     * Realm accessors; the static helpers use them for every read and write of a row.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKiteIds() {
        return kiteIds;
    }

    public void setKiteIds(String kiteIds) {
        this.kiteIds = kiteIds;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }
}
