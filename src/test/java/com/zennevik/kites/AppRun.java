/*
 * Shared static harness for the Robolectric tests. It starts a local KitesServer and publishes its
 * URLs as system properties, drives the app through real activities and views, and calls the
 * server over HTTP as other users would. The static server field is the one shared state:
 * serverDown replaces it, and call, createUser and outbox read it, so startServer must run first.
 * Every interaction drains the main looper. waitUntil also sleeps for real, so server and
 * background threads get time to answer.
 */
package com.zennevik.kites;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.appspot.kites_app.server.KitesServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.helpers.ProfileHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test fixture for the jobs' tests: the replacement server, other people acting on it (their own
 * phones, here plain HTTP calls), and the phone app run from its launcher.
 */
public final class AppRun {
    /**
     * Null until startServer; the Runnable returned by serverDown later assigns a new instance
     * here.
     */
    public static KitesServer server;

    private AppRun() {
    }

    /**
     * Starts the server (on port kites.port, default any) and points the app at it: call before
     * KitesApplication is created, e.g. from a static @BeforeClass.
     */
    public static void startServer() {
        server = KitesServer.start(Integer.getInteger("kites.port", 0));
        // Places requests are pointed at the server root, while the API base is taken as the
        // server reports it.
        System.setProperty("kites.api", server.getApiUrl());
        System.setProperty("kites.places", "http://127.0.0.1:" + server.getPort());
    }

    public static void stopServer() {
        server.stop();
    }

    /**
     * The server stops answering while the phone keeps its network. The returned call brings it
     * back, empty, at the same address.
     */
    public static Runnable serverDown() {
        // The port is captured before stopping. The lambda writes the new instance into the static
        // field, so later call and outbox use reach it.
        int port = server.getPort();
        server.stop();
        return () -> server = KitesServer.start(port);
    }

    /** POSTs a JSON body to an endpoint (e.g. "user/create") and returns the reply. */
    public static JsonObject call(String path, Object... keyValues) {
        // keyValues alternates name and value, and even indexes must be Strings; an odd count
        // throws ArrayIndexOutOfBoundsException on the last name. Each value goes through Gson, so
        // lists become arrays and numbers stay numbers; e.g. ("a", 1.0, "b", List.of("x")) gives
        // {"a":1.0,"b":["x"]}.
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add((String) keyValues[i], new com.google.gson.Gson().toJsonTree(keyValues[i + 1]));
        }
        try {
            // A new connection is opened on every call, against whichever server instance is
            // current.
            HttpURLConnection c = (HttpURLConnection) new URL(server.getApiUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Statuses of 300 and up read the error stream, so an error reply is still parsed as
            // JSON; a body that is not a JSON object throws.
            InputStream in = c.getResponseCode() < 300 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return new JsonParser().parse(bytes.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            // IOException, including a refused connection while the server is down, is rethrown
            // unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    /** Someone else signs up on their own phone; returns their session. */
    public static String createUser(String username, String password, String name) {
        // The password is hashed with the app's own helper before sending. Reading session throws
        // if the reply has none.
        return call("user/create", "username", username, "passwordHash", ProfileHelper.hashPassword(password),
                "name", name, "email", username + "@example.com").get("session").getAsString();
    }

    /**
     * Runs the main looper until the condition holds (10 s at most), and once more after it holds.
     * The condition is asked once a turn (it may take what it finds, e.g. a started intent).
     */
    public static void waitUntil(BooleanSupplier condition) {
        // 201 passes with 50 ms sleeps between them make the 10 s limit. The sleep lets other
        // threads progress, which idling the looper alone does not.
        for (int i = 0; i <= 200; i++) {
            boolean done = condition.getAsBoolean();
            shadowOf(Looper.getMainLooper()).idle();
            if (done) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** The phone's network goes down or comes back, and the system tells the app. */
    public static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an available Wi-Fi network in the chosen state as the active one, so code asking
        // ConnectivityManager sees it.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The idle right after delivers the broadcast to registered receivers before this returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from its launcher: the login screen. */
    public static ActivityController<KitesLoginActivity> launch() {
        // setup runs create, start, postCreate, resume and visible, so the login screen is fully
        // up on return.
        return Robolectric.buildActivity(KitesLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    /** Starts the app from its launcher and signs in through the login screen. */
    public static KitesMainActivity login(String username, String password) {
        ActivityController<KitesLoginActivity> loginController = launch();
        final KitesLoginActivity login = loginController.get();
        ((EditText) login.findViewById(R.id.UsernameEditText)).setText(username);
        ((EditText) login.findViewById(R.id.PasswordEditText)).setText(password);
        click(login.findViewById(R.id.viewButtonSignin));
        // One-slot array so the lambda can hand back the intent it finds.
        final Intent[] main = new Intent[1];
        waitUntil(() -> {
            Intent next;
            // Each pass drains every started intent and keeps only the one for the main screen;
            // the others are discarded.
            while ((next = shadowOf(login).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(KitesMainActivity.class.getName())) main[0] = next;
            }
            return main[0] != null;
        });
        // The login screen finished itself: it goes away before the main screen comes up
        loginController.pause().stop().destroy();
        // Building from the captured intent carries whatever extras the login screen put on it.
        ActivityController<KitesMainActivity> controller = Robolectric.buildActivity(KitesMainActivity.class, main[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * A fresh user tap, with the main looper run before and after. Butterknife's click debouncing
     * is a static flag re-armed by a runnable posted to the view; a test that ended before it ran
     * leaves it off for the next one, so it is re-armed here first.
     */
    public static void click(View view) {
        try {
            // A private static is set by reflection; if the field is renamed, every click throws
            // IllegalStateException.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drawer entry with this title. */
    public static void openDrawerItem(Activity activity, int titleRes) {
        String title = activity.getString(titleRes);
        // Only the navigation list is searched; a missing entry yields null, and click then fails
        // with NullPointerException.
        View item = find(activity.findViewById(R.id.navigation_list), title);
        click(item);
    }

    /** The view whose own text, or a child's, is this text, walking up to the clickable row. */
    public static View find(View root, String text) {
        // Depth-first and in child order; the first match wins. contentEquals compares against the
        // CharSequence itself, so styled texts match too.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the whole window's decor view, so dialogs in separate windows are not included.
     */
    public static String texts(Activity activity) {
        return Screens.visibleTexts(activity.getWindow().getDecorView());
    }

    /** What the server recorded instead of sending: feedback, SMS, reports. */
    @SuppressWarnings("unchecked")
    public static java.util.List<java.util.Map<String, Object>> outbox() {
        // The copy is taken while holding the server instance's lock; later additions on the
        // server do not show in the returned list.
        try {
            java.lang.reflect.Field outbox = server.getClass().getDeclaredField("outbox");
            outbox.setAccessible(true);
            synchronized (server) {
                return new java.util.ArrayList<>((java.util.List<java.util.Map<String, Object>>) outbox.get(server));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The phone's address book, as the contacts provider answers it: rows of name and number. */
    public static class Contacts extends android.content.ContentProvider {
        /**
         * Must be set before the provider is queried. Every query returns all rows, ignoring the
         * uri and selection, under the caller's projection. Each row therefore needs as many
         * values as the projection has columns, or MatrixCursor rejects it.
         */
        public static Object[][] rows;
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }
}
