/*
 * Robolectric tests that drive the login activity from a cold start through its account screens,
 * against the test server that AppRun starts once for the class. Each test seeds accounts through
 * createUser and call, reaches the pager's fragments through page, types into their fields and
 * clicks. It then checks the intents the activity started, label texts, toasts and the local
 * database. Server replies arrive asynchronously, so results are polled with waitUntil rather than
 * asserted at once.
 */
package com.zennevik.kites.fragments.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.zennevik.kites.AppRun;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesCreationWalkthroughActivity;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesTutorialActivity;
import com.zennevik.kites.store.KitesDatabase;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.click;
import static com.zennevik.kites.AppRun.createUser;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the phone app's start: tutorial, sign-up, log-in, forgotten details and a
 * restart with a stored session, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Runs once before any test, so every test shares one server and its accounts; each test
     * therefore creates its own usernames.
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
    public void firstLaunchShowsTheTutorial() {
        KitesLoginActivity login = Robolectric.buildActivity(KitesLoginActivity.class).setup().get();
        // With no stored session, the first activity the login screen starts is the tutorial.
        assertEquals(KitesTutorialActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpCreatesTheAccountAndOpensTheMainScreen() {
        // Holds this username on the server so that the first sign-up attempt below is refused.
        createUser("taken", "secret1", "taken");
        KitesLoginActivity login = Robolectric.buildActivity(KitesLoginActivity.class).setup().get();
        // Pops the tutorial intent started by setup, so the later calls see only what the sign-up
        // starts.
        shadowOf(login).getNextStartedActivity();
        login.showNewProfilePage();
        // In these tests pager index 1 is the new-profile page.
        Fragment page = page(login, 1);

        fill(page, "taken", "Ann Example", "not-an-email", "secret1");
        click(page.getView().findViewById(R.id.continue_button));
        // The malformed email is reported in the third label without waiting, so a plain assertion
        // is enough here.
        assertEquals(login.getString(R.string.validation_email_invalid), text(page, R.id.ThirdLabelText));

        ((EditText) page.getView().findViewById(R.id.ThirdEditText)).setText("ann@example.com");
        click(page.getView().findViewById(R.id.continue_button));
        // The server's refusal arrives later and shows in the username label, which text reads
        // only while that label is shown.
        waitUntil(() -> "Username taken".equals(text(page, R.id.FirstLabelText)));

        ((EditText) page.getView().findViewById(R.id.UsernameEditText)).setText("ann");
        click(page.getView().findViewById(R.id.continue_button));
        // Finishing is the sign that sign-up succeeded and the next screens were started.
        waitUntil(() -> login.isFinishing());
        // The walkthrough opens over the main screen.
        assertEquals(KitesCreationWalkthroughActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Both the walkthrough and the main screen must have been started.
        assertEquals(KitesMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The new account's username is kept on the application singleton after sign-up.
        assertEquals("ann", KitesApplication.getInstance().getUsername());
    }

    @Test
    public void logInDownloadsTheUsersNotesAndFriends() throws Exception {
        String session = createUser("bob", "secret1", "bob");
        createUser("carl", "secret1", "carl");
        // The friend link exists only on the server, so finding it locally shows that the login
        // downloaded it.
        call("user/add_friend", "username", "bob", "session", session, "friend", "carl");
        // A public note by this user; its id comes from the note object in the reply and is looked
        // up in the local table after login.
        String noteId = call("note/public/add2", "username", "bob", "session", session, "message", "hello",
                "latitude", 59.3, "longitude", 18.1).getAsJsonObject("note").get("noteId").getAsString();

        ActivityController<KitesLoginActivity> controller = Robolectric.buildActivity(KitesLoginActivity.class).setup();
        KitesLoginActivity login = controller.get();
        Fragment page = page(login, 0);
        ((EditText) page.getView().findViewById(R.id.UsernameEditText)).setText("bob");
        ((EditText) page.getView().findViewById(R.id.PasswordEditText)).setText("wrong");
        click(page.getView().findViewById(R.id.viewButtonSignin));
        // A wrong password keeps the page open and puts the incorrect-password message in the
        // title label.
        waitUntil(() -> login.getString(R.string.error_incorrect_password).equals(text(page, R.id.title_text)));

        ((EditText) page.getView().findViewById(R.id.PasswordEditText)).setText("secret1");
        click(page.getView().findViewById(R.id.viewButtonSignin));
        waitUntil(() -> login.isFinishing());
        // A separate database object over the same application reads what the login wrote.
        KitesDatabase database = new KitesDatabase(login.getApplication());
        // Notes may still be arriving after the activity finishes, so this is polled.
        waitUntil(() -> database.publicNotesTable.hasNote(noteId));
        assertTrue(database.friendsTable.isAddedFriend("carl"));

        // A restart with the stored session goes straight to the main screen, with what it was shared.
        controller.pause().stop().destroy();
        // The stored session outlives the destroyed activity, so a new launch that carries shared
        // text goes straight to the main screen and passes the type and text on.
        KitesLoginActivity restart = Robolectric.buildActivity(KitesLoginActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Look")).setup().get();
        Intent main = shadowOf(restart).getNextStartedActivity();
        assertEquals(KitesMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("text/plain", main.getType());
        assertEquals("Look", main.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logInWithTheNetworkOffShowsTheLoginMessage() {
        createUser("olga", "secret1", "olga");
        KitesLoginActivity login = Robolectric.buildActivity(KitesLoginActivity.class).setup().get();
        // The network is cut only after setup, so the activity starts normally and only the
        // sign-in request fails.
        AppRun.network(false);

        Fragment page = page(login, 0);
        ((EditText) page.getView().findViewById(R.id.UsernameEditText)).setText("olga");
        ((EditText) page.getView().findViewById(R.id.PasswordEditText)).setText("secret1");
        click(page.getView().findViewById(R.id.viewButtonSignin));
        // A failed connection gives the generic message, not the password one.
        waitUntil(() -> login.getString(R.string.error_login_generic).equals(text(page, R.id.title_text)));
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotDetailsAsksTheServer() {
        createUser("dora", "secret1", "dora");
        KitesLoginActivity login = Robolectric.buildActivity(KitesLoginActivity.class).setup().get();
        click(page(login, 0).getView().findViewById(R.id.viewButtonForgot));
        // The forgot button shows a dialog fragment under this tag.
        android.app.DialogFragment dialog = (android.app.DialogFragment) login.getFragmentManager().findFragmentByTag("ForgotDetailsDialog");
        ((EditText) dialog.getView().findViewById(R.id.forgot_username)).setText("nobody");
        click(dialog.getView().findViewById(R.id.done));
        // An unknown username gets the not-found message inside the dialog.
        waitUntil(() -> login.getString(R.string.forgot_details_user_not_found).equals(((TextView) dialog.getView().findViewById(R.id.forgot_message)).getText().toString()));

        ((EditText) dialog.getView().findViewById(R.id.forgot_username)).setText("Dora");
        // The account was created in lowercase, so reaching the sent message with a capitalised
        // name means the lookup ignores case.
        click(dialog.getView().findViewById(R.id.done));
        // Success is reported as a toast, not inside the dialog.
        waitUntil(() -> login.getString(R.string.forgot_details_sent).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads a page fragment from the pager's adapter by position; in these tests 0 is the sign-in
     * page and 1 the new-profile page.
     */
    private static Fragment page(Activity login, int index) {
        ViewPager pager = (ViewPager) login.findViewById(R.id.viewPager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static void fill(Fragment page, String username, String name, String email, String password) {
        ((EditText) page.getView().findViewById(R.id.UsernameEditText)).setText(username);
        ((EditText) page.getView().findViewById(R.id.SecondEditText)).setText(name);
        ((EditText) page.getView().findViewById(R.id.ThirdEditText)).setText(email);
        ((EditText) page.getView().findViewById(R.id.PasswordEditText)).setText(password);
    }

    private static String text(Fragment page, int id) {
        TextView view = (TextView) page.getView().findViewById(id);
        // A hidden label reads as null, so a wait comparing an expected string against it keeps
        // waiting until the label is shown; callers put the expected string first, so equals takes
        // the null.
        return view.isShown() ? view.getText().toString() : null;
    }
}
