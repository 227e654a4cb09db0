/*
 * Drives a paged activity feed for a FeedAdapter from two sources: a local Realm cache read by
 * DatabaseFeedUpdateTask, and a server endpoint read by ServerFeedUpdateTask, which also writes
 * its results back to the cache. Both tasks parse raw JSON entries through parseFeedItem,
 * resolving note and collection references with a NoteRetriever. Each task merges the parsed items
 * into a copy of adapter.items, sorts the copy and hands it to the adapter on the main thread.
 * Shared flags (loaded, updating, localExhausted, serverExhausted, cancelled) sequence the loads:
 * the cache is tried first, the server fills gaps, and each finished task reports to the Listener.
 */
package com.zennevik.kites.store;

import android.content.Context;
import android.os.AsyncTask;

import com.appspot.kites_app.User;
import com.appspot.kites_app.model.EndpointModelRpcRPCCollection;
import com.appspot.kites_app.model.EndpointModelRpcRPCPublicNote;
import com.appspot.kites_app.model.EndpointUserRPCUserGetFeed2Response;
import com.appspot.kites_app.model.EndpointUserRPCUserGetFeedRequest;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.adapters.FeedAdapter;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.feed.CollectionCreatedFeedItem;
import com.zennevik.kites.model.feed.CollectionFeedItem;
import com.zennevik.kites.model.feed.CollectionFollowedFeedItem;
import com.zennevik.kites.model.feed.CollectionNoteAddedFeedItem;
import com.zennevik.kites.model.feed.CommentFeedItem;
import com.zennevik.kites.model.feed.FeedItem;
import com.zennevik.kites.model.feed.FriendNewFeedItem;
import com.zennevik.kites.model.feed.FriendOtherFeedItem;
import com.zennevik.kites.model.feed.NoteFeedItem;
import com.zennevik.kites.model.feed.PrivateNoteNewFeedItem;
import com.zennevik.kites.model.feed.PrivateNoteReadFeedItem;
import com.zennevik.kites.model.feed.PublicNoteNewFeedItem;
import com.zennevik.kites.model.feed.PublicNoteStarredFeedItem;
import com.zennevik.kites.store.realm.RealmCollection;
import com.zennevik.kites.store.realm.RealmFeedItem;
import com.zennevik.library.LoggingHelper;

import dagger.Lazy;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class FeedManager
{
    /**
     * Filled by injectMembers when the constructor calls inject. userLazy wraps the User whose
     * get_feed2 runs the server request, and it is only resolved when a server task calls get().
     */
    @Inject KitesApplication application;
    @Inject KitesDatabase database;
    @Inject CollectionManager collectionManager;
    @Inject Lazy<User> userLazy;

    /**
     * One parser is reused by every task to turn stored and downloaded entry strings into
     * JsonObjects.
     */
    private JsonParser parser;
    /**
     * Dereferenced without a null check in both tasks' onPostExecute, so it must be assigned
     * before the first load finishes.
     */
    public Listener listener;

    public FeedAdapter adapter;
    /**
     * Becomes true after the first cache read that has results, or after the first successful
     * server reply. loadOlder and loadNewer refuse to start until then, so the first load has to
     * be started directly with loadFromDatabase.
     */
    public boolean loaded;
    /**
     * Checked after the server fetch and in both onPostExecute methods. When it is set, results
     * are neither applied nor stored, but updating is still cleared.
     */
    public boolean cancelled;

    /**
     * Set before each task starts and cleared in its onPostExecute. While it is true, loadOlder
     * and loadNewer return false, so they never start a second load while one is running.
     */
    boolean updating;
    /**
     * Set when a cache read yields nothing; from then on loadOlder pages from the server instead
     * of the cache.
     */
    boolean localExhausted;
    /**
     * Set when an older-page server request comes back empty; while it is set, loadOlder returns
     * false.
     */
    boolean serverExhausted;

    public FeedManager(Context context)
    {
        // Injection has to run first, because it fills the four @Inject fields that the tasks
        // read.
        KitesApplication.getInstance().inject(this);
        adapter = new FeedAdapter(context);
        parser = new JsonParser();
    }

    //-------------------------------------------------------------------------
    // query methods
    //-------------------------------------------------------------------------

    /**
     * Load the next page of older feed data
     * @return true if a load was started, false otherwise
     */
    public final boolean loadOlder()
    {
        if (!loaded || updating || serverExhausted) return false;

        // just before the date of the last item in the adapter
        List<FeedItem> items = adapter.items;
        // Pages strictly before the last adapter item. A last timestamp of 5000 gives 4999, and an
        // empty or null list gives -1 - 1 = -2.
        long finaldate = (items != null && items.size() != 0 ? items.get(items.size() - 1).timestamp : -1) - 1;

        // Older pages come from the cache until a cache read returns nothing. After that they come
        // from the server, with 30 items, no lower bound (-1) and finaldate as the upper bound.
        if (!localExhausted)
        {
            this.loadFromDatabase(finaldate);
        }
        else
        {
            this.loadFromServer(30, -1, finaldate);
        }
        return true;
    }

    /**
     * Load any newer data from the server
     * @return true if a load was started, false otherwise
     */
    public final boolean loadNewer()
    {
        if (!loaded || updating) return false;
        // Asks for up to 30 items with adapter.getFirstItemId() as minDate; a positive value makes
        // the server task treat the reply as a refresh.
        this.loadFromServer(30, adapter.getFirstItemId(), -1);
        return true;
    }

    //-------------------------------------------------------------------------
    // db update
    //-------------------------------------------------------------------------

    public final void loadFromDatabase(long mindate)
    {
        // The flag is set before the task starts, so it is already true when this method returns.
        updating = true;
        new DatabaseFeedUpdateTask(mindate).start();
    }

    /**
     * DatabaseFeedUpdateTask
     * loads the feed items cached in the local database.
     */
    final class DatabaseFeedUpdateTask extends AsyncTask<Long,Void,List<FeedItem>>
    {
        private long minDate;
        /**
         * Page size for each cache read; the server pages requested by loadOlder and loadNewer use
         * 30 instead.
         */
        private int limit = 50;

        private DatabaseFeedUpdateTask(long minDate) {
            this.minDate = minDate;
        }

        @Override protected List<FeedItem> doInBackground(Long... params)
        {
            // DATA FROM DATABASE
            Realm realm = Realm.getInstance(application);
            // The entries are stored JSON strings, and they are parsed after this Realm is closed.
            final List<String> entries = RealmFeedItem.get(realm, limit, minDate);
            realm.close();

            List<JsonObject> dataitems = new ArrayList<>();
            for (String entry : entries)
            {
                JsonObject dataitemjsonobject = parser.parse(entry).getAsJsonObject();
                dataitems.add(dataitemjsonobject);
            }

            // PROCESS RESULTS
            List<FeedItem> feeditems = null;
            realm = Realm.getInstance(application);
            // Keys for which BaseNote.isPublicNoteId is true are looked up in publicNotesTable, all
            // others in privateNotesTable. Collections come from collectionManager.
            FeedManager.NoteRetriever retriever = new FeedManager.NoteRetriever()
            {
                @Override public BaseNote findNote(String key) {
                    return BaseNote.isPublicNoteId(key) ? database.publicNotesTable.findNoteById(key)
                                                        : database.privateNotesTable.getNote(key);
                }
                @Override public Collection findCollection(String key) {
                    return collectionManager.getCollection(key);
                }
            };

            List<FeedItem> items = new ArrayList<>();
            for (JsonObject dataitemjsonobject : dataitems)
            {
                // Items whose references can't be resolved, or whose JSON fails in parseFeedItem,
                // come back null and are dropped.
                FeedItem item = parseFeedItem(dataitemjsonobject, retriever);
                if (item != null) items.add(item);
            }
            realm.close();

            // When nothing parsed, feeditems stays null, and onPostExecute treats the read as
            // having exhausted the cache.
            if (items.size() != 0)
            {
                // Merging works on a copy, so adapter.items is not changed from the background
                // thread. An item replaces an existing equal one only if it is newer: an existing
                // copy at 100 is replaced by one at 120 but kept against one at 90. The list is
                // then re-sorted.
                feeditems = new ArrayList<>(adapter.items);

                for (FeedItem item : items)
                {
                    int i = feeditems.indexOf(item);
                    boolean newer = (i < 0 || feeditems.get(i).timestamp < item.timestamp);
                    if (newer) {
                        feeditems.remove(item);
                        feeditems.add(item);
                    }
                }
                Collections.sort(feeditems);
            }
            return feeditems;
        }

        @Override protected void onPostExecute(List<FeedItem> result)
        {
            if (!cancelled)
            {
                boolean hasresults = (result != null && result.size() > 0);
                if (hasresults) adapter.setItems(result);
                // Any empty read marks the cache exhausted, including on later pages.
                localExhausted = !hasresults;

                // On the first load, cached results are shown at once and a server refresh for
                // newer items follows. updating is cleared before loadNewer because loadNewer
                // refuses to start while it is true. Returning skips the shared tail below, so
                // onUpdateFinished is sent only once.
                if (loaded == false)
                {
                    if (hasresults)
                    {
                        loaded = true;
                        listener.onLoaded();

                        updating = false;
                        listener.onUpdateFinished();

                        loadNewer();
                        return;
                    }
                    else
                    {
                        // With an empty cache, a 50-item unbounded server load takes over;
                        // updating stays true, and the server task sends onUpdateFinished when it
                        // ends.
                        loadFromServer(50, -1, -1);
                        return;
                    }
                }
                else if (localExhausted)
                {
                    updating = false;
                    loadOlder();
                    return;
                }
            }

            updating = false;
            listener.onUpdateFinished();
        }

        /**
         * Uses the thread pool executor rather than AsyncTask's default serial one.
         */
        public final void start() { super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
    }

    //-------------------------------------------------------------------------
    // server update
    //-------------------------------------------------------------------------

    final void loadFromServer(int limit, long mindate, long maxdate)
    {
        updating = true;
        new ServerFeedUpdateTask(limit, mindate, maxdate).start();
    }

    /**
     * ServerFeedUpdateTask
     * loads the feed items from the server and caches them in the local database.
     */
    final class ServerFeedUpdateTask extends AsyncTask<Void,Void,String>
    {
        /**
         * All bounds go into the request as strings. doInBackground and onPostExecute parse
         * minDate and maxDate back to tell a refresh (minDate > 0) from an older-page load
         * (maxDate > 0 and minDate <= 0).
         */
        private final EndpointUserRPCUserGetFeedRequest request = new EndpointUserRPCUserGetFeedRequest();
        /**
         * Holds the merged, sorted list for the adapter; it stays null when the reply has no items
         * or when none of them are applied.
         */
        private List<FeedItem> feedItems;

        public ServerFeedUpdateTask(int limit, long mindate, long maxdate)
        {
            request.username = application.getUsername();
            request.session = application.getSession();
            request.limit = String.valueOf(limit);
            request.minDate = String.valueOf(mindate);
            request.maxDate = String.valueOf(maxdate);
        }

        @Override protected String doInBackground(Void... params)
        {
            // INTERNET CHECK
            if (!application.connected)
                return "RESULT_ERROR_NO_INTERNET";

            // FETCH DATA FROM THE SERVER
            EndpointUserRPCUserGetFeed2Response r = userLazy.get().get_feed2(request);

            // Nothing is parsed or stored once cancelled; onPostExecute then only clears updating
            // and notifies the listener, on the main thread.
            if (cancelled)
            {
                return "RESULT_ERROR_UNKNOWN";
            }

            List<String> entries = r.feedItems;
            // A reply with no entry list counts as success with nothing to show; for an older-page
            // request this marks the server exhausted.
            if (entries == null) return "RESULT_SUCCESS";

            // PARSE THE RAW ENTRIES
            List<JsonObject> dataitems = new ArrayList<>();
            for (String entry : entries)
            {
                JsonObject itemjsonobject = parser.parse(entry).getAsJsonObject();
                dataitems.add(itemjsonobject);
            }

            // For example, loadNewer with a first item id of 1700 sends minDate "1700", so refresh
            // is true; loadOlder and the initial server load send "-1".
            boolean refresh = Long.parseLong(request.minDate) > 0;

            // PROCESS RESULTS
            List<FeedItem> items = null;
            // Notes and collections that came with the reply are keyed by id, so parsed items can
            // point at them without a database lookup.
            final Map<String,PublicNote> feednotes = new HashMap<>();
            if (r.notes != null)
            {
                for (EndpointModelRpcRPCPublicNote endpointModelRpcRPCPublicNote : r.notes)
                {
                    feednotes.put(endpointModelRpcRPCPublicNote.noteId, PublicNote.fromEndpoint(endpointModelRpcRPCPublicNote));
                }
            }

            final Map<String,Collection> feedcollections = new HashMap<>();
            if (r.collections != null)
            {
                for (EndpointModelRpcRPCCollection endpointModelRpcRPCCollection : r.collections)
                {
                    feedcollections.put(endpointModelRpcRPCCollection.collectionId, Collection.fromEndpoint(endpointModelRpcRPCCollection));
                }
            }

            // Keys passing isPublicNoteId resolve only against notes sent in this response. Other
            // keys use the local private table. Collections resolve only from the response.
            FeedManager.NoteRetriever retriever = new FeedManager.NoteRetriever()
            {
                @Override public BaseNote findNote(String key) {
                    return BaseNote.isPublicNoteId(key) ? feednotes.get(key) :
                           database.privateNotesTable.getNote(key);
                }

                @Override public Collection findCollection(String key) {
                    return feedcollections.get(key);
                }
            };

            List<FeedItem> feeditems = new ArrayList<>();
            for (JsonObject dataitemjsonobject : dataitems)
            {
                FeedItem item = parseFeedItem(dataitemjsonobject, retriever);
                if (item != null) feeditems.add(item);
            }

            if (feeditems.size() != 0)
            {
                Collections.sort(feeditems);

                long lastTimestamp = feeditems.get(feeditems.size()-1).timestamp;
                long firstTimestamp = feeditems.get(0).timestamp;
                long firstItemId = adapter.getFirstItemId();
                // A refresh is applied only if the reply reaches past firstItemId. With
                // firstItemId 1000, a first timestamp of 1500 and a last of 1200 clears both the
                // list and the cached items and replaces them. A first of 1500 and a last of 900
                // is merged into the existing list. A first of 800 skips the block, leaving items
                // null so the adapter is untouched. Replies that are not refreshes are always
                // merged.
                if (!refresh || firstTimestamp > firstItemId)
                {
                    items = new ArrayList<>(adapter.items);
                    Realm realm = Realm.getInstance(application);
                    // One Realm transaction covers the optional wipe, every saved item and
                    // collection, and the note insert, and it is committed only after all of them.
                    realm.beginTransaction();

                    if (refresh && lastTimestamp > firstItemId)
                    {
                        items.clear();
                        RealmFeedItem.deleteAll(realm);
                    }

                    // Public notes of newly kept items are gathered in a set and inserted together
                    // after the loop.
                    Set<PublicNote> notes = new HashSet<>();
                    for (FeedItem item : feeditems)
                    {
                        int i = items.indexOf(item);
                        boolean newer = (i < 0 || items.get(i).timestamp < item.timestamp);
                        // Same merge rule as the cache task; only items that win the merge are
                        // written to the cache.
                        if (newer)
                        {
                            items.remove(item);
                            items.add(item);
                            RealmFeedItem.save(realm, item);

                            // Store notes and collections in the database
                            if (item instanceof NoteFeedItem)
                            {
                                BaseNote note = ((NoteFeedItem)item).getNote();
                                // Only public notes are stored here, and the cast relies on
                                // isPublic returning true only for a PublicNote.
                                if (note.isPublic()) notes.add((PublicNote) ((NoteFeedItem)item).getNote());
                            }
                            if (item instanceof CollectionFeedItem)
                            {
                                RealmCollection.save(realm, ((CollectionFeedItem)item).getCollection());
                            }
                        }
                    }

                    database.publicNotesTable.insertNotes(notes);
                    realm.commitTransaction();
                    realm.close();

                    Collections.sort(items);
                }
            }
            this.feedItems = items;

            return "RESULT_SUCCESS";
        }

        /**
         * Only clears updating and notifies the listener while cancelled.
         */
        @Override protected void onPostExecute(String result)
        {
            if (!cancelled)
            {
                // Both error results leave loaded and the exhaustion flags unchanged.
                if ("RESULT_ERROR_NO_INTERNET".equals(result))
                {
                    listener.onNoInternet();
                }
                else if ("RESULT_ERROR_UNKNOWN".equals(result))
                {
                    listener.onError();
                }
                else if ("RESULT_SUCCESS".equals(result))
                {
                    // CONTINUE BY CHECKING IF THE TABLE SHOULD BE UPDATED
                    boolean hasresults = (feedItems != null && feedItems.size() > 0);
                    if (hasresults) adapter.setItems(feedItems);

                    // The first successful reply marks the feed loaded even when it has no items,
                    // which lets loadOlder and loadNewer run afterwards.
                    if (loaded == false)
                    {
                        loaded = true;
                        listener.onLoaded();
                    }

                    // For example, loadOlder with a last timestamp of 2000 sends maxDate "1999"
                    // and minDate "-1". That makes this an older-page load, so an empty reply sets
                    // serverExhausted and calls onEndReached. The first server load, with both
                    // bounds at -1, never changes the flag.
                    boolean loadOlder = Long.parseLong(request.maxDate) > 0 && Long.parseLong(request.minDate) <= 0;
                    if (loadOlder)
                    {
                        serverExhausted = !hasresults;
                        if (serverExhausted) listener.onEndReached();
                    }
                }
            }
            // Reached on every path, cancelled or not, so updating is always cleared when a server
            // task ends.
            updating = false;
            listener.onUpdateFinished();
        }

        public final void start() { super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); }
    }

    final FeedItem parseFeedItem(JsonObject dataitemjsonobject, NoteRetriever retriever)
    {
        try
        {
            final JsonObject jsonobject = dataitemjsonobject;
            // Entries without a date are skipped. The date is read as a double and truncated, so
            // 1500.9 becomes 1500.
            if (!jsonobject.has("date")) return null;

            final long date = (long) jsonobject.get("date").getAsDouble();
            // A missing typ or field makes get return null and the next call throw, and the catch
            // below turns that into a null result. Unknown types and entries whose note or
            // collection can't be resolved also give null.
            switch (jsonobject.get("typ").getAsString())
            {
                case "FRND": // FRND: user_id, friend_id, date
                {
                    final String userid = jsonobject.get("uid").getAsString();
                    final String friendId = jsonobject.get("fid").getAsString();

                    // NEW FRIEND
                    if (friendId.equals(application.getUsername()))
                    {
                        final JsonObject userjson = jsonobject.get("addr").getAsJsonObject();
                        final String username = userjson.get("name").getAsString();
                        final int notescount = userjson.get("stac").getAsInt();
                        final int collectionscount = userjson.get("kitc").getAsInt();
                        final int friendscount = userjson.get("folc").getAsInt();
                        return new FriendNewFeedItem(application, dataitemjsonobject, date, userid, username, friendscount, collectionscount, notescount);
                    }

                    // OTHER FRIEND
                    else
                    {
                        final JsonObject userjson = jsonobject.get("frnd").getAsJsonObject();
                        final String username = userjson.get("name").getAsString();
                        final int notescount = userjson.get("stac").getAsInt();
                        final int collectionscount = userjson.get("kitc").getAsInt();
                        final int friendscount = userjson.get("folc").getAsInt();
                        return new FriendOtherFeedItem(application, dataitemjsonobject, date, userid, friendId, username, friendscount, collectionscount, notescount);
                    }
                }

                case "NEW": // NEW: note_id, date
                {
                    // The casts expect the retriever to return the matching note class; a mismatch
                    // throws ClassCastException, which the catch turns into null.
                    final PublicNote note = (PublicNote) retriever.findNote(jsonobject.get("kid").getAsString());
                    if (note != null) return new PublicNoteNewFeedItem(application, dataitemjsonobject, date, note);
                    break;
                }

                case "NEWP": // NEWP: note_id, date
                {
                    final PrivateNote note = (PrivateNote) retriever.findNote(jsonobject.get("kid").getAsString());
                    // Secret private notes are left out of the feed.
                    if (note != null && !note.secret) return new PrivateNoteNewFeedItem(application, dataitemjsonobject, date, note);
                    break;
                }

                case "STA": // STA: user_id, note_id, status, date
                {
                    final String userid = jsonobject.get("uid").getAsString();
                    final String status = jsonobject.get("sta").getAsString();
                    final PrivateNote note = (PrivateNote) retriever.findNote(jsonobject.get("kid").getAsString());

                    // Only "read" status changes become feed items; any other status gives null.
                    if (note != null && status.equals("read"))
                        return new PrivateNoteReadFeedItem(application, dataitemjsonobject, date, note, userid);

                    break;
                }

                case "CNEW": // COLLECTION NEW: collection_id, date
                {
                    final Collection collection = retriever.findCollection(jsonobject.get("col").getAsString());
                    if (collection != null) return new CollectionCreatedFeedItem(application, dataitemjsonobject, date, collection);
                    break;
                }

                case "CNA": // COLLECTION NOTE ADDED: user_id, note_id, collection_id, date
                {
                    final String userid = jsonobject.get("uid").getAsString();
                    final String noteid = jsonobject.get("kid").getAsString();
                    final String collectionid = jsonobject.get("col").getAsString();
                    final String collectiontitle = jsonobject.get("colt").getAsString();

                    final PublicNote note = (PublicNote) retriever.findNote(noteid);
                    if (note != null) return new CollectionNoteAddedFeedItem(application, dataitemjsonobject, date, userid, collectionid, collectiontitle, note);
                    break;
                }

                case "CF": // COLLECTION FOLLOWED
                {
                    final String userid = jsonobject.get("uid").getAsString();
                    final Collection collection = retriever.findCollection(jsonobject.get("col").getAsString());
                    if (collection != null) return new CollectionFollowedFeedItem(application, dataitemjsonobject, date, userid, collection);
                    break;
                }

                // Both comment types accept any note, public or private, resolved through the same
                // retriever.
                case "CMT":
                case "CMTP":
                {
                    final String userid = jsonobject.get("uid").getAsString();
                    final String message = jsonobject.get("cmt").getAsString();
                    final BaseNote note = retriever.findNote(jsonobject.get("kid").getAsString());
                    if (note != null) return new CommentFeedItem(application, dataitemjsonobject, date, userid, message, note);
                    break;
                }

                case "STR":
                {
                    final String noteid = jsonobject.get("kid").getAsString();
                    final String userid = jsonobject.get("uid").getAsString();
                    final PublicNote note = (PublicNote) retriever.findNote(noteid);
                    if (note != null) return new PublicNoteStarredFeedItem(application, dataitemjsonobject, date, note, userid);
                    break;
                }

                default:
                {
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // The raw entry is logged and the exception reported, and the entry is dropped rather
            // than failing the whole page.
            LoggingHelper.logWithException("Error parsing feed item: " + dataitemjsonobject.toString(), e);
            Crashlytics.logException(e);
            return null;
        }

        return null;
    }

    /**
     * Lets parseFeedItem resolve references without knowing their source: the cache task looks
     * them up locally, and the server task uses the reply's notes and collections.
     */
    interface NoteRetriever {
        BaseNote findNote(String key);
        Collection findCollection(String key);
    }

    /**
     * Calls come from the tasks' onPostExecute, on the main thread.
     */
    public interface Listener
    {
        void onLoaded();
        void onUpdateFinished();
        void onNoInternet();
        void onError();
        void onEndReached();
    }
}
