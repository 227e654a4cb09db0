// The Wear app's jobs: watch screens (KitesWearApplication is the application) -> Wearable stand-in -> the phone's
// KitesWearableService (KitesApplication beside it, signed in) -> tasks -> the replacement server.
package com.zennevik.kites.wear.activities;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.waitUntil;
import static com.zennevik.kites.wear.WearPhone.LATITUDE;
import static com.zennevik.kites.wear.WearPhone.LONGITUDE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.Screens;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.fragments.inner.KiteFragment;
import com.zennevik.kites.wear.KitesWearApplication;
import com.zennevik.kites.wear.WearPhone;
import com.zennevik.kites.wear.model.PublicNoteWear;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * No size qualifiers here, so layout() falls back to its own size when a window has none; native
 * graphics make decoded kite images hold real pixels for the colour check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KitesWearApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearJobsTest {
    private WearPhone phone;
    /**
     * Ids of bob's three kites, named by their distance from the phone.
     */
    private String near, middle, far;

    @Before public void start() {
        phone = WearPhone.start();
        // The phone's location is set before any kite is made; each test then signs in as ann, who
        // sees bob's kites.
        phone.setLocation(LATITUDE, LONGITUDE);
        String[] bob = phone.user("bob");
        // Made far, near, middle, so a nearest-first list cannot come from creation order. 0.002
        // degrees of latitude is about 0.22 km, which the card shows as "0.2 km"; the far kite,
        // made with colour 0, gets no image.
        far = phone.kite(bob, "Far kite", LATITUDE + 0.010, LONGITUDE, 0);
        near = phone.kite(bob, "Near kite", LATITUDE + 0.002, LONGITUDE, Color.RED);
        middle = phone.kite(bob, "Middle kite", LATITUDE + 0.005, LONGITUDE, Color.BLUE);
    }

    @After public void stop() {
        phone.stop();
    }

    @Test public void connectsAndListsItsActions() {
        MainActivity main = connect();
        String texts = Screens.visibleTexts(main.getWindow().getDecorView());
        assertEquals("Browse\nCreate\nNavigate\n", texts);
        // The watch application stores the node it connected to; here it must be the phone's.
        assertEquals("phone", main.getWearApplication().nodeId);
    }

    @Test public void browseShowsNearbyKitesNearestFirstWithImages() {
        BrowseActivity browse = browse(connect());
        List<String> ids = new ArrayList<>();
        for (Object note : browse.adapter.notes) ids.add(((PublicNoteWear) note).id);
        assertEquals(Arrays.asList(near, middle, far), ids);

        // Row 0 is the near kite, uploaded red; row 1, the middle kite, is blue; row 2, the far
        // kite, has no image.
        Bitmap image = note(browse, 0).image;
        assertNotNull(image);
        int pixel = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        assertNotNull(note(browse, 1).image);
        assertNull(note(browse, 2).image);
        // Only the first row's current page is read: bob's display name, the near kite's 0.22 km
        // shown as 0.2 km, and its message.
        assertEquals("Bob\n0.2 km\nNear kite\n", Screens.visibleTexts(browse.holder.pager));
    }

    @Test public void starAndPinFromTheCardReachTheServer() {
        MainActivity main = connect();
        BrowseActivity browse = browse(main);
        // Columns 2 and 3 of the near kite's row hold Star and Pin; waitUntil keeps asking the
        // server until the change has arrived.
        act(browse, 2, "Star");
        waitUntil(() -> serverNote(near).get("starred").getAsBoolean());
        act(browse, 3, "Pin");
        waitUntil(() -> serverNote(near).get("pinned").getAsBoolean());
        // Closing and reopening makes a new BrowseActivity load the kites again, so the flipped
        // labels come from the server's state, not from the old screen.
        phone.close(browse);

        // A new browse shows the server's state, and the card offers the opposite actions.
        browse = browse(main);
        act(browse, 2, "Unstar");
        waitUntil(() -> !serverNote(near).get("starred").getAsBoolean());
        act(browse, 3, "Unpin");
        waitUntil(() -> !serverNote(near).get("pinned").getAsBoolean());
    }

    @Test public void navigatesToAKite() {
        BrowseActivity browse = browse(connect());
        act(browse, 1, "Navigate");
        // The expected URI uses Java's default double formatting of the near kite's latitude; the
        // started intents must carry exactly this string.
        String target = "google.navigation://?q=" + (LATITUDE + 0.002) + "," + LONGITUDE;
        // Two separate starts are needed: each waitForStart removes the intent it returns, so one
        // start cannot satisfy both.
        assertNotNull(phone.waitForStart("navigation on the watch", i -> target.equals(i.getDataString())));
        assertNotNull(phone.waitForStart("navigation on the phone", i -> target.equals(i.getDataString())));
        assertEquals(MainActivity.RESULT_EXIT, shadowOf(browse).getResultCode());
        assertTrue(browse.isFinishing());
    }

    @Test public void navigatesToTheNearestKite() {
        // Position 2 of the main list opens NavigateActivity; no kite is chosen, so the expected
        // target is the nearest one, 0.002 degrees north.
        NavigateActivity navigate = child(connect(), 2, NavigateActivity.class);
        String target = "google.navigation://?q=" + (LATITUDE + 0.002) + "," + LONGITUDE;
        assertNotNull(phone.waitForStart("navigation on the phone", i -> target.equals(i.getDataString())));
        assertNotNull(phone.waitForStart("navigation on the watch", i -> target.equals(i.getDataString())));
        // started() does not wait, so the confirmation start must already be recorded by the time
        // both navigation starts have arrived.
        assertNotNull(phone.started(i -> ConfirmationActivity.class.getName().equals(i.getComponent().getClassName())));
        assertEquals(MainActivity.RESULT_EXIT, shadowOf(navigate).getResultCode());
        assertTrue(navigate.isFinishing());
    }

    @Test public void opensAKiteOnThePhone() {
        BrowseActivity browse = browse(connect());
        // Column 4 is the open-on-phone action; the phone's resulting start carries the near
        // kite's id.
        act(browse, 4, "Open on phone");
        Intent intent = phone.waitForStart("the phone's main screen",
                i -> i.getComponent() != null && KitesMainActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(near, intent.getStringExtra("EXTRA_KITE_ID"));
        // Robolectric only records started activities, so the test opens the phone's main screen
        // itself from the recorded intent.
        KitesMainActivity main = phone.open(KitesMainActivity.class, intent);
        waitUntil(() -> main.currentFragment instanceof KiteFragment);
        waitUntil(() -> Screens.visibleTexts(main.getWindow().getDecorView()).contains("Near kite"));
    }

    @Test public void createsAKiteFromSpokenTextAfterTheDelay() {
        CreateActivity create = child(connect(), 1, CreateActivity.class);
        // The recognizer is only recorded, never run; its result is delivered by hand below.
        Intent recognizer = phone.waitForStart("the speech recognizer",
                i -> RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(i.getAction()));
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("Kites over the bridge", "Kites over the ridge")));
        // The recognizer covers the screen, then closes with its result; coming back does not open it again.
        phone.coverAndReturn(create);
        // Delivers the result for that recorded intent; the first alternative is the one expected
        // as the kite's text.
        shadowOf(create).receiveResult(recognizer, Activity.RESULT_OK, result);
        // null here shows that coming back from the covering screen did not start the recognizer a
        // second time.
        assertNull(phone.started(i -> RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(i.getAction())));
        assertEquals("Kites over the bridge", create.holder.newNoteText.getText().toString());
        assertEquals(View.VISIBLE, create.holder.confirmView.getVisibility());

        // Nothing is sent before the 7.5 s confirmation delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7000));
        WearPhone.idle();
        assertEquals(0, annsKites().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitUntil(() -> annsKites().size() == 1);
        JsonObject kite = annsKites().get(0).getAsJsonObject();
        assertEquals("Kites over the bridge", kite.get("message").getAsString());
        // The kite takes its place from the phone's last known location set in start().
        assertEquals(LATITUDE, kite.get("latitude").getAsDouble(), 1e-9);
        assertEquals(LONGITUDE, kite.get("longitude").getAsDouble(), 1e-9);
        assertNotNull(phone.waitForStart("the success confirmation",
                i -> i.getComponent() != null && ConfirmationActivity.class.getName().equals(i.getComponent().getClassName())));
        waitUntil(create::isFinishing);
    }

    @Test public void watchSaysSignInWhenThePhoneIsSignedOut() {
        // No connect(), so the phone is never signed in.
        MainActivity main = phone.open(MainActivity.class, null);
        waitUntil(() -> main.holder.errorView.getVisibility() == View.VISIBLE);
        assertEquals("Sign in on your phone first.\n", Screens.visibleTexts(main.getWindow().getDecorView()));
    }

    @Test public void browseSaysSoWhenThePhoneHasNoLocation() {
        MainActivity main = connect();
        // The location is cleared after connecting, so only the browse request meets the missing
        // location.
        phone.setLocation(null, null);
        BrowseActivity browse = child(main, 0, BrowseActivity.class);
        waitUntil(() -> browse.holder.errorView.getVisibility() == View.VISIBLE);
        assertEquals("Your phone does not know where it is yet.\n", Screens.visibleTexts(browse.getWindow().getDecorView()));
    }

    // *** steps ***

    private MainActivity connect() {
        // Signs in as ann, then waits for the list's adapter and for the loading view to go before
        // laying the screen out, so list children exist for child().
        phone.signIn("ann", "secret");
        MainActivity main = phone.open(MainActivity.class, null);
        waitUntil(() -> main.holder.list.getAdapter() != null && main.holder.loadingView.getVisibility() == View.GONE);
        layout(main);
        return main;
    }

    /** Taps the item at position in the main list and opens the screen it starts. */
    private <T extends Activity> T child(MainActivity main, int position, Class<T> type) {
        // getChildAt takes a child index, which matches the item position only while the first
        // item is the first child, as on a freshly laid-out list; a missing child throws
        // NullPointerException.
        main.holder.list.getChildAt(position).performClick();
        Intent intent = phone.waitForStart(type.getSimpleName(),
                i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
        // Robolectric records the start but does not launch it, so the screen is opened here from
        // the recorded intent.
        return phone.open(type, intent);
    }

    private BrowseActivity browse(MainActivity main) {
        BrowseActivity browse = child(main, 0, BrowseActivity.class);
        // Waits until all three of bob's kites are in the adapter before laying out.
        waitUntil(() -> browse.adapter != null && browse.adapter.getRowCount() == 3);
        layout(browse);
        return browse;
    }

    private static PublicNoteWear note(BrowseActivity browse, int row) {
        return (PublicNoteWear) browse.adapter.notes.get(row);
    }

    /** Moves the first row's pager to the action column and taps the action shown there. */
    private void act(BrowseActivity browse, int column, String label) {
        // Row 0 is the near kite; checking the visible label makes sure the column holds the
        // expected action before it is tapped.
        browse.holder.pager.setCurrentItem(0, column);
        layout(browse);
        assertEquals(label + "\n", Screens.visibleTexts(browse.holder.pager));
        // Only a shown img_action is clicked, so pages the pager keeps off screen are passed over;
        // if none is shown, performClick throws NullPointerException.
        shown(browse.holder.pager, R.id.img_action).performClick();
        WearPhone.idle();
    }

    private static View shown(View view, int id) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole; the search is depth-first and returns the first match.
        if (!view.isShown()) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Uses the window's size once it has one, otherwise 480×800 px; EXACTLY specs force that
        // size, and the idle afterwards runs work the layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth() > 0 ? root.getWidth() : 480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight() > 0 ? root.getHeight() : 800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        WearPhone.idle();
    }

    /** The kite as the server shows it to the phone's user. */
    private JsonObject serverNote(String id) {
        // kiteIds takes a list; with a single id, the first returned note is the one asked for.
        return call("note/public/get", "username", phone.phone.getUsername(), "session", phone.phone.getSession(),
                "kiteIds", Arrays.asList(id)).getAsJsonArray("notes").get(0).getAsJsonObject();
    }

    private JsonArray annsKites() {
        // ann's own profile requested by ann herself, with no session; its notes array holds the
        // kites she has created.
        return call("main/get_profile", "username", "ann", "requester", "ann").getAsJsonArray("notes");
    }
}
