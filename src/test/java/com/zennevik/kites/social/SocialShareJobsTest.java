/*
 * Checks the text that the share buttons send to Facebook, Twitter and the system chooser. One
 * test goes through the first-kite walkthrough that the login screen starts next to the main
 * screen. The other opens StarAchievementDialog on a note created on the server and already stored
 * in the app's local database. A network app counts as present only after installShareApp
 * registers it, and each share is read back from the activity's started intents through started or
 * anyStarted.
 */
package com.zennevik.kites.social;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesCreationWalkthroughActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.fragments.dialogs.StarAchievementDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.click;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Share actions: the kite made in the first-kite walkthrough (its share page) and an own kite from
 * the first-star dialog, through Facebook, Twitter and other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialShareJobsTest extends SocialJobsBase {

    @Test
    public void walkthroughKiteIsSharedThroughEachPath() throws Exception {
        signInWithTwitter("walker", 9001, null);
        // The main screen is paused and stopped so that the walkthrough activity can be set up as
        // the foreground screen.
        lastMain.pause().stop();
        // Works only because the login started the walkthrough after the main screen. Otherwise
        // the earlier search for the main screen's intent would have consumed it.
        KitesCreationWalkthroughActivity walk = Robolectric.buildActivity(KitesCreationWalkthroughActivity.class,
                nextStarted(lastLogin, KitesCreationWalkthroughActivity.class)).setup().get();
        // Walkthrough order: accept the intro, go to the text page, type the kite's text, then tap
        // Done to create the kite.
        click(walk.findViewById(R.id.positive_button));
        click(walk.findViewById(R.id.NextButton));
        ((EditText) walk.findViewById(R.id.InputEditText)).setText("Kites over the bay");
        click(walk.findViewById(R.id.DoneButton));
        // Page four (with the share buttons) is built beside page three; it comes up once the kite is made.
        waitUntil(() -> ((ViewPager) walk.findViewById(R.id.viewPager)).getCurrentItem() == 3);

        // Registered before the tap, so the Facebook button finds an app that accepts text/plain
        // shares in com.facebook.katana.
        installShareApp("com.facebook.katana");
        click(walk.findViewById(R.id.facebook_button));
        Intent facebook = started(walk, i -> Intent.ACTION_SEND.equals(i.getAction()));
        assertEquals("com.facebook.katana", facebook.getPackage());
        String text = facebook.getStringExtra(Intent.EXTRA_TEXT);
        // The text must be "My kite: " and the typed title, then the app's link with walker and a
        // number as the last two path segments.
        assertTrue(text, text.matches("My kite: Kites over the bay http://www\\.notes\\.example/walker/\\d+"));

        // No Twitter app: nothing starts.
        click(walk.findViewById(R.id.twitter_button));
        // anyStarted drains the whole queue. The Facebook send was already consumed by the search
        // above, so null means the Twitter tap started nothing.
        assertNull(anyStarted(walk));

        click(walk.findViewById(R.id.share_button));
        Intent chooser = started(walk, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a share carrying the same text that went to Facebook.
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void firstStarDialogSharesOnTwitterAndOtherApps() throws Exception {
        // The account is made on the server first, because adding the note needs its session and
        // the later sign-in needs the Twitter id 9101.
        JsonObject created = call("user/create", "username", "starred", "name", "Star", "twitterId", "9101");
        String noteId = call("note/public/add2", "username", "starred", "session", created.get("session").getAsString(),
                "message", "Windy", "place", "Lisbon, Portugal", "latitude", 38.7, "longitude", -9.1)
                .getAsJsonObject("note").get("noteId").getAsString();
        KitesMainActivity main = signInWithTwitter("starred", 9101, null);
        // Waits until the main screen has synced the note into its local database, so the dialog
        // is opened only for a note the device holds.
        waitUntil(() -> storedLocally(main, noteId));

        installShareApp("com.twitter.android");
        StarAchievementDialog.newInstance("fan", noteId).show(main.getFragmentManager());
        // show() adds the fragment later, so the lookup by tag waits until it is in the fragment
        // manager.
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("StarAchievementDialog") != null);
        StarAchievementDialog dialog = (StarAchievementDialog) main.getFragmentManager().findFragmentByTag("StarAchievementDialog");
        click(dialog.getDialog().findViewById(R.id.twitter_button));
        Intent twitter = started(main, i -> Intent.ACTION_SEND.equals(i.getAction()));
        assertEquals("com.twitter.android", twitter.getPackage());
        // The star share text is a fixed sentence plus the app's base link. It carries nothing
        // from the note itself.
        assertEquals("My kite on Kites got stars! http://www.notes.example/", twitter.getStringExtra(Intent.EXTRA_TEXT));

        // A new dialog instance is shown for the chooser path; the lookup then returns that
        // instance.
        StarAchievementDialog.newInstance("fan", noteId).show(main.getFragmentManager());
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("StarAchievementDialog") != null);
        dialog = (StarAchievementDialog) main.getFragmentManager().findFragmentByTag("StarAchievementDialog");
        click(dialog.getDialog().findViewById(R.id.share_button));
        Intent chooser = started(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        assertEquals("My kite on Kites got stars! http://www.notes.example/",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    static Intent anyStarted(android.app.Activity activity) {
        // The predicate accepts anything, so this returns the oldest queued intent or null, and
        // consumes only that one.
        return started(activity, i -> true);
    }

    static boolean storedLocally(KitesMainActivity main, String noteId) {
        // The database file exists only after the app first writes to it. Checking first keeps a
        // read-only open from failing during the wait.
        if (!main.getDatabasePath("kites_new.db").exists()) return false;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("kites_new.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The cursor is closed by try-with-resources and the database in finally. moveToFirst is
        // true only when a row has this ID.
        try (Cursor c = db.rawQuery("SELECT 1 FROM PUBLIC_NOTES_TABLE WHERE ID=?", new String[]{noteId})) {
            return c.moveToFirst();
        } finally {
            db.close();
        }
    }
}
