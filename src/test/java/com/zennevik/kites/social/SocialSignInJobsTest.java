/*
 * Drives the login screen's Facebook, Twitter and Google buttons. The network's signed-in person
 * is set before launch, and the result is checked in the app and on the server. An unknown network
 * id leads through signUp, which fills in the SelectUsernameDialog and waits for the login screen
 * to finish. Known ids sign straight in. With no session set, every button shows the
 * error_backend_dead toast and the login screen stays open.
 */
package com.zennevik.kites.social;

import android.app.DialogFragment;
import android.widget.EditText;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.android.gms.plus.Plus;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.zennevik.kites.AppRun.click;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Signing in with Facebook, Twitter or Google from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInJobsTest extends SocialJobsBase {

    @Test
    public void signInIsRefusedWhileNoNetworkHasSomeoneSignedIn() throws Exception {
        KitesLoginActivity login = AppRun.launch().get();
        // No network session is set, so each of the three buttons is expected to fail the same
        // way.
        for (int button : new int[]{R.id.viewFacebook, R.id.viewTwitter, R.id.viewGoogle}) {
            // Resetting the toast before each tap means the wait sees this button's toast, not one
            // left by the previous button.
            ShadowToast.reset();
            click(login.findViewById(button));
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(login.getString(R.string.error_backend_dead), ShadowToast.getTextOfLatestToast());
        }
        // None of the failed attempts may finish the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void unknownTwitterIdPicksUsernameAndCreatesAccount() throws Exception {
        // Twitter id 4242 has no account, so the tap leads to the username dialog. The session's
        // second value, newbird_tw, is expected to become the profile name.
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(4242, "newbird_tw"));
        final KitesLoginActivity login = AppRun.launch().get();
        signUp(login, R.id.viewTwitter, "NewBird");

        assertNotNull(nextStarted(login, KitesMainActivity.class));
        // The typed NewBird is stored as newbird, both locally and on the server.
        assertEquals("newbird", KitesApplication.getInstance().getUsername());
        assertEquals("newbird", loginSocial("twitter", "4242"));
        assertEquals("newbird_tw", KitesApplication.getInstance().getProfile().name);
    }

    @Test
    public void unknownFacebookIdSignsUpWithItsFullName() throws Exception {
        Session.setActiveSession(new Session(SessionState.OPENED, new GraphUser() {
            @Override public String getId() { return "fb-8001"; }
            @Override public String getFirstName() { return "Nora"; }
            @Override public String getLastName() { return "Lie"; }
        }, new ArrayList<>()));
        // The username nora_kites is kept as typed because it is already lower case.
        signUp(AppRun.launch().get(), R.id.viewFacebook, "nora_kites");

        JsonObject profile = AppRun.call("user/login_social2", "socialType", "facebook", "socialId", "fb-8001").getAsJsonObject("profile");
        assertEquals("nora_kites", profile.get("username").getAsString());
        // The profile name joins the first and last names with a space. No email field is stored.
        assertEquals("Nora Lie", profile.get("name").getAsString());
        assertFalse(profile.has("email"));
    }

    @Test
    public void unknownGoogleIdPicksUsernameAndCreatesAccount() throws Exception {
        Plus.PeopleApi.setCurrentPerson(googlePerson("g-4444", "Gale", "Gust"));
        signUp(AppRun.launch().get(), R.id.viewGoogle, "Gale");
        // The typed Gale comes back from the server as gale.
        assertEquals("gale", loginSocial("google", "g-4444"));
    }

    /** Signs in with a network's button as someone Kites does not know, and picks a username. */
    static void signUp(final KitesLoginActivity login, int button, String username) {
        click(login.findViewById(button));
        // The dialog is looked up by tag only after it has been added, and its views are read
        // through getDialog().
        waitUntil(() -> login.getFragmentManager().findFragmentByTag("SelectUsernameDialog") != null);
        DialogFragment dialog = (DialogFragment) login.getFragmentManager().findFragmentByTag("SelectUsernameDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.UsernameEditText)).setText(username);
        click(dialog.getDialog().findViewById(R.id.done));
        // The login screen finishing marks a completed sign-up, after which the caller reads the
        // results.
        waitUntil(login::isFinishing);
    }

    @Test
    public void knownTwitterIdLogsIn() throws Exception {
        // The user is created with Twitter id 4343 before launch, so sign-in skips the username
        // dialog and the main screen stays open.
        KitesMainActivity main = signInWithTwitter("knownbird", 4343, null);
        assertEquals("knownbird", KitesApplication.getInstance().getUsername());
        assertFalse(main.isFinishing());
    }
}
