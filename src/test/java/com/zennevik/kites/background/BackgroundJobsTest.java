/*
 * Drives the app's background paths end to end under Robolectric: each test creates users and
 * kites through server calls, signs in, then feeds push messages, geofence transitions,
 * notification button taps, a boot broadcast or network changes into the app, and waits for the
 * local database, preferences, notifications or server state to show the result. Started services
 * are not run on their own here, so every trigger helper idles the main looper and then drains the
 * started service intents through KitesService; that trigger, idle, run order is what makes each
 * effect happen. Notifications are looked up by the hashCode of a kite id or of the sender's
 * username, which is the id these checks expect the app to post under. Server state is read
 * through further calls or by reflection into AppRun.server, and app managers by reflection into
 * KitesApplication's private fields.
 */
package com.zennevik.kites.background;

import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.Screens;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.createUser;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background jobs: push registration, push messages, notification buttons,
 * geofences, boot and reconnect, from the app's start signed in, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The server starts once for the whole class, so accounts made in one test still exist in the
     * next; that is why every test uses usernames of its own.
     */
    @BeforeClass
    public static void startServer() {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void loginRegistersPushTokenAndLogoutUnregistersIt() throws Exception {
        createUser("tina", "secret1", "Tina");
        AppRun.login("tina", "secret1");
        KitesApplication app = KitesApplication.getInstance();
        // Registration happens asynchronously after sign-in, so the test polls the server's token
        // set until exactly one token is there and then matches it against the id the app stored
        // under PROPERTY_REG_ID.
        waitUntil(() -> tokens("tina").size() == 1);
        assertEquals(prefs().getString("PROPERTY_REG_ID", null),
                tokens("tina").iterator().next());

        // After logout the server's token set for the user must drain back to empty, which is
        // polled rather than checked at once.
        app.logout();
        waitUntil(() -> tokens("tina").isEmpty());
    }

    @Test
    public void pushMessagesUpdateStoresAndNotify() throws Exception {
        String session = createUser("paul", "secret1", "Paul");
        String bob = createUser("bob", "secret1", "Bob");
        // The kite is flown before sign-in so that the first sync brings it in; the wait below
        // makes sure it is stored before any push refers to it.
        String mine = fly("paul", session, "Paul's kite", 59.91, 10.75);
        AppRun.login("paul", "secret1");
        KitesDatabase db = database();
        waitUntil(() -> db.publicNotesTable.findNoteById(mine) != null);

        // A message that is no JSON object is passed over; the service goes on to the next ones.
        Bundle garbled = new Bundle();
        // "hello" is not a JSON object, so this message is one the service must skip without
        // stopping the messages that follow.
        garbled.putString("message", "hello");
        GoogleCloudMessaging.getInstance(RuntimeEnvironment.getApplication()).deliver(RuntimeEnvironment.getApplication(), garbled);
        // Idling the looper lets the delivery run, and runServices then handles whatever service
        // intents it started.
        shadowOf(Looper.getMainLooper()).idle();
        runServices();

        // A new private kite: downloaded, stored, notified with its Unpin button.
        String kite = call("note/private/add", "username", "bob", "session", bob, "message", "For Paul", "place", "Oslo",
                "latitude", 59.9, "longitude", 10.7, "recipients", List.of("paul")).getAsJsonObject("note").get("noteId").getAsString();
        // The newest update on the server is the one the call just above produced, so only that
        // event reaches the app.
        deliverLastUpdate("paul");
        waitUntil(() -> notification(kite.hashCode()) != null);
        assertEquals("bob sent you a kite", title(notification(kite.hashCode())));
        assertEquals(List.of("Unpin"), actions(notification(kite.hashCode())));
        assertEquals("For Paul", db.privateNotesTable.getNote(kite).text);

        // A star on my kite: its count goes up and I am told.
        call("note/public/star2", "username", "bob", "session", bob, "kiteId", mine, "forwardAction", true);
        deliverLastUpdate("paul");
        waitUntil(() -> notification(mine.hashCode()) != null);
        assertEquals("bob starred your kite", title(notification(mine.hashCode())));
        // Bob's star is the kite's first, so the stored count moves from 0 to 1.
        assertEquals(1, db.publicNotesTable.findNoteById(mine).starCount);

        // A comment on my kite.
        call("note/comment/add", "username", "bob", "session", bob, "kiteId", mine, "message", "Nice one");
        deliverLastUpdate("paul");
        // The comment notification reuses the id mine.hashCode(), replacing the star one, so the
        // wait is on the new title prefix rather than on the notification existing.
        waitUntil(() -> title(notification(mine.hashCode())).startsWith("bob commented"));
        assertEquals("bob commented on your kite: Nice one", title(notification(mine.hashCode())));

        // A new friend: kept as a follower, counted, notified with an Add friend button.
        call("user/add_friend", "username", "bob", "session", bob, "friend", "paul");
        deliverLastUpdate("paul");
        // Friend notifications are keyed by the sender's username hash rather than a kite id.
        waitUntil(() -> notification("bob".hashCode()) != null);
        assertEquals("Bob", title(notification("bob".hashCode())));
        assertEquals("Bob is now your friend", text(notification("bob".hashCode())));
        assertEquals(List.of("Add friend"), actions(notification("bob".hashCode())));
        assertEquals("Bob", db.friendsTable.getFriend("bob").name);
        // One new friend since sign-in leaves the counter at 1.
        assertEquals(1, prefs().getInt("NEW_FRIEND_COUNT", 0));
    }

    @Test
    public void tappingAnOlderNotificationOpensItsKite() throws Exception {
        createUser("ola", "secret1", "Ola");
        String kari = createUser("kari", "secret1", "Kari");
        AppRun.login("ola", "secret1");
        // Each kite's update is delivered on its own so that two notifications are posted; tapping
        // the older one must still carry its own kite id and not the newer one's.
        String older = sendPrivate("kari", kari, "ola", "The older kite");
        deliverLastUpdate("ola");
        String newer = sendPrivate("kari", kari, "ola", "The newer kite");
        deliverLastUpdate("ola");
        waitUntil(() -> notification(older.hashCode()) != null && notification(newer.hashCode()) != null);
        notification(older.hashCode()).contentIntent.send();
        // Sending the content intent starts an activity, which the shadow application records and
        // hands back here.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KitesMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(older, opened.getStringExtra("EXTRA_KITE_ID"));
    }

    @Test
    public void firstStarOnMyKiteShowsTheAchievementDialog() throws Exception {
        String session = createUser("vera", "secret1", "Vera");
        String mine = fly("vera", session, "Vera's kite", 59.96, 10.8);
        KitesMainActivity main = AppRun.login("vera", "secret1");
        waitUntil(() -> database().publicNotesTable.findNoteById(mine) != null);
        // The createUser call inside the arguments makes the starring user and supplies that
        // user's session.
        call("note/public/star2", "username", "pipstar", "session", createUser("pipstar", "secret1", "Pip"), "kiteId", mine, "forwardAction", true);
        deliverLastUpdate("vera");
        // The dialog is shown on the signed-in activity after the push is handled, so it is polled
        // for by its fragment tag.
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("StarAchievementDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("StarAchievementDialog");
        // "The fjord" is the place fly always uses; the expected text is the dialog's visible
        // strings, each followed by a newline.
        assertTrue(Screens.visibleTexts(dialog.getView()).contains("pipstar starred your kite at The fjord.\nFacebook\nTwitter\nShare\n"));
        dialog.dismiss();

        // A second star is no first star
        call("note/public/star2", "username", "tim", "session", createUser("tim", "secret1", "Tim"), "kiteId", mine, "forwardAction", true);
        deliverLastUpdate("vera");
        // Waiting for tim's notification first means the absent dialog is checked only after the
        // second star has been fully handled.
        waitUntil(() -> title(notification(mine.hashCode())).equals("tim starred your kite"));
        assertNull(main.getFragmentManager().findFragmentByTag("StarAchievementDialog"));
    }

    @Test
    public void missedPushMessageRunsFullSync() throws Exception {
        String session = createUser("fred", "secret1", "Fred");
        String bob = createUser("bert", "secret1", "Bert");
        String mine = fly("fred", session, "Fred's kite", 59.95, 10.79);
        AppRun.login("fred", "secret1");
        waitUntil(() -> database().publicNotesTable.findNoteById(mine) != null);

        // The star's message never arrives; the comment's number shows the gap.
        call("note/public/star2", "username", "bert", "session", bob, "kiteId", mine, "forwardAction", true);
        call("note/comment/add", "username", "bert", "session", bob, "kiteId", mine, "message", "Late");
        deliverLastUpdate("fred");
        // A star count of 1 can only come from a full sync, since the star's message was never
        // delivered.
        waitUntil(() -> database().publicNotesTable.findNoteById(mine).starCount == 1
                && notification(mine.hashCode()) != null && title(notification(mine.hashCode())).startsWith("bert commented"));
        // Asking with lastSeen "0" returns every update the user has, so its size is the number
        // the app's profile must reach once it has caught up.
        JsonArray updates = call("user/get_updates", "username", "fred", "session", session(), "lastSeen", "0").getAsJsonArray("updates");
        waitUntil(() -> ((com.zennevik.kites.store.ProfileManager) appField("profileManager")).profile.lastSyncNum == updates.size());
    }

    @Test
    public void enteringPinnedKiteGeofenceShowsItsNotification() throws Exception {
        String session = createUser("gina", "secret1", "Gina");
        String dave = createUser("dave", "secret1", "Dave");
        String kite = fly("dave", dave, "Look up", 59.92, 10.76);
        // Pinning before sign-in means the first sync already has a pinned kite to register a
        // geofence for.
        call("note/public/pin2", "username", "gina", "session", session, "kiteId", kite, "forwardAction", true);
        AppRun.login("gina", "secret1");
        // Geofences are registered under the kite id, so the id appearing among registered ids
        // shows the app has set it up.
        waitUntil(() -> LocationServices.GeofencingApi.getRegisteredIds().contains(kite));

        enter(kite);
        waitUntil(() -> notification(kite.hashCode()) != null);
        assertEquals("A kite by Dave is near you", title(notification(kite.hashCode())));
        assertEquals("Look up", text(notification(kite.hashCode())));
        // A pinned public kite seen on entering its area offers both Star and Unpin.
        assertEquals(List.of("Star", "Unpin"), actions(notification(kite.hashCode())));
    }

    @Test
    public void notificationButtonsActOnTheServer() throws Exception {
        String session = createUser("nina", "secret1", "Nina");
        String carol = createUser("carol", "secret1", "Carol");
        String publicKite = fly("carol", carol, "Carol's kite", 59.93, 10.77);
        call("note/public/pin2", "username", "nina", "session", session, "kiteId", publicKite, "forwardAction", true);
        // Two private kites are sent so one can take the Unpin button and the other the Delete
        // button.
        String unpinKite = sendPrivate("carol", carol, "nina", "First");
        String deleteKite = sendPrivate("carol", carol, "nina", "Second");
        AppRun.login("nina", "secret1");

        // Unpin on the new private kite's notification marks it read.
        waitUntil(() -> notification(unpinKite.hashCode()) != null);
        tap(notification(unpinKite.hashCode()), "Unpin");
        // Status is read from the sender's side, where each recipient carries a read or deleted
        // state.
        waitUntil(() -> "read".equals(status("carol", carol, unpinKite)));

        // Delete on a private kite's geofence notification deletes my copy.
        waitUntil(() -> LocationServices.GeofencingApi.getRegisteredIds().contains(deleteKite));
        enter(deleteKite);
        // A notification already exists under this id from the kite's arrival, so the wait is for
        // the geofence one that carries Delete.
        waitUntil(() -> actions(notification(deleteKite.hashCode())).contains("Delete"));
        tap(notification(deleteKite.hashCode()), "Delete");
        waitUntil(() -> "deleted".equals(status("carol", carol, deleteKite)));

        // Star, then Unpin, on a pinned public kite's geofence notification.
        waitUntil(() -> LocationServices.GeofencingApi.getRegisteredIds().contains(publicKite));
        enter(publicKite);
        waitUntil(() -> notification(publicKite.hashCode()) != null);
        // Star is answered by the server, so the check polls the note as nina sees it until
        // starred is true.
        tap(notification(publicKite.hashCode()), "Star");
        waitUntil(() -> publicNote("nina", session(), publicKite).get("starred").getAsBoolean());
        // Leaving and entering the area again makes the app post the kite's notification anew, and
        // the Unpin button below is taken from that fresh notification.
        exitAndEnter(publicKite);
        waitUntil(() -> notification(publicKite.hashCode()) != null);
        tap(notification(publicKite.hashCode()), "Unpin");
        waitUntil(() -> !publicNote("nina", session(), publicKite).get("pinned").getAsBoolean());

        // Add friend on a new friend's notification.
        call("user/add_friend", "username", "carol", "session", carol, "friend", "nina");
        deliverLastUpdate("nina");
        waitUntil(() -> notification("carol".hashCode()) != null);
        tap(notification("carol".hashCode()), "Add friend");
        // The friend count is read straight from the server; server() lets the call throw inside
        // the polling lambda.
        waitUntil(() -> "1".equals(server(() -> call("main/get_profile", "username", "nina").getAsJsonObject("profile").get("friendCount").getAsString())));
        // the phone stores the friend once the server has answered it
        waitUntil(() -> database().friendsTable.isAddedFriend("carol"));
    }

    @Test
    public void bootRegistersGeofencesAgain() throws Exception {
        String session = createUser("olga", "secret1", "Olga");
        String erin = createUser("erin", "secret1", "Erin");
        String kite = fly("erin", erin, "Erin's kite", 59.94, 10.78);
        call("note/public/pin2", "username", "olga", "session", session, "kiteId", kite, "forwardAction", true);
        AppRun.login("olga", "secret1");
        waitUntil(() -> LocationServices.GeofencingApi.getRegisteredIds().contains(kite));
        // Entering first gives the app a triggered geofence before the restart, which the boot
        // path must then clear.
        enter(kite);

        // A restart empties the location service's registrations.
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).addApi(LocationServices.API).build();
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        LocationServices.GeofencingApi.removeGeofences(client, List.of(kite));

        // The boot broadcast is what must lead the app to register the pinned kite's geofence
        // again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        waitUntil(() -> LocationServices.GeofencingApi.getRegisteredIds().contains(kite));
        // The triggered set must be stored as empty after boot rather than left out, since null
        // would not equal the empty set.
        assertEquals(Collections.emptySet(), prefs()
                .getStringSet("PREFERENCE_CURRENTLY_TRIGGERED", null));
    }

    @Test
    public void reconnectRetriesQueuedDownloadsAndUploads() throws Exception {
        String session = createUser("rita", "secret1", "Rita");
        String sam = createUser("sam", "secret1", "Sam");
        AppRun.login("rita", "secret1");
        Application app = RuntimeEnvironment.getApplication();
        // With the network off, the application's connected flag must be false before anything is
        // queued.
        AppRun.network(false);
        assertTrue(!KitesApplication.getInstance().connected);

        // Left queued while offline: a received kite to download and my kite's picture to upload.
        String received = sendPrivate("sam", sam, "rita", "While you were away");
        // waitingForImage true makes the kite one whose picture is expected to arrive later
        // through an upload.
        String mine = call("note/public/add2", "username", "rita", "session", session(), "message", "With a picture",
                "place", "Oslo", "latitude", 59.9, "longitude", 10.7, "waitingForImage", true)
                .getAsJsonObject("note").get("noteId").getAsString();
        KitesManager kitesManager = (KitesManager) appField("kitesManager");
        // The received kite is put on the download queue by hand, as no push reached the app while
        // it was offline.
        kitesManager.privateDownloadQueue.add(received);
        // Pictures waiting to be uploaded are files named by kite id with a .png ending in this
        // directory under the app's files.
        File dir = new File(app.getFilesDir(), "KITES_IMAGES_TO_UPLOAD");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, mine + ".png"))) {
            // A 4 by 4 bitmap is enough to give the upload a real PNG file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Turning the network back on is the only trigger here; both the download and the upload
        // must follow from it.
        AppRun.network(true);
        waitUntil(() -> database().privateNotesTable.getNote(received) != null);
        // The server's imageUrl for the kite contains "/image/" plus its id only once the picture
        // has been uploaded.
        waitUntil(() -> publicNote("rita", session(), mine).get("imageUrl").getAsString().contains("/image/" + mine));
        // A successful download must also remove the id from the queue.
        assertTrue(kitesManager.privateDownloadQueue.isEmpty());
    }

    @Test
    public void pushAfterTheNetworkCameBackWithNoScreenStartedIsFetched() throws Exception {
        createUser("wenche", "secret1", "Wenche");
        String ivan = createUser("ivan", "secret1", "Ivan");
        KitesMainActivity main = AppRun.login("wenche", "secret1");
        AppRun.network(false);
        // Stopping the activity leaves the app with no started screen while the network drops and
        // returns.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        AppRun.network(true);
        String kite = sendPrivate("ivan", ivan, "wenche", "Back online");
        deliverLastUpdate("wenche");
        waitUntil(() -> notification(kite.hashCode()) != null);
        // The kite's text in the local database shows the push led to a download, not only a
        // notification.
        assertEquals("Back online", database().privateNotesTable.getNote(kite).text);
    }

    // *** helpers ***


    private static String fly(String username, String session, String message, double latitude, double longitude) throws Exception {
        // Always uses the place "The fjord" and no pending picture, and returns the new public
        // kite's id.
        return call("note/public/add2", "username", username, "session", session, "message", message, "place", "The fjord",
                "latitude", latitude, "longitude", longitude, "waitingForImage", false)
                .getAsJsonObject("note").get("noteId").getAsString();
    }

    private static String sendPrivate(String username, String session, String to, String message) throws Exception {
        // Sends to exactly one recipient at a fixed place, which status() relies on when it reads
        // the first recipient.
        return call("note/private/add", "username", username, "session", session, "message", message, "place", "Oslo",
                "latitude", 59.9, "longitude", 10.7, "recipients", List.of(to)).getAsJsonObject("note").get("noteId").getAsString();
    }

    private static String status(String sender, String session, String kite) {
        // Wrapped in server() so it can be polled from waitUntil lambdas; it reads the first
        // note's first recipient, so it only fits single-recipient kites.
        return server(() -> {
            JsonArray notes = call("note/private/get", "username", sender, "session", session, "kiteIds", List.of(kite)).getAsJsonArray("notes");
            return notes.get(0).getAsJsonObject().getAsJsonArray("recipients").get(0).getAsJsonObject().get("status").getAsString();
        });
    }

    private static JsonObject publicNote(String username, String session, String kite) {
        // The note is fetched as the given user, so fields such as starred and pinned are that
        // user's view of it.
        return server(() -> call("note/public/get", "username", username, "session", session, "kiteIds", List.of(kite))
                .getAsJsonArray("notes").get(0).getAsJsonObject());
    }

    private static String session() {
        // The app's current session, so calls made with it act as whoever is signed in.
        return KitesApplication.getInstance().getSession();
    }

    private static KitesDatabase database() {
        return (KitesDatabase) appField("database");
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    }

    /** The managers the application holds from its object graph. */
    private static Object appField(String name) {
        // Reads a private field of the running application by reflection; any reflective failure
        // surfaces as a RuntimeException from server().
        return server(() -> {
            Field field = KitesApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(KitesApplication.getInstance());
        });
    }

    /** Play services hands the user's latest update to the app as a push message. */
    private static void deliverLastUpdate(String username) throws Exception {
        // lastSeen "0" returns every update; at least one must exist, because the last element is
        // taken.
        JsonArray updates = call("user/get_updates", "username", username, "session", session(), "lastSeen", "0").getAsJsonArray("updates");
        Bundle data = new Bundle();
        // Each update arrives as a string and becomes the "message" extra, the same key the
        // garbled message uses.
        data.putString("message", updates.get(updates.size() - 1).getAsString());
        Application app = RuntimeEnvironment.getApplication();
        GoogleCloudMessaging.getInstance(app).deliver(app, data);
        // Idling first lets the delivery run; runServices then handles the service intents it
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
    }

    private static void enter(String kite) throws Exception {
        // The transition is fired for the geofence whose id is the kite id, then handled like a
        // push.
        LocationServices.GeofencingApi.fireTransition(RuntimeEnvironment.getApplication(), kite, Geofence.GEOFENCE_TRANSITION_ENTER);
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
    }

    private static void exitAndEnter(String kite) throws Exception {
        // The exit is handled in full before the new enter, so the two transitions reach the
        // service in order.
        LocationServices.GeofencingApi.fireTransition(RuntimeEnvironment.getApplication(), kite, Geofence.GEOFENCE_TRANSITION_EXIT);
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        enter(kite);
    }

    /** Runs KitesService for every intent started since the last call, as the system would. */
    private static void runServices() {
        Intent intent;
        // Drains every started intent, each in a fresh KitesService instance with flags 0 and
        // start id 1, until none is left.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(KitesService.class, intent).create().startCommand(0, 1);
        }
        // A final idle runs whatever the service posted back to the main looper, such as
        // notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the notification posted under this id, or null when there is none, which the
        // waits rely on.
        return shadowOf(manager).getNotification(id);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into the text "null" rather than failing, so
        // comparisons simply do not match.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static List<String> actions(Notification notification) {
        List<String> titles = new ArrayList<>();
        // A missing notification or one without buttons yields an empty list, so this can be
        // polled before anything is posted.
        if (notification != null && notification.actions != null) {
            for (Notification.Action action : notification.actions) titles.add(action.title.toString());
        }
        return titles;
    }

    /** Taps the button as the user would; the broadcast reaches KitesService through KitesReceiver. */
    private static void tap(Notification notification, String button) throws Exception {
        // Every button whose title matches is sent; a title that matches none sends nothing.
        for (Notification.Action action : notification.actions) {
            if (button.equals(action.title.toString())) action.actionIntent.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
    }

    @SuppressWarnings("unchecked")
    private static Set<String> tokens(String username) {
        return server(() -> {
            // Reaches the server's users map by reflection and reads the user's token set while
            // holding the server object's monitor.
            Field users = AppRun.server.getClass().getDeclaredField("users");
            users.setAccessible(true);
            synchronized (AppRun.server) {
                Object user = ((Map<String, Object>) users.get(AppRun.server)).get(username);
                Field tokens = user.getClass().getDeclaredField("tokens");
                tokens.setAccessible(true);
                // The set is copied so the caller gets a snapshot that later server changes do not
                // alter.
                return new java.util.HashSet<>((Set<String>) tokens.get(user));
            }
        });
    }

    /**
     * Turns checked exceptions into RuntimeException so these calls can be used inside lambdas
     * that may not throw them.
     */
    private static <T> T server(java.util.concurrent.Callable<T> check) {
        try {
            return check.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
