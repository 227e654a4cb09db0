/*
 * Robolectric tests that work the kite screens after signing in, against the test server AppRun
 * starts once for the class. Each test seeds users, friendships and kites straight through call,
 * fixes the device position with standAt and signs in through AppRun.login. It then drives the
 * map, a kite's page, the create screen, the recipients dialog or the walkthrough. Outcomes are
 * checked where they land: on the server through fresh queries, in the server's outbox, in the
 * app's geofence table and in the geofencing API's registered ids. Server work is asynchronous, so
 * checks run inside waitUntil, and server wraps the throwing queries so they fit its boolean
 * lambdas.
 */
package com.zennevik.kites.kites;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.activities.KitesCreationWalkthroughActivity;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.background.GeofencingSQLiteHelper;
import com.zennevik.kites.fragments.inner.CreateKiteFragment;
import com.zennevik.kites.fragments.inner.ImageFragment;
import com.zennevik.kites.fragments.inner.KiteFragment;
import com.zennevik.kites.fragments.login.LoginNewProfileFragment;
import com.zennevik.kites.fragments.main.PublicFragment;
import com.zennevik.kites.views.FriendView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.createUser;
import static com.zennevik.kites.AppRun.texts;
import static com.zennevik.kites.AppRun.waitUntil;
import static com.zennevik.kites.AppRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Kites on the map, a kite's page, making kites and the first-kite walkthrough, run from the
 * app's start, signed in, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class KitesJobsTest {

    /**
     * One server serves the whole class, which is why each test uses its own numbered usernames.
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
     * Signs in again with the password every user here is created with, hashed as the app hashes
     * it, and returns the new session; the query helpers call it, so every query uses a fresh
     * session.
     */
    private static String session(String username) throws Exception {
        return call("user/login2", "username", username,
                "passwordHash", com.zennevik.kites.helpers.ProfileHelper.hashPassword("secret12"))
                .getAsJsonObject("profile").get("session").getAsString();
    }

    /**
     * Posts a public kite straight to the server at the given point with a fixed place name and
     * returns its note id.
     */
    private static String fly(String username, String session, String message, double latitude, double longitude) throws Exception {
        return call("note/public/add2", "username", username, "session", session, "message", message, "place", "The fjord",
                "latitude", latitude, "longitude", longitude, "waitingForImage", false)
                .getAsJsonObject("note").get("noteId").getAsString();
    }

    /**
     * Fetches one public kite by id as the given user; tests read the first element of its notes
     * array, and a deleted id gives a reply with an error field, which the photo test's last check
     * relies on.
     */
    private static JsonObject publicNote(String username, String id) throws Exception {
        return call("note/public/get", "username", username, "session", session(username), "kiteIds", List.of(id));
    }

    /**
     * Same for private kites; called as the sender, the reply lists each recipient's status.
     */
    private static JsonObject privateNote(String username, String id) throws Exception {
        return call("note/private/get", "username", username, "session", session(username), "kiteIds", List.of(id));
    }

    /**
     * Rethrows any checked exception unchecked, so a server query can be the body of a waitUntil
     * condition.
     */
    private static boolean server(java.util.concurrent.Callable<Boolean> check) {
        try {
            return check.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    private static void standAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.PASSIVE_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time, like a fresh fix.
        location.setTime(System.currentTimeMillis());
        // Code that asks the location manager for the passive provider's last known location now
        // gets this point.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location);
    }

    /** Types a place into a search field and picks its first suggestion. */
    private static void pickPlace(AutoCompleteTextView search, String query) {
        search.setText(query);
        // Robolectric's Geocoder answers only after a 15 s time-out; then the place search is asked
        for (int i = 0; i < 3 && search.getAdapter().getCount() == 0; i++) {
            try {
                waitUntil(() -> search.getAdapter().getCount() > 0);
            } catch (AssertionError notYet) {
                // keep waiting
            }
        }
        // Calls the list's click listener directly for position 0, as a tap on the first
        // suggestion would.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** The kite with this message that the server finds in a box around a point. */
    private static JsonObject kiteNear(String username, String message, double latitude, double longitude) throws Exception {
        // The box spans half a degree on each side: around 48.858, 2.294 it runs from 48.358 to
        // 49.358 in latitude and from 1.794 to 2.794 in longitude.
        JsonObject found = call("main/browse", "username", username, "session", session(username), "neLatitude", latitude + 0.5,
                "neLongitude", longitude + 0.5, "swLatitude", latitude - 0.5, "swLongitude", longitude - 0.5, "limit", "15", "public", true);
        for (com.google.gson.JsonElement n : found.getAsJsonArray("notes")) {
            // Returns the first note whose message matches exactly, or null if none is in the box.
            if (n.getAsJsonObject().get("message").getAsString().equals(message)) return n.getAsJsonObject();
        }
        return null;
    }

    /** The geofence ids stored in the app's table. */
    private static List<String> storedGeofences() {
        List<String> ids = new ArrayList<>();
        // Opens the app's own geofence helper and reads the ID column; the cursor is closed before
        // the list is returned.
        Cursor cursor = new GeofencingSQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT ID FROM GEOFENCES_TABLE", null);
        while (cursor.moveToNext()) ids.add(cursor.getString(0));
        cursor.close();
        return ids;
    }

    /** Opens a kite by its id, as the main screen does for a notification's EXTRA_KITE_ID. */
    private static KitesMainActivity openKite(KitesMainActivity main, String noteId) throws Exception {
        // Pushes the page directly, then waits until the main screen has made it current.
        main.pushFragment(KiteFragment.newInstance(noteId));
        waitUntil(() -> main.currentFragment instanceof KiteFragment);
        return main;
    }

    private static View dialogView(Activity activity, String tag) throws InterruptedException {
        // show commits its transaction asynchronously, so both the fragment and its view are
        // waited for before the view is returned.
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static View withText(View root, String text) {
        // contentEquals compares against the CharSequence, so styled text still matches its plain
        // string.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) return root;
        // Searches depth-first through the children and returns the first match, or null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static FriendView row(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched; the matching row's view holder is
        // returned as a FriendView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return (FriendView) list.getChildViewHolder(list.getChildAt(i));
        }
        return null;
    }

    // The map's markers, the friends filter, a marker's info window and the kite's page
    @Test
    public void mapShowsKitesInViewAndOpensOne() throws Exception {
        String bob = createUser("bob1", "secret12", "Bob One");
        String carol = createUser("carol1", "secret12", "Carol One");
        String alice = createUser("alice1", "secret12", "Alice One");
        // The signer-in befriends only the first user, which the friends tab below depends on.
        call("user/add_friend", "username", "alice1", "session", alice, "friend", "bob1");
        String bobKite = fly("bob1", bob, "Bob's kite by the fjord", 59.9, 10.7);
        String carolKite = fly("carol1", carol, "Carol's kite", 59.901, 10.702);
        // Two kites close to where the device will stand and one far outside the first map view.
        String farKite = fly("carol1", carol, "A kite in Paris", 48.85, 2.35);
        standAt(59.9, 10.7);

        KitesMainActivity main = AppRun.login("alice1", "secret12");
        PublicFragment map = (PublicFragment) main.currentFragment;
        // markers can be null until the map has loaded, hence the null check inside the wait.
        waitUntil(() -> map.markers != null && map.markers.containsKey(bobKite) && map.markers.containsKey(carolKite));
        // The distant kite gets no marker.
        assertFalse(map.markers.containsKey(farKite));

        // The second tab shows the friends' kites only
        click(((ViewGroup) main.getSupportActionBar().getCustomView()).getChildAt(1));
        // The friend's kite stays and the other user's nearby kite is dropped.
        waitUntil(() -> map.markers.containsKey(bobKite) && !map.markers.containsKey(carolKite));

        Marker marker = map.markers.get(bobKite);
        assertFalse(map.onMarkerClick(marker)); // the map shows the marker's info window
        // The info-window adapter the fragment set is read back by reflection, so its contents can
        // be built for the marker directly.
        Field adapterField = GoogleMap.class.getDeclaredField("infoWindowAdapter");
        adapterField.setAccessible(true);
        View window = ((GoogleMap.InfoWindowAdapter) adapterField.get(map.getMap())).getInfoContents(marker);
        // The map draws the window itself, so its views are not attached
        assertNotNull(withText(window, "Bob One"));
        assertNotNull(withText(window, "Bob's kite by the fjord"));

        // Clicking the info window opens that kite's page.
        map.onInfoWindowClick(marker);
        waitUntil(() -> main.currentFragment instanceof KiteFragment && texts(main).contains("Bob's kite by the fjord"));
        // Prints the screen's texts to the test output; no check depends on it.
        System.out.print(texts(main));
    }

    // A kite that is not on the phone, opened while the server is down
    @Test
    public void openingAKiteWhileTheServerIsDownSaysSo() throws Exception {
        String bob = createUser("bob9", "secret12", "Bob Nine");
        createUser("alice9", "secret12", "Alice Nine");
        String kite = fly("bob9", bob, "Out of reach", 59.94, 10.78);
        KitesMainActivity main = AppRun.login("alice9", "secret12");
        // Returns the step that brings the server back; the finally block runs it so later tests
        // in the class still reach the server.
        Runnable serverBack = AppRun.serverDown();
        try {
            // Clears earlier toasts, so only a message from this open can satisfy the wait.
            ShadowToast.reset();
            openKite(main, kite);
            waitUntil(() -> main.getString(R.string.kites_error_network_other).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            serverBack.run();
        }
    }

    // Star and unstar, pin and unpin (the geofence is stored and registered, then dropped)
    @Test
    public void starAndPinAKite() throws Exception {
        String bob = createUser("bob2", "secret12", "Bob Two");
        createUser("alice2", "secret12", "Alice Two");
        String kite = fly("bob2", bob, "Pin me", 59.91, 10.75);
        KitesMainActivity main = openKite(AppRun.login("alice2", "secret12"), kite);
        waitUntil(() -> texts(main).contains("Pin me"));

        // The first button stars the kite; the effect is checked on the server's copy of the note.
        click(main.findViewById(R.id.star_button_1));
        waitUntil(() -> server(() -> publicNote("alice2", kite).getAsJsonArray("notes").get(0).getAsJsonObject().get("starred").getAsBoolean()));
        // The star count shown on the page becomes 1; a second click then unstars it.
        waitUntil(() -> texts(main).contains("1"));
        click(main.findViewById(R.id.star_button_1));
        waitUntil(() -> server(() -> !publicNote("alice2", kite).getAsJsonArray("notes").get(0).getAsJsonObject().get("starred").getAsBoolean()));

        click(main.findViewById(R.id.star_button_2));
        // Pinning stores the geofence in the app's table and registers it with the geofencing API,
        // both under the kite id.
        waitUntil(() -> storedGeofences().contains(kite) && LocationServices.GeofencingApi.getRegisteredIds().contains(kite));
        // By then the server's note is marked pinned as well.
        assertTrue(server(() -> publicNote("alice2", kite).getAsJsonArray("notes").get(0).getAsJsonObject().get("pinned").getAsBoolean()));
        click(main.findViewById(R.id.star_button_2));
        // Unpinning removes it from both places, and the server's pinned flag clears.
        waitUntil(() -> !storedGeofences().contains(kite) && !LocationServices.GeofencingApi.getRegisteredIds().contains(kite));
        assertFalse(server(() -> publicNote("alice2", kite).getAsJsonArray("notes").get(0).getAsJsonObject().get("pinned").getAsBoolean()));
    }

    // Report someone's kite as spam, share it
    @Test
    public void reportAndShareAKite() throws Exception {
        String bob = createUser("bob3", "secret12", "Bob Three");
        createUser("alice3", "secret12", "Alice Three");
        String kite = fly("bob3", bob, "Share me", 59.92, 10.76);
        KitesMainActivity main = openKite(AppRun.login("alice3", "secret12"), kite);
        waitUntil(() -> texts(main).contains("Share me"));

        shadowOf(main).clickMenuItem(R.id.menu_report_kite);
        // The report reaches the server's outbox as a message that names the kite under spam and
        // the reporter under by.
        waitUntil(() -> server(() -> AppRun.outbox().stream().anyMatch(m -> kite.equals(m.get("spam")) && "alice3".equals(m.get("by")))));

        click(main.findViewById(R.id.star_button_3));
        // The third button opens the share dialog, whose share button starts a chooser.
        click(dialogView(main, "KiteShareDialog").findViewById(R.id.share_button));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the sender's username, the message, and a link made from that
        // username and the kite id.
        assertEquals("bob3: Share me http://www.notes.example/bob3/" + kite, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // A received private kite is marked read when opened, pinned, then deleted
    @Test
    public void receivedPrivateKiteReadPinnedDeleted() throws Exception {
        String bob = createUser("bob4", "secret12", "Bob Four");
        String alice = createUser("alice4", "secret12", "Alice Four");
        call("user/add_friend", "username", "alice4", "session", alice, "friend", "bob4");
        // A private, non-secret kite from the friend with the signer-in as its only recipient.
        String kite = call("note/private/add", "username", "bob4", "session", bob, "message", "Just for you", "place", "Here",
                "latitude", 59.93, "longitude", 10.77, "recipients", List.of("alice4"), "secret", false, "waitingForImage", false)
                .getAsJsonObject("note").get("noteId").getAsString();
        KitesMainActivity main = openKite(AppRun.login("alice4", "secret12"), kite);
        waitUntil(() -> texts(main).contains("Just for you"));
        // Reads, as the sender, the status of the first recipient, who is the signer-in.
        java.util.function.Supplier<String> status = () -> {
            try {
                return privateNote("bob4", kite).getAsJsonArray("notes").get(0).getAsJsonObject()
                        .getAsJsonArray("recipients").get(0).getAsJsonObject().get("status").getAsString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        // Opening the page marks the kite read.
        waitUntil(() -> "read".equals(status.get()));

        click(main.findViewById(R.id.star_button_2));
        // Pinning a private kite shows up as the recipient's pinned status and also stores a
        // geofence.
        waitUntil(() -> "pinned".equals(status.get()) && storedGeofences().contains(kite));

        shadowOf(main).clickMenuItem(R.id.menu_delete_kite);
        // Deleting sets the status to deleted and leaves the kite's page.
        waitUntil(() -> "deleted".equals(status.get()) && !(main.currentFragment instanceof KiteFragment));
        // The stored geofence goes with it.
        assertFalse(storedGeofences().contains(kite));
    }

    // A public kite at a searched place with a photo; its page
    // shows the photo full screen, and its sender deletes it
    @Test
    public void createPublicKiteWithPlaceAndPhoto() throws Exception {
        createUser("alice5", "secret12", "Alice Five");
        standAt(59.9, 10.7);
        KitesMainActivity main = AppRun.login("alice5", "secret12");
        PublicFragment map = (PublicFragment) main.currentFragment;
        // The long press below needs the map to be ready.
        waitUntil(() -> map.mapReady);
        // A long press on the map makes a kite there
        ((ViewGroup) map.getView()).getChildAt(0).performLongClick();
        waitUntil(() -> main.currentFragment instanceof CreateKiteFragment && main.findViewById(R.id.button_create) != null);
        CreateKiteFragment create = (CreateKiteFragment) main.currentFragment;

        // An empty text is refused: the button is disabled
        assertFalse(main.findViewById(R.id.button_create).isEnabled());

        // a place whose address has letters beyond ASCII
        pickPlace((AutoCompleteTextView) main.findViewById(R.id.search_field), "Orsay");
        // Picking the suggestion moves the create screen's camera to the place, to within 0.001
        // degrees of latitude.
        assertEquals(48.860, create.getMap().getCameraPosition().target.latitude, 0.001);

        ((EditText) main.findViewById(R.id.DescriptionEditText)).setText("A kite at the tower");
        assertTrue(main.findViewById(R.id.button_create).isEnabled());

        // The photo comes back from the camera
        click(main.findViewById(R.id.third_hint_text));
        // The hint starts an activity for result, the photo chooser.
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(chooser);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        // Masking keeps the low 16 bits, the request code the fragment itself used, because a
        // hosting support activity may put the fragment's index in the upper bits; a bitmap under
        // "data" is how a camera returns a thumbnail.
        create.onActivityResult(chooser.requestCode & 0xffff, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        click(main.findViewById(R.id.button_create));
        // A one-element array lets the lambda hand the found id out.
        final String[] id = new String[1];
        // Polls a one-degree box around the picked place until the kite shows up with an image URL
        // containing /image/.
        waitUntil(() -> server(() -> {
            JsonObject feed = call("main/browse", "username", "alice5", "session", session("alice5"), "neLatitude", 49.0,
                    "neLongitude", 3.0, "swLatitude", 48.0, "swLongitude", 2.0, "limit", "15", "public", true);
            for (com.google.gson.JsonElement n : feed.getAsJsonArray("notes")) {
                JsonObject note = n.getAsJsonObject();
                if (note.get("message").getAsString().equals("A kite at the tower") && note.get("imageUrl") != null
                        && note.get("imageUrl").getAsString().contains("/image/")) {
                    // The place text must keep the non-ASCII street name from the picked address;
                    // on failure the message shows the stored place.
                    assertTrue(note.get("place").getAsString(), note.get("place").getAsString().contains("Rue de la Légion d'Honneur"));
                    id[0] = note.get("noteId").getAsString();
                    return true;
                }
            }
            return false;
        }));
        // After the kite is created, the main screen is back on the map.
        assertTrue(main.currentFragment instanceof PublicFragment);

        KitesMainActivity page = openKite(main, id[0]);
        waitUntil(() -> texts(page).contains("A kite at the tower"));
        // Tapping the image opens it full screen; home then goes back to the kite's page.
        click(page.findViewById(R.id.kite_image));
        waitUntil(() -> page.currentFragment instanceof ImageFragment);
        shadowOf(page).clickMenuItem(android.R.id.home);
        waitUntil(() -> page.currentFragment instanceof KiteFragment);
        shadowOf(page).clickMenuItem(R.id.menu_delete_kite);
        // Once the kite is deleted, fetching it gives a reply with an error field.
        waitUntil(() -> server(() -> publicNote("alice5", id[0]).has("error")));
    }

    // A private kite for a friend and a phone contact without the app, who is invited by SMS
    @Test
    public void createPrivateKiteAndInviteContact() throws Exception {
        createUser("bob6", "secret12", "Bob Six");
        String alice = createUser("alice6", "secret12", "Alice Six");
        call("user/add_friend", "username", "alice6", "session", alice, "friend", "bob6");
        // One phone contact who has no account on the server.
        AppRun.Contacts.rows = new Object[][]{{"Dan Nokites", "+4799887766"}};
        // Registers the stub provider under the contacts authority, so the app's contact queries
        // read those rows.
        Robolectric.buildContentProvider(AppRun.Contacts.class).create("com.android.contacts");
        standAt(59.95, 10.8);
        KitesMainActivity main = AppRun.login("alice6", "secret12");
        // The create menu is used only once the map is ready.
        waitUntil(() -> main.currentFragment instanceof PublicFragment && ((PublicFragment) main.currentFragment).mapReady);
        shadowOf(main).clickMenuItem(R.id.menu_create_kite);
        waitUntil(() -> main.currentFragment instanceof CreateKiteFragment);
        ((EditText) main.findViewById(R.id.DescriptionEditText)).setText("Meet me here");

        // On the create screen the second button opens the recipients dialog.
        click(main.findViewById(R.id.star_button_2));
        View dialog = dialogView(main, "SelectKiteRecipientsDialog");
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recipients_list);
        // Rows load asynchronously, and both the friend and the contact must appear.
        waitUntil(() -> row(list, "Bob Six") != null && row(list, "Dan Nokites") != null);
        // Taps are debounced until the main looper runs again
        click(row(list, "Bob Six").itemView);
        shadowOf(Looper.getMainLooper()).idle();
        click(row(list, "Dan Nokites").itemView);
        shadowOf(Looper.getMainLooper()).idle();
        // Done closes the dialog; idling afterwards lets the create screen show both chosen names.
        click(dialog.findViewById(R.id.done));
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen recipients are shown joined with a comma.
        assertTrue(texts(main), texts(main).contains("Bob Six, Dan Nokites"));

        waitUntil(() -> main.findViewById(R.id.button_create) != null);
        click(main.findViewById(R.id.button_create));
        // Creating opens the invite dialog, which lists the contact who has no account.
        View invite = dialogView(main, "ShareDialog");
        assertNotNull(withText(invite, "Dan Nokites"));
        click(invite.findViewById(R.id.done));
        // Confirming has the server send an SMS whose recipients include the contact's number.
        waitUntil(() -> server(() -> AppRun.outbox().stream().anyMatch(m -> m.get("sms") != null
                && String.valueOf(m.get("recipients")).contains("+4799887766"))));
        // The kite went to bob and to Dan's number
        Field priv = AppRun.server.getClass().getDeclaredField("priv");
        priv.setAccessible(true);
        String kite;
        synchronized (AppRun.server) {
            kite = new com.google.gson.Gson().toJson(((Map<?, ?>) priv.get(AppRun.server)).values());
        }
        // The message, the friend's username and the number all appear among the stored private
        // kites.
        assertTrue(kite, kite.contains("Meet me here") && kite.contains("bob6") && kite.contains("+4799887766"));
    }

    // After signing up, the first-kite walkthrough greets the user and flies a kite
    @Test
    public void walkthroughAfterSignUpFliesAKite() throws Exception {
        standAt(59.9, 10.7);
        // A launcher intent, as when the app is opened from the home screen.
        KitesLoginActivity login = Robolectric.buildActivity(KitesLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        click(login.findViewById(R.id.viewButtonCreateAccount));
        // Idling lets the new-profile fragment be added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // The new-profile page is found among the activity's fragments rather than through the
        // pager.
        for (android.app.Fragment fragment : login.getFragmentManager().getFragments()) {
            if (fragment instanceof LoginNewProfileFragment) page = fragment.getView();
        }
        ((EditText) page.findViewById(R.id.UsernameEditText)).setText("walker7");
        ((EditText) page.findViewById(R.id.SecondEditText)).setText("Wally Walker");
        ((EditText) page.findViewById(R.id.ThirdEditText)).setText("walker7@example.com");
        ((EditText) page.findViewById(R.id.PasswordEditText)).setText("secret12");
        click(page.findViewById(R.id.continue_button));
        final Intent[] walkthroughIntent = new Intent[1];
        // Drains every started intent and keeps the walkthrough's, since sign-up starts more than
        // one activity.
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(login).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(KitesCreationWalkthroughActivity.class.getName())) walkthroughIntent[0] = next;
            }
            return walkthroughIntent[0] != null;
        });

        // Robolectric only records started activities, so the walkthrough is built by hand from
        // the intent sign-up sent.
        ActivityController<KitesCreationWalkthroughActivity> controller = Robolectric.buildActivity(
                KitesCreationWalkthroughActivity.class, walkthroughIntent[0]).setup();
        KitesCreationWalkthroughActivity walkthrough = controller.get();
        // The greeting uses the name given at sign-up.
        waitUntil(() -> texts(walkthrough).contains("Hi Wally Walker! Shall we fly your first kite?"));
        // The positive button moves to the place step; idling lets the page change settle.
        click(walkthrough.findViewById(R.id.positive_button));
        shadowOf(Looper.getMainLooper()).idle();
        // the place picked in the search goes with the kite
        pickPlace((AutoCompleteTextView) walkthrough.findViewById(R.id.search_field), "Eiffel");
        click(walkthrough.findViewById(R.id.NextButton));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) walkthrough.findViewById(R.id.InputEditText)).setText("My first kite");
        click(walkthrough.findViewById(R.id.DoneButton));
        waitUntil(() -> server(() -> kiteNear("walker7", "My first kite", 48.858, 2.294) != null));
        // The stored place comes from the address of the picked search result.
        assertTrue(kiteNear("walker7", "My first kite", 48.858, 2.294).get("place").getAsString().contains("Anatole France"));

        // another kite, where the map was moved to after the pick, keeps nothing of that place
        click(walkthrough.findViewById(R.id.later_button));
        // Starts a second kite.
        click(walkthrough.findViewById(R.id.positive_button));
        ((com.google.android.gms.maps.MapView) walkthrough.findViewById(R.id.MapView)).getMap()
                .moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(com.google.android.gms.maps.model.CameraPosition
                        .fromLatLngZoom(new com.google.android.gms.maps.model.LatLng(59.9, 10.7), 13.0F)));
        // The camera was moved away from the picked place before going on.
        click(walkthrough.findViewById(R.id.NextButton));
        ((EditText) walkthrough.findViewById(R.id.InputEditText)).setText("My second kite");
        click(walkthrough.findViewById(R.id.DoneButton));
        // The second kite is found around the moved camera position.
        waitUntil(() -> server(() -> kiteNear("walker7", "My second kite", 59.9, 10.7) != null));
        assertFalse(kiteNear("walker7", "My second kite", 59.9, 10.7).toString().contains("Anatole France"));

        // turned, the walkthrough comes back with its pages, and they take the window's insets
        controller.recreate();
        // Idling lets the recreated activity restore its pages.
        shadowOf(Looper.getMainLooper()).idle();
        ((com.zennevik.kites.views.FitsSystemWindowsFrameLayout) controller.get().findViewById(R.id.viewContent))
                .setWindowInsets(new android.graphics.Rect(0, 48, 0, 0));
        ViewGroup pages = (ViewGroup) controller.get().findViewById(R.id.viewPager);
        assertTrue(pages.getChildCount() > 0);
        // Each page's top padding equals the inset's top of 48.
        for (int i = 0; i < pages.getChildCount(); i++) assertEquals(48, pages.getChildAt(i).getPaddingTop());
    }
}
