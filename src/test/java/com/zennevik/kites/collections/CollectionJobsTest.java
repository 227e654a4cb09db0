/*
 * End-to-end Robolectric tests for kite comments and collections. Each test seeds users, kites,
 * comments and collections through direct server calls, then signs one user into KitesMainActivity
 * and drives the real screens by clicks, menu items, dialogs and touch events. The server is
 * started once for the whole class, so every test uses its own username suffix to keep its data
 * apart, while stored Realm collections are wiped before each test. Assertions check both what the
 * screen shows and what the server then holds. The tall screen lets whole lists lay out, since the
 * row lookups only see rows that are current child views.
 */
package com.zennevik.kites.collections;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.fragments.inner.BrowseCollectionNotesFragment;
import com.zennevik.kites.fragments.inner.CollectionFragment;
import com.zennevik.kites.fragments.inner.KiteCommentsFragment;
import com.zennevik.kites.fragments.main.CollectionsFragment;
import com.zennevik.kites.store.realm.RealmCollection;
import com.zennevik.kites.views.CollectionView;
import com.zennevik.kites.views.NoteView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import io.realm.Realm;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.createUser;
import static com.zennevik.kites.AppRun.texts;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments and collections, run from the app's start, signed in, against
 * the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class CollectionJobsTest {

    /**
     * Runs once before any test in the class, so all tests share one server and its data.
     */
    @BeforeClass
    public static void startServer() {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * Runs before every test, so a collection cached by an earlier test cannot show up in the next
     * one's lists.
     */
    @Before
    public void forgetStoredCollections() {
        // the in-memory store outlives each test's application
        Realm.getInstance(KitesApplication.getInstance()).clear(RealmCollection.class);
    }

    // --- people acting on their own phones ---

    static String session(String username) throws Exception {
        // Signs in anew on every call and returns the fresh session token; the password follows
        // the username-plus-"pass" rule set by user, hashed the way the app hashes it.
        return call("user/login2", "username", username, "passwordHash",
                com.zennevik.kites.helpers.ProfileHelper.hashPassword(username + "pass"))
                .getAsJsonObject("profile").get("session").getAsString();
    }

    static void user(String username) throws Exception {
        // Every test user's password is the username plus "pass" and the display name is "Name "
        // plus the username; session and openCollections rely on this rule.
        createUser(username, username + "pass", "Name " + username);
    }

    static String kite(String username, String message) throws Exception {
        // Every kite is public at the same place and coordinates, 59.9 and 10.7, which
        // openCollectionAndBrowseItsKitesOnTheMap reads back from the map marker; returns the new
        // kite's id.
        return call("note/public/add2", "username", username, "session", session(username), "message", message,
                "place", "The pier", "latitude", 59.9, "longitude", 10.7, "waitingForImage", false)
                .getAsJsonObject("note").get("noteId").getAsString();
    }

    static String collection(String username, String title, List<String> kiteIds) throws Exception {
        // Creates a public collection with no cover pending, holding the given kite ids, and
        // returns its id.
        return call("collection/add", "username", username, "session", session(username), "title", title,
                "description", "About " + title, "visibility", "public", "kiteIds", kiteIds, "waitingForImage", false)
                .getAsJsonObject("collection").get("collectionId").getAsString();
    }

    static String comment(String username, String kiteId, String message) throws Exception {
        return call("note/comment/add", "username", username, "session", session(username), "kiteId", kiteId,
                "message", message).get("commentId").getAsString();
    }

    static JsonArray comments(String username, String kiteId) throws Exception {
        // Lists the kite's comments without the kite itself; deleted comments stay in the list
        // with a deleted flag, which deleteOwnComment relies on.
        return call("note/comment/get", "username", username, "session", session(username), "kiteId", kiteId,
                "returnNote", false).getAsJsonArray("comments");
    }

    /** The collections the server holds by this user, as the user sees them. */
    static JsonArray collectionsOf(String username) throws Exception {
        return call("main/get_profile", "username", username, "requester", username).getAsJsonArray("collections");
    }

    static JsonObject collectionOnServer(String username, String collectionId) throws Exception {
        JsonArray found = call("collection/get", "username", username, "session", session(username),
                "collectionIds", List.of(collectionId), "returnNotes", false).getAsJsonArray("collections");
        // Returns null when the server finds no collection with this id, rather than failing on an
        // empty array.
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    // --- the app ---

    static KitesMainActivity openCollections(String username) throws Exception {
        // Signs in through the app, then opens the Collections drawer entry and waits until its
        // fragment is the current one.
        KitesMainActivity main = AppRun.login(username, username + "pass");
        AppRun.openDrawerItem(main, R.string.account_collections);
        waitUntil(() -> main.currentFragment instanceof CollectionsFragment);
        return main;
    }

    /**
     * Returns the first laid-out row whose view holder has the given type and whose visible text
     * contains text; a null text matches any row of that type. Returns null when the list is not
     * on screen or no child matches; rows scrolled out of view are not children, so they are never
     * found.
     */
    static <T> T row(Activity main, int listId, Class<T> type, String text) {
        RecyclerView list = (RecyclerView) main.findViewById(listId);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(holder)) {
                String shown = com.zennevik.kites.Screens.visibleTexts(list.getChildAt(i));
                if (text == null || shown.contains(text)) return type.cast(holder);
            }
        }
        return null;
    }

    /** Taps the card of this collection in the Collections screen and waits for it to open. */
    static CollectionFragment openCollection(KitesMainActivity main, String title) throws Exception {
        // The cards arrive asynchronously, so wait for this one before looking it up again to
        // click it.
        waitUntil(() -> row(main, R.id.top_recycler_view, CollectionView.class, title) != null);
        row(main, R.id.top_recycler_view, CollectionView.class, title).itemView.performClick();
        waitUntil(() -> main.currentFragment instanceof CollectionFragment);
        return (CollectionFragment) main.currentFragment;
    }

    static void menu(KitesMainActivity main, int itemId) {
        // The menu click may post work to the main thread; idling the main looper runs it before
        // the test goes on.
        shadowOf(main).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View dialogView(Activity main, String tag) throws Exception {
        // The dialog is added by tag through a fragment transaction, so wait until the fragment
        // manager holds it before asking for its view.
        waitUntil(() -> main.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) main.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** alice's collection "Pier kites" holds bob's kite, on which carol and alice commented. */
    static String[] commentedKite(String suffix) throws Exception {
        // Every name carries the suffix so tests sharing the class-wide server never collide;
        // carol's comment is made before alice's, which viewComments checks.
        user("bob" + suffix);
        user("alice" + suffix);
        user("carol" + suffix);
        String kiteId = kite("bob" + suffix, "Kite at the pier " + suffix);
        String carols = comment("carol" + suffix, kiteId, "Lovely light " + suffix);
        String alices = comment("alice" + suffix, kiteId, "I was there " + suffix);
        collection("alice" + suffix, "Pier kites " + suffix, List.of(kiteId));
        // Index 0 is the kite id, 1 carol's comment id, 2 alice's comment id; the tests read ids
        // by these positions.
        return new String[]{kiteId, carols, alices};
    }

    /** From the Collections screen through the collection to the kite's comments. */
    static KitesMainActivity openComments(String suffix) throws Exception {
        KitesMainActivity main = openCollections("alice" + suffix);
        openCollection(main, "Pier kites " + suffix);
        // The collection's single kite is taken as whatever note row appears first.
        waitUntil(() -> row(main, R.id.bottom_recycler_view, NoteView.class, null) != null);
        // Tapping the comment count on the kite's row opens its comments.
        row(main, R.id.bottom_recycler_view, NoteView.class, null).itemView.findViewById(R.id.comment_count_text).performClick();
        // Waits for the comments to have loaded, not just for the fragment, by looking for carol's
        // comment text.
        waitUntil(() -> main.currentFragment instanceof KiteCommentsFragment && texts(main).contains("Lovely light " + suffix));
        return main;
    }

    static void longPressComment(KitesMainActivity main, String text) {
        // Searches only the comment rows currently laid out in the ListView.
        ListView list = (ListView) main.findViewById(R.id.ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            String shown = com.zennevik.kites.Screens.visibleTexts(list.getChildAt(i));
            if (shown.contains(text)) {
                // A ListView child index counts from the first visible row, so adding
                // getFirstVisiblePosition gives the adapter position; with item 4 shown first,
                // child 1 is position 5.
                int position = list.getFirstVisiblePosition() + i;
                // Calls the long-click listener directly with the same arguments a real long press
                // would pass.
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Fails the test when no visible comment row holds the text.
        throw new AssertionError("no comment " + text);
    }

    // --- comments ---

    @Test
    public void viewComments() throws Exception {
        commentedKite("1");
        KitesMainActivity main = openComments("1");
        String shown = texts(main);
        // Prints the screen text to the test output so a failure can be read against what was
        // shown.
        System.out.print(shown);
        assertTrue(shown.contains("Kite at the pier 1"));
        // Carol commented before alice in commentedKite, so her comment is expected first.
        assertTrue(shown.indexOf("Lovely light 1") < shown.indexOf("I was there 1"));
    }

    @Test
    public void addCommentRefusingAnEmptyOne() throws Exception {
        String[] ids = commentedKite("2");
        KitesMainActivity main = openComments("2");
        EditText input = (EditText) main.findViewById(R.id.CommentEditText);
        // Whitespace only, so that blank comments are checked as well as empty ones.
        input.setText("   ");
        main.findViewById(R.id.SendButton).performClick();
        // Nothing is meant to happen here, so there is nothing to wait for; a short pause and a
        // looper idle give any send that might start time to reach the server.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Still the two comments from commentedKite, so the blank one was not sent.
        assertEquals(2, comments("alice2", ids[0]).size());

        input.setText("Windy today");
        main.findViewById(R.id.SendButton).performClick();
        // The input is cleared once the send succeeds, which marks the request as done.
        waitUntil(() -> input.getText().length() == 0);
        assertTrue(texts(main).contains("Windy today"));
        assertEquals(3, comments("alice2", ids[0]).size());
    }

    @Test
    public void deleteOwnComment() throws Exception {
        String[] ids = commentedKite("3");
        KitesMainActivity main = openComments("3");
        longPressComment(main, "I was there 3");
        // On alice's own comment the first dialog item is taken as delete.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The deleted comment's text is replaced on screen by the comment-deleted string.
        waitUntil(() -> texts(main).contains(main.getString(R.string.comment_deleted)));
        for (int i = 0; i < 2; i++) {
            JsonObject c = comments("alice3", ids[0]).get(i).getAsJsonObject();
            // The server keeps both comments; only alice's, ids[2], has deleted set to "1", while
            // carol's stays "0".
            assertEquals(c.get("commentId").getAsString().equals(ids[2]) ? "1" : "0", c.get("deleted").getAsString());
        }
        assertTrue(texts(main).contains("Lovely light 3"));
    }

    @Test
    public void reportAnothersComment() throws Exception {
        String[] ids = commentedKite("4");
        KitesMainActivity main = openComments("4");
        longPressComment(main, "Lovely light 4");
        // On someone else's comment the dialog offers a single item, report.
        assertEquals(1, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        assertEquals(main.getString(R.string.comment_report), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The report is checked in AppRun's outbox: a message naming carol's comment id and alice4
        // as the reporter.
        waitUntil(() -> AppRun.outbox().stream().anyMatch(m -> ids[1].equals(m.get("comment")) && "alice4".equals(m.get("by"))));
    }

    @Test
    public void commentsOfAKiteThatIsGone() throws Exception {
        String[] ids = commentedKite("14");
        KitesMainActivity main = openCollections("alice14");
        openCollection(main, "Pier kites 14");
        waitUntil(() -> row(main, R.id.bottom_recycler_view, NoteView.class, null) != null);
        // The kite is removed on the server after its row is already shown, so the app still
        // offers it but the comments request finds nothing.
        call("note/public/remove", "username", "bob14", "session", session("bob14"), "kiteId", ids[0]);
        row(main, R.id.bottom_recycler_view, NoteView.class, null).itemView.findViewById(R.id.comment_count_text).performClick();
        waitUntil(() -> texts(main).contains(main.getString(R.string.comments_kite_not_found)));
        // With no kite there is nothing to comment on, so the comment input is hidden.
        assertFalse(main.findViewById(R.id.CommentEditText).isShown());
    }

    @Test
    public void commentsWhileTheServerIsDownSaySo() throws Exception {
        commentedKite("15");
        KitesMainActivity main = openCollections("alice15");
        openCollection(main, "Pier kites 15");
        waitUntil(() -> row(main, R.id.bottom_recycler_view, NoteView.class, null) != null);
        // serverDown returns the action that brings the server back; running it in finally keeps
        // the class-wide server usable for later tests even when the wait fails.
        Runnable serverBack = AppRun.serverDown();
        try {
            // Clears earlier toasts so the check below sees only one caused by this tap.
            ShadowToast.reset();
            row(main, R.id.bottom_recycler_view, NoteView.class, null).itemView.findViewById(R.id.comment_count_text).performClick();
            waitUntil(() -> main.getString(R.string.kites_error_server_other).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            serverBack.run();
        }
    }

    // --- collections ---

    @Test
    public void listMineAndFollowed() throws Exception {
        user("alice5");
        user("dave5");
        collection("alice5", "Alice picks", List.of());
        String daves = collection("dave5", "Dave walks", List.of());
        // Alice follows one of dave's collections; the one made afterwards stays unfollowed and
        // must not be listed.
        call("collection/follow", "username", "alice5", "session", session("alice5"), "collectionId", daves);
        collection("dave5", "Dave not followed", List.of());

        KitesMainActivity main = openCollections("alice5");
        waitUntil(() -> texts(main).contains("Alice picks") && texts(main).contains("Dave walks"));
        String shown = texts(main);
        System.out.print(shown);
        assertFalse(shown.contains("Dave not followed"));
    }

    @Test
    public void createPrivateCollectionWithCover() throws Exception {
        user("alice6");
        KitesMainActivity main = openCollections("alice6");
        menu(main, R.id.menu_create_collection);
        View dialog = dialogView(main, "CreateCollectionDialog");
        View done = dialog.findViewById(R.id.done);
        // With the form still empty the done button starts disabled.
        assertFalse(done.isEnabled());
        ((EditText) dialog.findViewById(R.id.create_collection_name)).setText("Sunsets");
        ((EditText) dialog.findViewById(R.id.create_collection_description)).setText("Evening kites");
        // Marks the collection private, which the server later reports as its visibility.
        dialog.findViewById(R.id.create_collection_private).performClick();

        // the cover comes from the image picker
        dialog.findViewById(R.id.create_collection_cover_button).performClick();
        // The cover button starts a chooser for a result; the test takes that request and answers
        // it itself.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a real 64 by 48 PNG in memory, so the app has image bytes to read from the
        // content URI.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Makes the content resolver return those bytes for the picked URI.
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the picked image as if the chooser had returned OK with that URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));

        assertTrue(done.isEnabled());
        done.performClick();
        waitUntil(() -> texts(main).contains("Sunsets"));
        // The cover uploads after the collection is created, so this waits until the server lists
        // exactly one collection whose imageUrl starts with http; collectionsOf declares
        // Exception, so it is rethrown unchecked inside the condition.
        waitUntil(() -> {
            try {
                JsonArray mine = collectionsOf("alice6");
                if (mine.size() != 1) return false;
                JsonObject c = mine.get(0).getAsJsonObject();
                return c.get("imageUrl") != null && c.get("imageUrl").getAsString().startsWith("http");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        JsonObject created = collectionsOf("alice6").get(0).getAsJsonObject();
        assertEquals("Sunsets", created.get("title").getAsString());
        assertEquals("Evening kites", created.get("description").getAsString());
        assertEquals("private", created.get("visibility").getAsString());
    }

    @Test
    public void newCollectionWithoutCoverShowsNoOtherCover() throws Exception {
        user("alice18");
        // Gives a first collection a real cover, so the test can check that its image does not
        // carry over to a new collection without one.
        String covered = collection("alice18", "Covered", List.of());
        // Asks the server for the upload address of this collection's cover.
        String upload = call("collection/get_image_upload_url", "username", "alice18", "session", session("alice18"),
                "collectionId", covered).get("value").getAsString();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpURLConnection c = (HttpURLConnection) new URL(upload).openConnection();
        c.setDoOutput(true);
        // Posts the PNG by hand as one multipart part named file with boundary b; each header line
        // ends in CRLF and the closing boundary adds two dashes.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b\r\nContent-Disposition: form-data; name=\"file\"\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.write(png.toByteArray());
            out.write("\r\n--b--\r\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        assertEquals(200, c.getResponseCode());
        // Tells the server the upload finished, so the collection gets its image URL.
        call("collection/got_image_url", "username", "alice18", "session", session("alice18"), "collectionId", covered);

        KitesMainActivity main = openCollections("alice18");
        // The placeholder's ConstantState is compared by identity to tell it apart from a loaded
        // cover.
        Drawable.ConstantState placeholder = main.getResources().getDrawable(R.drawable.placeholder_image).getConstantState();
        // Waits until the Covered card shows something other than the placeholder, meaning its
        // cover loaded.
        waitUntil(() -> row(main, R.id.top_recycler_view, CollectionView.class, "Covered") != null && placeholder != ((ImageView)
                row(main, R.id.top_recycler_view, CollectionView.class, "Covered").itemView.findViewById(R.id.icon)).getDrawable().getConstantState());
        menu(main, R.id.menu_create_collection);
        View dialog = dialogView(main, "CreateCollectionDialog");
        ((EditText) dialog.findViewById(R.id.create_collection_name)).setText("Bare");
        dialog.findViewById(R.id.done).performClick();
        waitUntil(() -> row(main, R.id.top_recycler_view, CollectionView.class, "Bare") != null);
        // Bare was created without a cover, so its card must show the placeholder and not
        // Covered's image.
        assertEquals(placeholder, ((ImageView) row(main, R.id.top_recycler_view, CollectionView.class, "Bare").itemView
                .findViewById(R.id.icon)).getDrawable().getConstantState());
    }

    @Test
    public void editCollection() throws Exception {
        user("alice7");
        String id = collection("alice7", "Old name", List.of());
        KitesMainActivity main = openCollections("alice7");
        openCollection(main, "Old name");
        menu(main, R.id.menu_edit_collection);
        View dialog = dialogView(main, "CreateCollectionDialog");
        EditText name = (EditText) dialog.findViewById(R.id.create_collection_name);
        // The edit dialog reuses the create dialog, filled with the current title.
        assertEquals("Old name", name.getText().toString());
        name.setText("New name");
        dialog.findViewById(R.id.done).performClick();
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("CreateCollectionDialog") == null
                && texts(main).contains("New name"));
        // The rename reached the server as well as the screen.
        assertEquals("New name", collectionOnServer("alice7", id).get("title").getAsString());
    }

    @Test
    public void emptyCollectionShowsItsMessage() throws Exception {
        user("alice16");
        collection("alice16", "Nothing yet", List.of());
        KitesMainActivity main = openCollections("alice16");
        openCollection(main, "Nothing yet");
        waitUntil(() -> texts(main).contains("Your collection has no kites yet."));
        assertEquals(null, row(main, R.id.bottom_recycler_view, NoteView.class, null));
        // its map opens on no kites
        menu(main, R.id.menu_browse_notes);
        waitUntil(() -> main.currentFragment instanceof BrowseCollectionNotesFragment
                && ((BrowseCollectionNotesFragment) main.currentFragment).getMap() != null);
        // The browse fragment is waited on until its map exists; then the empty collection's map
        // has no markers.
        assertEquals(0, markers(((BrowseCollectionNotesFragment) main.currentFragment).getMap()).size());
    }

    @Test
    public void kiteTakenOutOnAnotherPhoneLeavesTheList() throws Exception {
        user("alice17");
        String kiteId = kite("alice17", "Moved kite");
        String id = collection("alice17", "Soon empty", List.of(kiteId));
        KitesMainActivity main = openCollections("alice17");
        openCollection(main, "Soon empty");
        waitUntil(() -> row(main, R.id.bottom_recycler_view, NoteView.class, "Moved kite") != null);
        // The kite is taken out on the server while its row still shows, as if from another phone.
        call("collection/remove_note", "username", "alice17", "session", session("alice17"), "collectionId", id, "noteId", kiteId);
        // back from the kite's page, the collection loads again
        row(main, R.id.bottom_recycler_view, NoteView.class, "Moved kite").itemView.performClick();
        waitUntil(() -> main.currentFragment instanceof com.zennevik.kites.fragments.inner.KiteFragment);
        // Going back from the kite page reloads the collection, which now finds no kites.
        main.popFragment();
        waitUntil(() -> main.currentFragment instanceof CollectionFragment && texts(main).contains("Your collection has no kites yet."));
        // The stale row is gone, not just covered by the empty message.
        assertEquals(null, row(main, R.id.bottom_recycler_view, NoteView.class, null));
    }

    @Test
    public void openCollectionAndBrowseItsKitesOnTheMap() throws Exception {
        user("alice8");
        user("bob8");
        String kiteId = kite("bob8", "Harbour kite");
        collection("alice8", "Harbour", List.of(kiteId));
        KitesMainActivity main = openCollections("alice8");
        openCollection(main, "Harbour");
        waitUntil(() -> texts(main).contains("Harbour kite"));
        menu(main, R.id.menu_browse_notes);
        waitUntil(() -> main.currentFragment instanceof BrowseCollectionNotesFragment);
        BrowseCollectionNotesFragment browse = (BrowseCollectionNotesFragment) main.currentFragment;
        // Markers are added after the map is ready, so wait for both the map and its one marker.
        waitUntil(() -> browse.getMap() != null && markers(browse.getMap()).size() == 1);
        Marker marker = markers(browse.getMap()).get(0);
        // Each marker's title holds its kite id.
        assertEquals(kiteId, marker.getTitle());
        assertEquals(59.9, marker.getPosition().latitude, 1e-6);
    }

    @Test
    public void addKiteToCollectionsThroughTheDialog() throws Exception {
        user("alice9");
        user("bob9");
        String kiteId = kite("bob9", "Kite to collect");
        String beaches = collection("alice9", "Beaches", List.of());
        String piers = collection("alice9", "Piers", List.of(kiteId));
        // A private collection, which the select dialog must not offer.
        call("collection/add", "username", "alice9", "session", session("alice9"), "title", "Secret", "description", "",
                "visibility", "private", "kiteIds", List.of(), "waitingForImage", false);
        KitesMainActivity main = openCollections("alice9");
        openCollection(main, "Piers");
        waitUntil(() -> row(main, R.id.bottom_recycler_view, NoteView.class, "Kite to collect") != null);
        row(main, R.id.bottom_recycler_view, NoteView.class, "Kite to collect").itemView.performClick();
        waitUntil(() -> main.currentFragment instanceof com.zennevik.kites.fragments.inner.KiteFragment);

        menu(main, R.id.menu_add_to_collections);
        View dialog = dialogView(main, "SelectCollectionsDialog");
        // The dialog's list loads asynchronously; wait for a known row before reading its text.
        waitUntil(() -> row(dialog, com.zennevik.kites.views.SelectableCollectionView.class, "Beaches") != null);
        String listed = com.zennevik.kites.Screens.visibleTexts(dialog);
        assertFalse(listed.contains("Secret"));
        // A checkbox starts ticked only for collections that already hold the kite: Beaches does
        // not, Piers does.
        assertFalse(row(dialog, com.zennevik.kites.views.SelectableCollectionView.class, "Beaches").holder.checkBox.isChecked());
        assertTrue(row(dialog, com.zennevik.kites.views.SelectableCollectionView.class, "Piers").holder.checkBox.isChecked());

        // Each click toggles a row, so Beaches becomes ticked and Piers unticked.
        row(dialog, com.zennevik.kites.views.SelectableCollectionView.class, "Beaches").itemView.performClick();
        row(dialog, com.zennevik.kites.views.SelectableCollectionView.class, "Piers").itemView.performClick();
        // Runs the toggles' posted work before Done reads the selection.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.done).performClick();
        // After Done the kite is in Beaches and no longer in Piers on the server;
        // collectionOnServer declares Exception, so it is rethrown unchecked.
        waitUntil(() -> {
            try {
                return collectionOnServer("alice9", beaches).getAsJsonArray("kiteIds").size() == 1
                        && collectionOnServer("alice9", piers).getAsJsonArray("kiteIds").size() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(kiteId, collectionOnServer("alice9", beaches).getAsJsonArray("kiteIds").get(0).getAsString());
    }

    /**
     * Like the other row helper, but for the list inside a dialog view; it idles the main looper
     * first so the adapter has laid out its rows. The text must not be null, since
     * String.contains(null) throws.
     */
    static <T> T row(View dialog, Class<T> type, String text) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.list_view);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildViewHolder(list.getChildAt(i));
            String shown = com.zennevik.kites.Screens.visibleTexts(list.getChildAt(i));
            if (type.isInstance(holder) && shown.contains(text)) return type.cast(holder);
        }
        return null;
    }

    @Test
    public void removeKiteBySwiping() throws Exception {
        user("alice10");
        user("bob10");
        String kiteId = kite("bob10", "Swiped kite");
        String id = collection("alice10", "Swipe here", List.of(kiteId));
        KitesMainActivity main = openCollections("alice10");
        openCollection(main, "Swipe here");
        waitUntil(() -> row(main, R.id.bottom_recycler_view, NoteView.class, "Swiped kite") != null);
        View row = row(main, R.id.bottom_recycler_view, NoteView.class, "Swiped kite").itemView;
        RecyclerView list = (RecyclerView) main.findViewById(R.id.bottom_recycler_view);
        // The row's layout height before the swipe, compared after the row is removed.
        int rowHeight = row.getLayoutParams().height;

        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // The touch starts 20 px inside the row's left edge, at its vertical middle.
        float x = at[0] + 20, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share one down time; moves follow every 20 ms and the lift comes at 120 ms,
        // after five moves.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Each move goes one seventh of the list's width further right; for a list 700 px wide
            // that is 100 px a step and 500 px in all.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + i * list.getWidth() / 7f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + 5 * list.getWidth() / 7f, y, 0));
        // Advances the main looper clock by two seconds so the swipe-away animation and what
        // follows it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        waitUntil(() -> {
            try {
                return collectionOnServer("alice10", id).getAsJsonArray("kiteIds").size() == 0;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertFalse(texts(main).contains("Swiped kite"));
        // the row's view may show another kite later, so it gets its own wrap-content height back
        assertEquals(rowHeight, row.getLayoutParams().height);
    }

    @Test
    public void followAndUnfollowAnothersCollection() throws Exception {
        user("alice11");
        user("dave11");
        // Alice befriends dave so dave's public collection reaches her feed.
        call("user/add_friend", "username", "alice11", "session", session("alice11"), "friend", "dave11");
        String id = collection("dave11", "Dave ridges", List.of());
        KitesMainActivity main = AppRun.login("alice11", "alice11pass");

        // someone's collection is reached from the feed
        AppRun.openDrawerItem(main, R.string.nav_feed);
        waitUntil(() -> row(main, R.id.feed_recycler_view, CollectionView.class, "Dave ridges") != null);
        // The collection is opened from its feed card, since alice's Collections screen does not
        // list it before she follows it.
        row(main, R.id.feed_recycler_view, CollectionView.class, "Dave ridges").itemView.performClick();
        waitUntil(() -> main.currentFragment instanceof CollectionFragment);

        // Follows from the collection's menu; the server then reports following as true for alice.
        menu(main, R.id.menu_follow_collection);
        waitUntil(() -> {
            try {
                return collectionOnServer("alice11", id).get("following").getAsBoolean();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        AppRun.openDrawerItem(main, R.string.account_collections);
        waitUntil(() -> main.currentFragment instanceof CollectionsFragment && texts(main).contains("Dave ridges"));

        openCollection(main, "Dave ridges");
        menu(main, R.id.menu_unfollow_collection);
        waitUntil(() -> {
            try {
                return !collectionOnServer("alice11", id).get("following").getAsBoolean();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Back on the Collections screen, the unfollowed collection must have left the list.
        main.popFragment();
        waitUntil(() -> main.currentFragment instanceof CollectionsFragment);
        assertFalse(texts(main).contains("Dave ridges"));
    }

    @Test
    public void deleteCollection() throws Exception {
        user("alice12");
        collection("alice12", "Keep me", List.of());
        collection("alice12", "Delete me", List.of());
        KitesMainActivity main = openCollections("alice12");
        openCollection(main, "Delete me");
        menu(main, R.id.menu_delete_collection);
        // The delete confirmation is a dialog fragment tagged AlertDialog whose done button
        // confirms.
        dialogView(main, "AlertDialog").findViewById(R.id.done).performClick();
        // Deleting returns to the Collections screen with the other collection still there.
        waitUntil(() -> main.currentFragment instanceof CollectionsFragment && texts(main).contains("Keep me"));
        assertFalse(texts(main).contains("Delete me"));
        // The server keeps only the collection that was not deleted.
        assertEquals(1, collectionsOf("alice12").size());
        assertEquals("Keep me", collectionsOf("alice12").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void shareCollectionLink() throws Exception {
        user("alice13");
        String id = collection("alice13", "Share me", List.of());
        KitesMainActivity main = openCollections("alice13");
        openCollection(main, "Share me");
        menu(main, R.id.menu_share_collection);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with a link made from the owner's username and the collection id,
        // and also names the collection.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.collections.example/alice13/collection/" + id));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Share me"));
    }

    // --- helpers reading the stand-ins ---

    @SuppressWarnings("unchecked")
    static List<Marker> markers(GoogleMap map) {
        try {
            // Reads the map's private markers list by reflection; a missing field or refused
            // access becomes an unchecked exception.
            Field markers = GoogleMap.class.getDeclaredField("markers");
            markers.setAccessible(true);
            return (List<Marker>) markers.get(map);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

}
