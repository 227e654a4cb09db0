package com.zennevik.kites.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.facebook.Session;
import com.facebook.Session$OpenRequest;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.internal.NativeProtocol;
import com.facebook.widget.FacebookDialog;
import com.google.android.gms.analytics.HitBuilders$EventBuilder;
import com.google.android.gms.analytics.Tracker;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.service.MerlinService;
import com.novoda.merlin.service.MerlinServiceBinder;
import com.novoda.merlin.service.MerlinServiceBinder$Connection;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.squareup.otto.Bus;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Base for the app's screens. Injected fields stay null until onCreate has run, and start/stop and
 * resume/pause each pair a setup with its undo.
 */
public abstract class KitesBaseActivity extends ActionBarActivity {
    @Inject Merlin merlin;
    @Inject KitesApplication application;
    @Inject Tracker tracker;
    @Inject Bus bus;
    @Inject SocialHelper socialHelper;

    boolean stopped;

    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs right after super.onCreate, so subclasses must call super.onCreate before touching
        // any injected field.
        KitesApplication.getInstance().inject(this);
        // setTaskDescription exists only from API 21, so older devices skip it.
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
        // bind the connectivity service, creating the connection on first use
        MerlinServiceBinder binder = merlin.a;
        // A connection is created only when none is held, and onStop sets it back to null, so each
        // start gets a new one.
        if (binder.c == null) {
            binder.c = new MerlinServiceBinder$Connection(binder.b, binder.d);
        }
        Intent intent = new Intent(binder.a, MerlinService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not already
        // running.
        binder.a.bindService(intent, binder.c, 1);
        SocialHelper helper = socialHelper;
        if (helper.apiClient != null) {
            helper.apiClient.b();
        }
        stopped = false;
    }

    @Override protected void onStop() {
        super.onStop();
        MerlinServiceBinder binder = merlin.a;
        // The null check and reset mean unbindService runs at most once per bind, even if onStop
        // comes twice.
        if (binder.c != null) {
            binder.a.unbindService(binder.c);
            binder.c = null;
        }
        SocialHelper helper = socialHelper;
        if (helper.apiClient != null && helper.apiClient.d()) {
            helper.apiClient.c();
        }
        // Stays true from onStop until the next onStart.
        stopped = true;
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with bus.b in onPause, so this holds only while the activity is in the
        // foreground.
        bus.a(this);
        SocialHelper helper = socialHelper;
        if (helper.uiLifecycleHelper != null) {
            UiLifecycleHelper lifecycleHelper = helper.uiLifecycleHelper;
            Session session = Session.g();
            if (session != null) {
                if (lifecycleHelper.b != null) {
                    session.a(lifecycleHelper.b);
                }
                if (SessionState.CREATED_TOKEN_LOADED.equals(session.c())) {
                    session.a((Session$OpenRequest) null);
                }
            }
            IntentFilter filter = new IntentFilter();
            // The filter names the two session broadcasts, active session set and unset.
            filter.addAction("com.facebook.sdk.ACTIVE_SESSION_SET");
            filter.addAction("com.facebook.sdk.ACTIVE_SESSION_UNSET");
            lifecycleHelper.d.a(lifecycleHelper.c, filter);
        }
    }

    @Override protected void onPause() {
        super.onPause();
        bus.b(this);
        SocialHelper helper = socialHelper;
        if (helper.uiLifecycleHelper != null) {
            UiLifecycleHelper lifecycleHelper = helper.uiLifecycleHelper;
            lifecycleHelper.d.a(lifecycleHelper.c);
            if (lifecycleHelper.b != null) {
                Session session = Session.g();
                if (session != null) {
                    session.b(lifecycleHelper.b);
                }
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        SocialHelper helper = socialHelper;
        if (helper.uiLifecycleHelper != null) {
            UiLifecycleHelper lifecycleHelper = helper.uiLifecycleHelper;
            Session.a(Session.g(), savedInstanceState);
            savedInstanceState.putParcelable("com.facebook.UiLifecycleHelper.pendingFacebookDialogCallKey", lifecycleHelper.e);
        }
    }

    /**
     * Code 999 is consumed here and never reaches super. All other codes go to both helpers and
     * then to super.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        new StringBuilder("activity result: ").append(data);
        SocialHelper helper = socialHelper;
        // 999 is the request code of the API client's connection resolution
        if (requestCode == 999) {
            helper.connectionResult = null;
            // connectOnResult is cleared before reconnecting, so one result triggers at most one
            // reconnect.
            if (!helper.apiClient.e() && helper.connectOnResult) {
                helper.connectOnResult = false;
                helper.apiClient.b();
            }
            handled = true;
        } else {
            if (helper.activityResultHandler != null) {
                helper.activityResultHandler.a(requestCode, resultCode, data);
            }
            if (helper.uiLifecycleHelper != null) {
                UiLifecycleHelper lifecycleHelper = helper.uiLifecycleHelper;
                Session session = Session.g();
                if (session != null) {
                    session.a(lifecycleHelper.a, requestCode, resultCode, data);
                }
                // A pending dialog call whose code matches is always cleared afterwards. Its
                // callback runs only when the returned id equals the stored one, and a null data
                // clears it with no callback.
                if (lifecycleHelper.e != null && lifecycleHelper.e.c == requestCode) {
                    if (data != null) {
                        UUID callId = NativeProtocol.a(data);
                        if (callId != null && lifecycleHelper.e.a.equals(callId)) {
                            FacebookDialog.a(lifecycleHelper.e, requestCode);
                        } else {
                            lifecycleHelper.e = null;
                        }
                    }
                    lifecycleHelper.e = null;
                }
            }
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Sends the event with a null label.
     */
    protected final void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    protected final void trackEvent(String category, String action, String label) {
        tracker.a(new HitBuilders$EventBuilder()
            .a(category)
            .b(action)
            .c(label)
            .a()
        );
    }

    /**
     * Returns the resolved color value, not a resource id.
     */
    public final int getColorRes(int colorId) {
        return getResources().getColor(colorId);
    }
}
