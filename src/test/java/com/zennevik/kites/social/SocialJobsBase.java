package com.zennevik.kites.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appspot.kites_app.server.KitesServer;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the social jobs share: the replacement server, the app's start, a sign-in through Twitter
 * with an identity the test sets, and waiting for tasks that run off the main thread.
 */
public abstract class SocialJobsBase {

    static KitesServer server;
    // The login screen of the last sign-in (which also started the walkthrough) and the main screen.
    static KitesLoginActivity lastLogin;
    static ActivityController<KitesMainActivity> lastMain;

    @BeforeClass
    public static void startServer() {
        server = KitesServer.start(0);
        System.setProperty("kites.api", server.getApiUrl());
        System.setProperty("kites.places", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // The stand-ins keep the signed-in identity in statics; every test starts signed out.
    @After
    public void signOut() {
        Session.setActiveSession(null);
        TwitterCore.getInstance().getSessionManager().setActiveSession(null);
    }

    /** Calls the replacement server directly, to set up other users or read what the app stored. */
    static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getApiUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String loginSocial(String type, String id) throws Exception {
        JsonObject answer = post("user/login_social2", "{\"socialType\":\"" + type + "\",\"socialId\":\"" + id + "\"}");
        return answer.has("profile") ? answer.getAsJsonObject("profile").get("username").getAsString() : null;
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static KitesLoginActivity startApp() {
        return Robolectric.buildActivity(KitesLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first of the activities the given one started (since last asked) that matches. */
    static Intent started(Activity activity, Predicate<Intent> matches) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (matches.test(intent)) return intent;
        }
        return null;
    }

    static Intent nextStarted(Activity activity, Class<? extends Activity> type) {
        return started(activity, i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()));
    }

    /**
     * From the app's start: a user who has linked Twitter id twitterId signs in with Twitter and
     * lands on the main screen.
     */
    static KitesMainActivity signInWithTwitter(String username, long twitterId, String facebookId) throws Exception {
        post("user/create", "{\"username\":\"" + username + "\",\"name\":\"" + username + "\",\"twitterId\":\"" + twitterId + "\""
                + (facebookId == null ? "" : ",\"facebookId\":\"" + facebookId + "\"") + "}");
        TwitterCore.getInstance().getSessionManager().setActiveSession(new TwitterSession(twitterId));
        ActivityController<KitesLoginActivity> controller = Robolectric.buildActivity(KitesLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        final KitesLoginActivity login = lastLogin = controller.get();
        click(login.findViewById(R.id.viewTwitter));
        idleUntil(login::isFinishing);
        controller.pause().stop().destroy();
        lastMain = Robolectric.buildActivity(KitesMainActivity.class, nextStarted(login, KitesMainActivity.class)).setup();
        return lastMain.get();
    }

    static GraphUser graphUser(final String id) {
        return new GraphUser() {
            @Override public String getId() { return id; }
            @Override public String getFirstName() { return null; }
            @Override public String getLastName() { return null; }
        };
    }

    /** The first view whose text is the given one, or null. */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the drawer entry with this title, as a user choosing it in the drawer. */
    static void openFromDrawer(KitesMainActivity main, int title) {
        View view = findText(main.findViewById(R.id.navigation_list), main.getString(title));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /** Makes an app that takes text/plain shares appear installed under this package. */
    static void installShareApp(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName), info);
    }

    static void assertStarted(Intent intent, String action) {
        assertEquals(action, intent == null ? null : intent.getAction());
    }
}
