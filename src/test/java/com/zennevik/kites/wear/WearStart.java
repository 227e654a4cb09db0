// The Wear app's start (README): the replacement server, the phone side (KitesApplication signed in, KitesWearableService)
// and the Wear app (KitesWearApplication with its launcher MainActivity) under Robolectric, on a watch-sized round screen.
// Leaves target/wear-start.png (the screen) and target/wear-start.txt (its visible texts).
package com.zennevik.kites.wear;

import static com.zennevik.kites.wear.WearPhone.LATITUDE;
import static com.zennevik.kites.wear.WearPhone.LONGITUDE;

import android.view.View;

import com.zennevik.kites.AppRun;
import com.zennevik.kites.R;
import com.zennevik.kites.Screens;
import com.zennevik.kites.wear.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A round watch screen at hdpi (1.5 px per dp), so 227 dp is about 340 px a side; native graphics
 * let the saved PNG hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KitesWearApplication.class, qualifiers = "w227dp-h227dp-round-watch-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WearStart {
    @Test public void start() throws Exception {
        WearPhone phone = WearPhone.start();
        // try/finally so the server, activities and the service's listener are stopped even when
        // sign-in or the wait fails.
        try {
            phone.setLocation(LATITUDE, LONGITUDE);
            phone.signIn("wearer", "wearer-password");
            MainActivity main = phone.open(MainActivity.class, null);
            // The loading view going away marks MainActivity's first load as finished, so the
            // capture shows the loaded screen.
            AppRun.waitUntil(() -> main.findViewById(R.id.v_loading).getVisibility() == View.GONE);
            System.out.println("Wear app started (target/wear-start.png, target/wear-start.txt):");
            System.out.print(Screens.save(main, "wear-start"));
        } finally {
            phone.stop();
        }
    }
}
