/*
 * Stores feed items in Realm, keeping each item's JSON text together with its id, type code,
 * timestamp and the note and collection ids it refers to. save drops any stored object with the
 * same id and creates a fresh one filled by copyDetails. The WithTransaction variants wrap a call
 * in begin and commit, while the plain methods expect the caller to have a write transaction open.
 * get reads the stored JSON back newest first, and the delete methods remove items by note, by
 * collection or all at once.
 */
package com.zennevik.kites.store.realm;

import com.zennevik.kites.model.feed.FeedItem;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.Index;

import java.util.ArrayList;
import java.util.List;

public class RealmFeedItem extends RealmObject {

    /**
     * Indexed because save looks items up by id before each write.
     */
    @Index
    private String id;
    private String type;
    private long date;
    /**
     * The item's whole JSON object as text; these strings are what get returns.
     */
    private String contents;
    private String noteId;
    private String collectionId;

    /* Runs in a transaction */
    public static RealmFeedItem saveWithTransaction(Realm realm, FeedItem feedItem) {
        realm.beginTransaction();
        RealmFeedItem realmFeedItem = save(realm, feedItem);
        realm.commitTransaction();
        return realmFeedItem;
    }

    public static RealmFeedItem save(Realm realm, FeedItem feedItem) {
        // Replace any stored item that has the same id.
        RealmResults<RealmFeedItem> results = realm.where(RealmFeedItem.class).equalTo("id", feedItem.getKey()).findAll();
        // createObject always adds a new object, so clearing the matches first keeps an id from
        // repeating through this path.
        results.clear();
        RealmFeedItem realmFeedItem = realm.createObject(RealmFeedItem.class);
        copyDetails(realmFeedItem, feedItem);
        return realmFeedItem;
    }

    public static void copyDetails(RealmFeedItem realmFeedItem, FeedItem feedItem) {
        realmFeedItem.setId(feedItem.getKey());
        realmFeedItem.setType(feedItem.getTypeCode());
        realmFeedItem.setDate(feedItem.timestamp);
        realmFeedItem.setContents(feedItem.jsonObject.toString());
        final String noteId = feedItem.getNoteId();
        // A missing note or collection id is stored as an empty string, so deleting by a real id
        // never matches these items.
        realmFeedItem.setNoteId(noteId == null ? "" : noteId);
        final String collectionId = feedItem.getObjectId();
        realmFeedItem.setCollectionId(collectionId == null ? "" : collectionId);
    }

    /**
     * A lastDate of 0 or less means no upper bound; otherwise only items dated at or before it are
     * kept. At most limit strings come back: limit 20 with 5 matches returns 5, and a limit of 0
     * or less returns none.
     */
    public static List<String> get(Realm realm, int limit, long lastDate) {
        RealmQuery<RealmFeedItem> query = realm.where(RealmFeedItem.class);
        if (lastDate > 0) {
            query.lessThanOrEqualTo("date", lastDate);
        }
        RealmResults<RealmFeedItem> results = query.findAll();
        // Sorting by date descending puts the newest item at index 0.
        results.sort("date", false);
        List<String> json = new ArrayList<>();
        for (int i = 0; i < Math.min(limit, results.size()); i++) {
            json.add(results.get(i).getContents());
        }

        return json;
    }

    /* Runs in a transaction */
    public static void deleteAllAboutKiteWithTransaction(Realm realm, String noteId) {
        realm.beginTransaction();
        deleteAllAboutKite(realm, noteId);
        realm.commitTransaction();
    }

    /**
     * Needs an open write transaction, since clear removes the matching objects from the Realm.
     */
    public static void deleteAllAboutKite(Realm realm, String noteId) {
        RealmResults<RealmFeedItem> results = realm.where(RealmFeedItem.class).equalTo("noteId", noteId).findAll();
        results.clear();
    }

    public static void deleteAllAboutCollection(Realm realm, String collectionId) {
        RealmResults<RealmFeedItem> results = realm.where(RealmFeedItem.class).equalTo("collectionId", collectionId).findAll();
        results.clear();
    }

    public static void deleteAll(Realm realm) {
        // Removes every stored feed item, whatever its note or collection; this also needs a write
        // transaction.
        realm.clear(RealmFeedItem.class);
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }
}
