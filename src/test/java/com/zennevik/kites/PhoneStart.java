/*
 * A single Robolectric test that launches the app against a freshly started local server and saves
 * whatever screen ends up on top. The server starts before the class so its URL properties exist
 * when the application is created.
 */
package com.zennevik.kites;

import android.content.Intent;

import com.zennevik.kites.activities.KitesLoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the phone app as its users do: the replacement server, then KitesApplication and the
 * launcher, KitesLoginActivity, which opens the tutorial on a first launch. The screen on top is
 * left in target/phone-start.png and its texts in target/phone-start.txt.
 * Run: mvn -q test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @BeforeClass
    public static void startServer() {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void start() throws Exception {
        KitesLoginActivity login = AppRun.launch().get();
        // Only the first started activity is followed; if the login screen started none, it is the
        // one saved.
        Intent next = shadowOf(login).getNextStartedActivity();
        android.app.Activity top = next == null ? login
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        System.out.print(Screens.save(top, "phone-start"));
    }
}
