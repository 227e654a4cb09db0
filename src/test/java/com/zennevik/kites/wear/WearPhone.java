// Test support for the wear tests and the Wear start: the replacement server, the phone's KitesApplication created beside
// the watch's KitesWearApplication (the Robolectric application), KitesWearableService, sign-in through the login screen.
package com.zennevik.kites.wear;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.zennevik.kites.AppRun;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.background.KitesWearableService;
import com.zennevik.kites.backend.user.LoginTask;
import com.zennevik.kites.backend.user.LoginTask$Listener;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * One process holds both sides: Robolectric's application is KitesWearApplication (the watch), and start() creates
 * the phone's KitesApplication on the same base context (KitesApplication.getInstance() is what the phone's code
 * uses), then KitesWearableService, which listens on the phone node while created.
 */
public final class WearPhone {
    /**
     * Where the phone reports itself by default; WearJobsTest places kites by adding to LATITUDE,
     * and 0.001 degrees of latitude is about 0.11 km.
     */
    public static final double LATITUDE = 59.3293, LONGITUDE = 18.0686;

    /**
     * The phone side's application, a second Application object beside Robolectric's own; set by
     * start() and read by tests for the signed-in username and session.
     */
    public KitesApplication phone;
    /**
     * Kept only so stop() can destroy the service, which ends its listening.
     */
    private ServiceController<KitesWearableService> service;
    /**
     * Every controller open() built, oldest first; close() leaves its entry in place, which is why
     * stop() checks isDestroyed before tearing one down.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * Activity starts already taken off Robolectric's queue but not yet claimed by a predicate;
     * started() fills it and removes each intent it returns.
     */
    private final List<Intent> started = new ArrayList<>();

    /**
     * Each call brings up the server and a new phone application and service; pair it with stop(),
     * since both stay up until then.
     */
    public static WearPhone start() {
        WearPhone p = new WearPhone();
        AppRun.startServer();
        p.phone = new KitesApplication();
        // Application.attach is hidden, hence reflection; without a base context every
        // ContextWrapper call in onCreate (resources, system services) would fail. Borrowing the
        // watch application's base context makes both sides share resources and system services.
        ReflectionHelpers.callInstanceMethod(Application.class, p.phone, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        // onCreate is called by hand because Robolectric only creates the application named in
        // @Config.
        p.phone.onCreate();
        // create() runs only onCreate; no start command is sent, and the service stays created
        // until stop().
        p.service = Robolectric.buildService(KitesWearableService.class).create();
        return p;
    }

    /** Stops what start() and open() began, so no listener stays on the shared Wearable stand-in. */
    public void stop() {
        // Newest first, so an activity opened on top of another is torn down before the one
        // beneath it; the list is reordered in place, so stop() is meant to run once.
        Collections.reverse(activities);
        for (ActivityController<? extends Activity> controller : activities) {
            try {
                if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already past that state
            }
        }
        service.destroy();
        // Runs main-looper work queued by the teardown while the server is still up.
        idle();
        AppRun.stopServer();
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives create, start, post-create and resume and makes the window visible; a
        // null intent lets Robolectric build a default one for the class.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        // Runs what the new activity posted to the main looper, so callers see its first state.
        idle();
        return controller.get();
    }

    /** Pauses, stops and destroys an activity that open() started. */
    public void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            // Matches by identity; an activity not opened through open() is ignored. The
            // controller stays in the list and stop() later skips it as destroyed.
            if (controller.get() == activity) controller.pause().stop().destroy();
        }
        idle();
    }

    /** Another screen covers the activity and closes again, as the speech recognizer does: pause, stop, restart, resume. */
    public void coverAndReturn(Activity activity) {
        for (ActivityController<? extends Activity> controller : activities) {
            // restart() runs onRestart and onStart; the same instance is kept, so fields set
            // before covering survive, as on a real return from another screen.
            if (controller.get() == activity) controller.pause().stop().restart().resume();
        }
        idle();
    }

    /** The phone's last known location (null: none), read through the platform LocationManager. */
    public void setLocation(Double latitude, Double longitude) {
        // A null latitude clears the last known location; with a non-null latitude the longitude
        // must be non-null too, or unboxing it throws NullPointerException.
        Location location = null;
        if (latitude != null) {
            location = new Location(LocationManager.PASSIVE_PROVIDER);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
        }
        // The phone application shares the watch application's base context, so it gets this same
        // LocationManager and its shadow's last known location; only the passive provider is set.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location);
    }

    /**
     * Makes the account on the server, then signs in on the phone as the login screen does: LoginTask, and on success
     * KitesLoginActivity.onLoginSuccess. (The screen's own button shows a ProgressDialog, which the framework
     * resources under Robolectric cannot inflate.)
     */
    public void signIn(String username, String password) {
        call("user/create", "username", username, "name", username, "email", username + "@example.org",
                "passwordHash", ProfileHelper.hashPassword(password));
        // The login screen is opened only so its success handler can run, making the phone take
        // the same steps as a real sign-in.
        final KitesLoginActivity login = open(KitesLoginActivity.class, null);
        new LoginTask(username, password, new LoginTask$Listener() {
            @Override
            public void onLoggedIn(Profile profile, Settings settings, List<Friend> friends, List<Friend> followers,
                                   List<String> publicNoteIds, List<String> privateNoteIds, List<String> collectionIds) {
                login.onLoginSuccess(profile, settings, friends, followers, privateNoteIds, publicNoteIds, collectionIds);
            }

            @Override public void onUserNotFound() { fail("user not found"); }

            @Override public void onIncorrectPassword() { fail("incorrect password"); }
        }).execute();
        // Sign-in counts as done once the phone application holds both a username and a session.
        waitUntil(() -> phone.getUsername() != null && phone.getSession() != null);
        // The login screen finishes on success; its own starts (main screen, walkthrough, tutorial) are not the jobs'.
        close(login);
        // A predicate that never matches drains every recorded start into the list, and clear()
        // drops them, so later waits see only starts made after sign-in.
        started(intent -> false);
        started.clear();
    }

    // *** server calls for another user's data ***

    /** A user with a session: {username, session}. */
    public String[] user(String username) {
        // The password is the hashed username and the display name is capitalised, e.g. "bob"
        // gives "Bob"; an empty username throws from substring. The session comes straight from
        // the create call, so no login is needed.
        String session = call("user/create", "username", username, "name", username.substring(0, 1).toUpperCase() + username.substring(1),
                "passwordHash", ProfileHelper.hashPassword(username)).get("session").getAsString();
        return new String[] {username, session};
    }

    /** A public kite of user at the place; with a non-zero colour it gets an uploaded image of that colour. */
    public String kite(String[] user, String message, double latitude, double longitude, int color) {
        // A colour of 0 means no image, so Color.TRANSPARENT cannot be asked for as an image
        // colour; any other colour marks the kite as waiting for an image.
        String id = call("note/public/add2", "username", user[0], "session", user[1], "message", message, "place", "",
                "latitude", latitude, "longitude", longitude, "waitingForImage", color != 0)
                .getAsJsonObject("note").get("noteId").getAsString();
        if (color != 0) {
            // The image is stored in three steps, in this order: ask the server for an upload URL,
            // post the PNG there, then report the upload done with got_image_url.
            String upload = call("note/public/get_image_upload_url", "username", user[0], "session", user[1], "kiteId", id)
                    .get("value").getAsString();
            // A solid 64×64 picture, so any pixel of the image later shown on the watch carries
            // the requested colour.
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            post(upload, png.toByteArray());
            call("note/public/got_image_url", "username", user[0], "session", user[1], "kiteId", id);
        }
        return id;
    }

    private static void post(String url, byte[] file) {
        try {
            // setDoOutput(true) makes HttpURLConnection send a POST instead of its default GET.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            // The boundary must match the delimiter lines written below; the body holds a single
            // part named "file".
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=wearboundary");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--wearboundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(file);
                out.write("\r\n--wearboundary--\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            // Any status but 200 fails the calling test; IOException is rethrown unchecked so
            // callers need no throws clause.
            if (c.getResponseCode() != 200) throw new IllegalStateException("upload -> " + c.getResponseCode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // *** waiting, started activities ***

    public static void idle() {
        // Runs every main-looper task due at the current clock time; delayed tasks stay queued
        // until the clock is advanced, as WearJobsTest does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first activity start (by either side, oldest first) that matches; null if none. */
    public Intent started(Predicate<Intent> match) {
        // getNextStartedActivity removes each start from Robolectric's queue, so everything is
        // kept here and nothing is lost when a predicate does not match.
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) started.add(next);
        for (Intent intent : started) {
            if (match.test(intent)) {
                // Removing inside the loop works only because the method returns at once; each
                // start is handed to one caller only.
                started.remove(intent);
                return intent;
            }
        }
        return null;
    }

    public Intent waitForStart(String what, Predicate<Intent> match) {
        // A one-slot array because the lambda cannot assign a local; the match is captured in the
        // same call that removes it from the list, so it cannot slip away.
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = started(match)) != null);
        return found[0];
    }
}
