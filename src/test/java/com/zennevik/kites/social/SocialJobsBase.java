/*
 * Holds the shared setup and helpers for the social test classes. The server starts once per class
 * through AppRun, and every network session is cleared after each test. signInWithTwitter creates
 * a user on the server, opens the login screen, taps the Twitter button and builds the main screen
 * from the intent that the login started, storing both screens in statics. Other helpers search an
 * activity's started intents, build fake Facebook and Google identities, register an installed
 * share app and query the server's social login.
 */
package com.zennevik.kites.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.JsonObject;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.click;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the social jobs share: the replacement server, the app's start, a sign-in through Twitter
 * with an identity the test sets, and waiting for tasks that run off the main thread.
 */
public abstract class SocialJobsBase {

    // The login screen of the last sign-in (which also started the walkthrough) and the main screen.
    static KitesLoginActivity lastLogin;
    /**
     * Built by signInWithTwitter with setup(), so it is already resumed; a test may pause and stop
     * it through this controller.
     */
    static ActivityController<KitesMainActivity> lastMain;

    /**
     * Starting once per class lets the tests in a class share the server and the accounts they
     * create. This is why each test uses its own usernames and ids.
     */
    @BeforeClass
    public static void startServer() {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    // The stand-ins keep the signed-in identity in statics; every test starts signed out.
    @After
    public void signOut() {
        // Clearing all three networks after every test means no session from one test can sign in
        // the next.
        Session.setActiveSession(null);
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
        Plus.PeopleApi.setCurrentPerson(null);
    }

    /**
     * Returns the username of the account linked to this network id, or null when the answer has
     * no profile, meaning no account is linked.
     */
    static String loginSocial(String type, String id) throws Exception {
        JsonObject answer = call("user/login_social2", "socialType", type, "socialId", id);
        return answer.has("profile") ? answer.getAsJsonObject("profile").get("username").getAsString() : null;
    }

    /** The first of the activities the given one started (since last asked) that matches. */
    static Intent started(Activity activity, Predicate<Intent> matches) {
        // Each call consumes every intent it inspects, including those that do not match. A later
        // search therefore sees only intents started after the last one returned. Returns null
        // once the queue is empty.
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (matches.test(intent)) return intent;
        }
        return null;
    }

    static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        // Intents without a component, such as a chooser, are skipped.
        return started(activity, i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /**
     * From the app's start: a user who has linked Twitter id twitterId signs in with Twitter and
     * lands on the main screen.
     */
    static KitesMainActivity signInWithTwitter(String username, long twitterId, String facebookId) throws Exception {
        // The account is created before the Twitter session is set, so the login tap finds a known
        // user. facebookId may be null for a user with no Facebook link.
        call("user/create", "username", username, "name", username, "twitterId", twitterId, "facebookId", facebookId);
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(twitterId));
        ActivityController<KitesLoginActivity> controller = AppRun.launch();
        // Kept in lastLogin so a test can later read other intents this login screen started.
        final KitesLoginActivity login = lastLogin = controller.get();
        click(login.findViewById(R.id.viewTwitter));
        // The login screen finishing marks the end of sign-in. Only then has it started the main
        // screen.
        waitUntil(login::isFinishing);
        controller.pause().stop().destroy();
        // Builds the main screen from the first intent the login started for it. This consumes any
        // earlier intents in the queue.
        lastMain = Robolectric.buildActivity(KitesMainActivity.class, nextStarted(login, KitesMainActivity.class)).setup();
        return lastMain.get();
    }

    static GraphUser graphUser(final String id) {
        // First and last names are null, so these users carry only an id.
        return new GraphUser() {
            @Override public String getId() { return id; }
            @Override public String getFirstName() { return null; }
            @Override public String getLastName() { return null; }
        };
    }

    static Person googlePerson(final String id, final String givenName, final String familyName) {
        return new Person() {
            @Override public String getId() { return id; }
            @Override public Name getName() {
                return new Name() {
                    @Override public String getGivenName() { return givenName; }
                    @Override public String getFamilyName() { return familyName; }
                };
            }
            // The image URL is built from the running server's API URL plus picture/ and the id,
            // so each person has a distinct picture path.
            @Override public Image getImage() { return () -> AppRun.server.getApiUrl() + "picture/" + id; }
        };
    }

    /** Makes an app that takes text/plain shares appear installed under this package. */
    static void installShareApp(String packageName) {
        // A ResolveInfo needs an activityInfo with package and class names before the package
        // manager can return it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        // Registers the match only for an ACTION_SEND intent of type text/plain aimed at this
        // package. A share aimed at any other package still resolves to nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName), info);
    }

    static void assertStarted(Intent intent, String action) {
        // A null intent is compared as a null action, so a missing start fails the assertion
        // instead of throwing.
        assertEquals(action, intent == null ? null : intent.getAction());
    }
}
