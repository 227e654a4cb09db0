/*
 * End-to-end account tests. Each test creates its users and data directly on the local server,
 * signs in through the login screen, drives fragments, dialogs and menus, then checks the result
 * on screen or by asking the server. The server is started once per class and shared, which is why
 * every test uses its own numbered usernames. Server checks run inside waitUntil through
 * serverSays because the app's requests finish asynchronously. row only sees RecyclerView children
 * that are laid out, and the 2000 dp tall screen qualifier gives more of them.
 */
package com.zennevik.kites.account;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.views.FriendView;
import com.zennevik.kites.views.NoteView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.createUser;
import static com.zennevik.kites.AppRun.texts;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friends, profiles and account settings and logging out, run from the
 * app's start, signed in, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2000dp")
public class AccountJobsTest {

    @BeforeClass
    public static void startServer() {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }


    /**
     * Logs in as user with the password every test uses, then scans the profile's friends array
     * for the username. It throws if the reply has no such array.
     */
    private static boolean friends(String user, String friend) throws Exception {
        JsonObject profile = call("user/login2", "username", user, "passwordHash", ProfileHelper.hashPassword("secret12"));
        for (com.google.gson.JsonElement f : profile.getAsJsonArray("friends")) {
            if (f.getAsJsonObject().get("username").getAsString().equals(friend)) return true;
        }
        return false;
    }

    /**
     * Lets checked server calls run inside waitUntil's BooleanSupplier; an exception ends the wait
     * at once instead of being retried.
     */
    private static boolean serverSays(java.util.concurrent.Callable<Boolean> check) {
        try {
            return check.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Checks only attached children, needing both the holder class and the visible text. A row not
     * yet bound or scrolled away gives null, so callers wrap this in waitUntil. The first match in
     * child order is returned.
     */
    private static <T> T row(RecyclerView list, Class<T> type, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildViewHolder(list.getChildAt(i));
            String texts = com.zennevik.kites.Screens.visibleTexts(list.getChildAt(i));
            if (type.isInstance(holder) && texts.contains(text)) return type.cast(holder);
        }
        return null;
    }

    /**
     * Waits for the fragment to be added, then returns its view; a tag that never appears times
     * out.
     */
    private static View dialogView(Activity activity, String tag) throws InterruptedException {
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void listMyFriends() throws Exception {
        // Only the session of the user who adds friends is needed. Friendships are made on the
        // server directly, so they already exist when the app logs in.
        createUser("bob5", "secret12", "Bob Five");
        createUser("carol5", "secret12", "Carol Five");
        String alice = createUser("alice5", "secret12", "Alice Five");
        call("user/add_friend", "username", "alice5", "session", alice, "friend", "bob5");
        call("user/add_friend", "username", "alice5", "session", alice, "friend", "carol5");
        KitesMainActivity main = AppRun.login("alice5", "secret12");
        AppRun.openDrawerItem(main, R.string.title_contacts);
        // Both names must be on screen at the same time.
        waitUntil(() -> texts(main).contains("Bob Five") && texts(main).contains("Carol Five"));
        // The check uses the simple class name of the fragment the activity reports as current.
        assertEquals("FriendsFragment", main.currentFragment.getClass().getSimpleName());
    }

    @Test
    public void addFriendsFromContactsAndSuggestions() throws Exception {
        String dave = createUser("dave6", "secret12", "Dave Six");
        // This number and the contact's number below are spaced differently, so matching the
        // contact to dave6 has to ignore the spacing.
        call("user/add_phone_number", "username", "dave6", "session", dave, "phoneNumber", "+4755501 01");
        String erin = createUser("erin6", "secret12", "Erin Six");
        createUser("alice6", "secret12", "Alice Six");
        call("user/add_friend", "username", "erin6", "session", erin, "friend", "alice6");
        // Each row has two values, so the app's contacts query must ask for exactly two columns,
        // name first.
        AppRun.Contacts.rows = new Object[][]{{"Dave Contact", "+47 555 01 01"}, {"Nobody Here", "+47 555 09 09"}};
        // Registered under the contacts authority before login, so the app's address-book query
        // reaches these rows.
        Robolectric.buildContentProvider(AppRun.Contacts.class).create("com.android.contacts");

        KitesMainActivity main = AppRun.login("alice6", "secret12");
        AppRun.openDrawerItem(main, R.string.title_contacts);
        // Looked up on the activity, so the contacts screen must be showing for the button to be
        // found.
        AppRun.click(main.findViewById(R.id.add_friends));
        waitUntil(() -> main.currentFragment.getClass().getSimpleName().equals("FriendsAddFragment"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_view);
        // erin added alice (a suggestion); dave is in the phone's contacts and on Kites
        waitUntil(() -> row(list, FriendView.class, "Erin Six") != null && row(list, FriendView.class, "Dave Six") != null);
        // A contact with no account on the server still appears, under its address-book name.
        assertTrue(texts(main).contains("Nobody Here"));

        // The action button on erin6's row adds her; the wait that follows asks the server, not
        // the screen.
        AppRun.click(row(list, FriendView.class, "Erin Six").itemView.findViewById(R.id.action_button));
        waitUntil(() -> serverSays(() -> friends("alice6", "erin6")));
        // The row is awaited again because the list may refresh after the first add.
        waitUntil(() -> row(list, FriendView.class, "Dave Six") != null);
        AppRun.click(row(list, FriendView.class, "Dave Six").itemView.findViewById(R.id.action_button));
        waitUntil(() -> serverSays(() -> friends("alice6", "dave6")));
    }

    @Test
    public void findUserByUsernameAndAddFromProfileAndKite() throws Exception {
        String frank = createUser("frank7", "secret12", "Frank Seven");
        // Public kites posted directly on the server; gina7's is the one added from a card later.
        call("note/public/add2", "username", "frank7", "session", frank, "message", "Frank's kite", "place", "Here",
                "latitude", 1.0, "longitude", 2.0, "waitingForImage", false);
        String gina = createUser("gina7", "secret12", "Gina Seven");
        call("note/public/add2", "username", "gina7", "session", gina, "message", "Gina's kite", "place", "There",
                "latitude", 3.0, "longitude", 4.0, "waitingForImage", false);
        createUser("alice7", "secret12", "Alice Seven");
        KitesMainActivity main = AppRun.login("alice7", "secret12");
        // Opened directly instead of through the drawer; the search item exists only once the
        // options menu is built, hence the wait.
        main.openAddFriends();
        waitUntil(() -> shadowOf(main).getOptionsMenu() != null && shadowOf(main).getOptionsMenu().findItem(R.id.menu_action_search) != null);

        // search by username: the profile opens
        SearchView search = (SearchView) MenuItemCompat.getActionView(shadowOf(main).getOptionsMenu().findItem(R.id.menu_action_search));
        // Submitted in mixed case, so opening the profile shows that the username lookup ignores
        // case.
        search.setQuery("Frank7", true);
        waitUntil(() -> main.currentFragment.getClass().getSimpleName().equals("AccountFragment") && texts(main).contains("Frank Seven"));
        // the stars are explained once, a second after the first profile opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // add friend from the profile's menu
        shadowOf(main).clickMenuItem(R.id.action_add_friend);
        // Success is judged by alice7's friend list on the server.
        waitUntil(() -> serverSays(() -> friends("alice7", "frank7")));

        // add friend from a kite card (gina's kites on her profile)
        main.openProfile("gina7");
        // gina7's profile replaces frank7's on screen.
        waitUntil(() -> texts(main).contains("Gina Seven"));
        // The second tab lists the profile owner's kites.
        AppRun.click(main.findViewById(R.id.second_tab_view));
        RecyclerView notes = (RecyclerView) main.findViewById(R.id.bottom_recycler_view);
        waitUntil(() -> row(notes, NoteView.class, "Gina's kite") != null);
        // Tapping this view on the kite card is what adds its author as a friend.
        AppRun.click(row(notes, NoteView.class, "Gina's kite").itemView.findViewById(R.id.info_text_panel_4));
        waitUntil(() -> serverSays(() -> friends("alice7", "gina7")));
    }

    @Test
    public void viewProfilesAndBrowseKitesOnMap() throws Exception {
        String bob = createUser("bob8", "secret12", "Bob Eight");
        // The new note's id is read from the reply so the collection can hold it.
        String noteId = call("note/public/add2", "username", "bob8", "session", bob, "message", "Bob's harbour kite", "place", "Harbour",
                "latitude", 1.0, "longitude", 2.0, "waitingForImage", false).getAsJsonObject("note").get("noteId").getAsString();
        // One public collection holding bob8's only kite; it is what the third tab shows.
        call("collection/add", "username", "bob8", "session", bob, "title", "Bob's harbours", "description", "",
                "visibility", "public", "kiteIds", List.of(noteId), "waitingForImage", false);
        createUser("alice8", "secret12", "Alice Eight");
        KitesMainActivity main = AppRun.login("alice8", "secret12");

        // my profile, left within the second before its stars are explained: they wait for the next visit
        main.openProfile("alice8");
        waitUntil(() -> texts(main).contains("alice8@example.com"));
        main.popFragment();
        // Advancing the clock after leaving checks that the explanation does not fire away from
        // the profile and stays due for the next visit.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // my profile: details
        AppRun.openDrawerItem(main, R.string.nav_profile);
        waitUntil(() -> texts(main).contains("Alice Eight") && texts(main).contains("alice8@example.com"));
        // the stars are explained once, a second after the screen opens
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // It appears on the second visit, so leaving early the first time did not use it up.
        waitUntil(() -> texts(main).contains(main.getString(R.string.account_stars_explained)));

        // someone else's: kites and collections tabs, then the kites on a map
        main.openProfile("bob8");
        waitUntil(() -> texts(main).contains("Bob Eight") && texts(main).contains("Bob's harbour kite"));
        // The third tab lists collections.
        AppRun.click(main.findViewById(R.id.third_tab_view));
        waitUntil(() -> texts(main).contains("Bob's harbours"));
        // On someone else's profile, this menu item opens the screen that shows their kites on a
        // map.
        shadowOf(main).clickMenuItem(R.id.action_edit_my_profile);
        // Also waits for the map object, which becomes available asynchronously.
        waitUntil(() -> main.currentFragment instanceof com.zennevik.kites.fragments.inner.BrowseUserNotesFragment
                && ((com.zennevik.kites.fragments.inner.BrowseUserNotesFragment) main.currentFragment).getMap() != null);
        // the map is fitted to bob's one kite
        com.google.android.gms.maps.model.LatLng target =
                ((com.zennevik.kites.fragments.inner.BrowseUserNotesFragment) main.currentFragment).getMap().getCameraPosition().target;
        // With a single kite, the camera centres on its own coordinates, 1.0 and 2.0, to within
        // 0.001.
        assertEquals(1.0, target.latitude, 0.001);
        assertEquals(2.0, target.longitude, 0.001);
    }

    @Test
    public void profileWhileTheServerIsDownSaysSo() throws Exception {
        createUser("bob14", "secret12", "Bob Fourteen");
        createUser("alice14", "secret12", "Alice Fourteen");
        KitesMainActivity main = AppRun.login("alice14", "secret12");
        // The phone keeps its network, so the app sees a failed server request and shows the
        // generic server error.
        Runnable serverBack = AppRun.serverDown();
        try {
            main.openProfile("bob14");
            waitUntil(() -> texts(main).contains(main.getString(R.string.kites_error_server_other)));
        } finally {
            // Run in finally so the later tests, which share the static server, get one even if
            // the wait times out. The restarted server is empty, but every test creates its own
            // users.
            serverBack.run();
        }
    }

    @Test
    public void editNameEmailPasswordAndPhone() throws Exception {
        createUser("alice9", "secret12", "Alice Nine");
        String bob = createUser("bob9", "secret12", "Bob Nine");
        // A private kite sent to a phone number that no account has yet; it is expected to reach
        // alice9 once she verifies that number.
        String kite = call("note/private/add", "username", "bob9", "session", bob, "message", "For your phone", "place", "Home",
                "latitude", 1.0, "longitude", 2.0, "secret", false, "waitingForImage", false, "recipients", List.of("+47 999 00 111"))
                .getAsJsonObject("note").get("noteId").getAsString();
        KitesMainActivity main = AppRun.login("alice9", "secret12");
        AppRun.openDrawerItem(main, R.string.nav_profile);
        waitUntil(() -> texts(main).contains("Alice Nine"));

        // name: empty is refused with the validator's message, then a real one reaches the server
        AppRun.click(main.findViewById(R.id.profile_name_text));
        View dialog = dialogView(main, "EditTextDialog");
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("");
        // No wait follows: validation happens on the click, so the error text is already set and
        // the dialog stays open.
        AppRun.click(dialog.findViewById(R.id.done));
        assertEquals(main.getString(R.string.validation_full_name_empty), ((TextView) dialog.findViewById(R.id.dialog_error_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("Alice Renamed");
        AppRun.click(dialog.findViewById(R.id.done));
        // main/get_profile takes no session, so the stored name is read back directly.
        waitUntil(() -> serverSays(() -> call("main/get_profile", "username", "alice9", "requester", "alice9")
                .getAsJsonObject("profile").get("name").getAsString().equals("Alice Renamed")));

        // email
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("EditTextDialog") == null);
        // The wait above matters: both dialogs share the EditTextDialog tag, so the old one must
        // be gone before dialogView looks.
        AppRun.click(main.findViewById(R.id.name_text));
        dialog = dialogView(main, "EditTextDialog");
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("not-an-address");
        AppRun.click(dialog.findViewById(R.id.done));
        assertEquals(main.getString(R.string.validation_email_invalid), ((TextView) dialog.findViewById(R.id.dialog_error_text)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialog_edit_text)).setText("alice@kites.example");
        AppRun.click(dialog.findViewById(R.id.done));
        // The email is read back from a login reply, which carries the profile.
        waitUntil(() -> serverSays(() -> call("user/login2", "username", "alice9", "passwordHash", ProfileHelper.hashPassword("secret12"))
                .getAsJsonObject("profile").get("email").getAsString().equals("alice@kites.example")));

        // password: a wrong old one is told, the right one changes it
        AppRun.click(main.findViewById(R.id.follow_text));
        dialog = dialogView(main, "ChangePasswordDialog");
        ((EditText) dialog.findViewById(R.id.dialog_old_password)).setText("wrongpass");
        ((EditText) dialog.findViewById(R.id.dialog_new_password)).setText("newsecret");
        // The wrong old password is reported in the screen's title text after the dialog closes,
        // not inside the dialog.
        AppRun.click(dialog.findViewById(R.id.done));
        waitUntil(() -> main.getString(R.string.account_wrong_password).equals(((TextView) main.findViewById(R.id.title_text)).getText().toString()));
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("ChangePasswordDialog") == null);
        AppRun.click(main.findViewById(R.id.follow_text));
        dialog = dialogView(main, "ChangePasswordDialog");
        ((EditText) dialog.findViewById(R.id.dialog_old_password)).setText("secret12");
        ((EditText) dialog.findViewById(R.id.dialog_new_password)).setText("newsecret");
        AppRun.click(dialog.findViewById(R.id.done));
        // Logging in with the new password's hash proves the change.
        waitUntil(() -> serverSays(() -> call("user/login2", "username", "alice9", "passwordHash", ProfileHelper.hashPassword("newsecret")).has("profile")));

        // phone: the kite sent to the number arrives
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("ChangePasswordDialog") == null);
        AppRun.click(main.findViewById(R.id.first_stat_text));
        // The phone dialog's tag is its class name.
        dialog = dialogView(main, verifyPhoneDialogTag());
        ((EditText) dialog.findViewById(R.id.dialog_phone_number)).setText("+4799900111");
        AppRun.click(dialog.findViewById(R.id.done));
        // Opened on the application context to read what the app stored locally.
        KitesDatabase database = new KitesDatabase(RuntimeEnvironment.getApplication());
        // The kite lands in the local private notes table once the verified number is linked.
        waitUntil(() -> database.privateNotesTable.getNote(kite) != null);
        assertEquals("For your phone", database.privateNotesTable.getNote(kite).text);
        waitUntil(() -> texts(main).contains("+4799900111"));
    }

    private static String verifyPhoneDialogTag() {
        return com.zennevik.kites.fragments.dialogs.VerifyPhoneDialog.class.getName();
    }

    @Test
    public void changeProfilePicture() throws Exception {
        createUser("alice10", "secret12", "Alice Ten");
        KitesMainActivity main = AppRun.login("alice10", "secret12");
        AppRun.openDrawerItem(main, R.string.nav_profile);
        waitUntil(() -> texts(main).contains("Alice Ten"));
        AppRun.click(main.findViewById(R.id.profile_button));
        // The profile button starts a chooser for a result; its intent is kept so the result can
        // be delivered back to it.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        // the camera answers with a picture
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // Filled with one colour and sent as the data extra, the way a camera returns a thumbnail.
        photo.eraseColor(0xFF3366CC);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The picture goes through a crop dialog before it is uploaded.
        View dialog = dialogView(main, "CropImageDialog");
        AppRun.click(dialog.findViewById(R.id.done));
        // The upload is confirmed by fetching the picture from the server root; any status other
        // than 200 keeps waiting.
        waitUntil(() -> serverSays(() -> {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "http://127.0.0.1:" + AppRun.server.getPort() + "/profile_picture/alice10").openConnection();
            return c.getResponseCode() == 200;
        }));
    }

    @Test
    public void notificationSettingsReachTheServer() throws Exception {
        createUser("alice11", "secret12", "Alice Eleven");
        KitesMainActivity main = AppRun.login("alice11", "secret12");
        AppRun.openDrawerItem(main, R.string.nav_settings);
        waitUntil(() -> texts(main).contains(main.getString(R.string.settings_new_friend)));
        // Clicks the row holding the setting's title; find climbs from the text to the clickable
        // row.
        AppRun.click(AppRun.find(main.findViewById(R.id.recycler_view), main.getString(R.string.settings_new_friend)));
        // One tap must leave the setting disabled on the server; an entry that is missing keeps
        // the wait going.
        waitUntil(() -> serverSays(() -> {
            for (com.google.gson.JsonElement s : call("user/login2", "username", "alice11", "passwordHash", ProfileHelper.hashPassword("secret12"))
                    .getAsJsonObject("profile").getAsJsonArray("settings")) {
                if (s.getAsJsonObject().get("name").getAsString().equals("SETTINGS_NEW_FRIEND")) return !s.getAsJsonObject().get("enabled").getAsBoolean();
            }
            return false;
        }));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        createUser("alice12", "secret12", "Alice Twelve");
        KitesMainActivity main = AppRun.login("alice12", "secret12");
        AppRun.openDrawerItem(main, R.string.nav_about);
        // The version name is read from the running application, so the test does not hard-code
        // it.
        String version = KitesApplication.getInstance().getVersionName();
        waitUntil(() -> texts(main).contains("Version " + version));
    }

    @Test
    public void logOut() throws Exception {
        String alice = createUser("alice13", "secret12", "Alice Thirteen");
        createUser("bob13", "secret12", "Bob Thirteen");
        call("user/add_friend", "username", "alice13", "session", alice, "friend", "bob13");
        KitesMainActivity main = AppRun.login("alice13", "secret12");
        // The session is captured before logout so the server can be asked afterwards whether it
        // still accepts it.
        String session = KitesApplication.getInstance().getSession();
        AppRun.openDrawerItem(main, R.string.nav_profile);
        waitUntil(() -> texts(main).contains("Alice Thirteen"));
        KitesDatabase database = new KitesDatabase(RuntimeEnvironment.getApplication());
        // Friends reach the local database after login; waiting for one gives logout something to
        // clear.
        waitUntil(() -> database.friendsTable.countAddedFriends() == 1);
        AppRun.click(main.findViewById(R.id.logout_button));
        // Logout first asks for confirmation in a dialog fragment tagged AlertDialog.
        View dialog = dialogView(main, "AlertDialog");
        AppRun.click(dialog.findViewById(R.id.done));
        waitUntil(() -> {
            // peek leaves the intent in the queue for later checks.
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(KitesLoginActivity.class.getName());
        });
        assertTrue(main.isFinishing());
        assertEquals(null, KitesApplication.getInstance().getUsername());
        // An error reply to get_updates with the old session shows the server ended it.
        waitUntil(() -> serverSays(() -> call("user/get_updates", "username", "alice13", "session", session, "lastSeen", "0").has("error")));
        // Logging out also emptied the local friends table.
        assertEquals(0, database.friendsTable.countAddedFriends());
    }
}
