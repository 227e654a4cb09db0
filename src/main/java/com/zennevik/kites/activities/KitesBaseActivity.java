/*
 * Abstract base for the app's activities: it obtains shared services by injection in onCreate and
 * then ties each one to the lifecycle. The connectivity monitor and the social API client are
 * active between onStart and onStop. The event bus registration lasts between onResume and
 * onPause. The social helper's UI lifecycle helper receives resume, pause, saved state and
 * activity results. onActivityResult splits results between the API client's resolution flow and
 * the helper's other handlers, and trackEvent sends analytics events through the injected tracker.
 */
package com.zennevik.kites.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.service.MerlinService;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.squareup.otto.Bus;

import java.util.UUID;

import javax.inject.Inject;

public abstract class KitesBaseActivity extends ActionBarActivity {
    @Inject Merlin merlin;
    @Inject KitesApplication application;
    @Inject Tracker tracker;
    @Inject Bus bus;
    @Inject SocialHelper socialHelper;

    boolean stopped;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection runs right after super.onCreate so the fields are set before onStart and
        // onResume dereference them; subclasses must call super.onCreate before using any injected
        // field.
        KitesApplication.getInstance().inject(this);
        // setTaskDescription exists only from Lollipop, so older devices keep the default recents
        // entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(
                getString(R.string.new_kite_title),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher),
                getColorRes(R.color.primary)
            ));
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // bind the connectivity service
        merlin.bind();
        SocialHelper helper = socialHelper;
        // apiClient and uiLifecycleHelper may each be null, so every call on them here and below
        // is guarded.
        if (helper.apiClient != null) {
            helper.apiClient.connect();
        }
        // stopped reads true only between onStop and the next onStart.
        stopped = false;
    }

    @Override protected void onStop() {
        super.onStop();
        merlin.unbind();
        SocialHelper helper = socialHelper;
        if (helper.apiClient != null && helper.apiClient.isConnected()) {
            helper.apiClient.disconnect();
        }
        stopped = true;
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with bus.unregister in onPause, so this holds only while the activity is in the
        // foreground.
        bus.register(this);
        SocialHelper helper = socialHelper;
        if (helper.uiLifecycleHelper != null) {
            helper.uiLifecycleHelper.onResume();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        bus.unregister(this);
        SocialHelper helper = socialHelper;
        if (helper.uiLifecycleHelper != null) {
            helper.uiLifecycleHelper.onPause();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        SocialHelper helper = socialHelper;
        if (helper.uiLifecycleHelper != null) {
            helper.uiLifecycleHelper.onSaveInstanceState(savedInstanceState);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        SocialHelper helper = socialHelper;
        // 999 is the request code of the API client's connection resolution
        if (requestCode == 999) {
            // The stored failure is cleared, and a reconnect happens only if connectOnResult was
            // set and no connect is under way; clearing the flag limits this to one retry per
            // request.
            helper.connectionResult = null;
            if (!helper.apiClient.isConnecting() && helper.connectOnResult) {
                helper.connectOnResult = false;
                helper.apiClient.connect();
            }
            // Marking it handled keeps code 999 from reaching super; every other code goes to both
            // helper handlers and then to super as well.
            handled = true;
        } else {
            if (helper.activityResultHandler != null) {
                helper.activityResultHandler.onActivityResult(requestCode, resultCode, data);
            }
            if (helper.uiLifecycleHelper != null) {
                helper.uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    protected final void trackEvent(String category, String action) {
        // Passes a null label, so the event is sent without one.
        trackEvent(category, action, null);
    }

    protected final void trackEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory(category)
            .setAction(action)
            .setLabel(label)
            .build()
        );
    }

    public final int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }
}
