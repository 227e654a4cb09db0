package com.zennevik.kites;

import android.content.Intent;

import com.appspot.kites_app.server.KitesServer;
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

    private static KitesServer server;

    @BeforeClass
    public static void startServer() {
        server = KitesServer.start(Integer.getInteger("kites.port", 0));
        System.setProperty("kites.api", server.getApiUrl());
        System.setProperty("kites.places", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        KitesLoginActivity login = Robolectric.buildActivity(KitesLoginActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        android.app.Activity top = next == null ? login
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next).setup().get();
        System.out.print(Screens.save(top, "phone-start"));
    }
}
