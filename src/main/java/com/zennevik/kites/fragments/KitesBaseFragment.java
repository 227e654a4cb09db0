/*
 * Abstract fragment base. Its constructor has KitesApplication inject the application, analytics
 * Tracker and Otto Bus. onStart reports a screen view named after the concrete class. The fragment
 * itself is subscribed to the bus only from onResume to onPause. The final helpers route toasts,
 * colour lookup, the support action bar and analytics events through those injected objects.
 */
package com.zennevik.kites.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zennevik.kites.KitesApplication;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class KitesBaseFragment extends Fragment {

    @Inject public KitesApplication application;
    @Inject public Tracker tracker;

    @Inject protected Bus bus;

    public KitesBaseFragment() {
        // Injection runs at construction, so the fields are set before any lifecycle callback.
        // KitesApplication.getInstance() must therefore already return the running application
        // whenever a fragment is created.
        KitesApplication.getInstance().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass receives onCreateOptionsMenu calls, which KitesMainBaseFragment relies on
        // to reset the action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // "&cd" is the Google Analytics screen name field, so the screen view sent next is
        // labelled with the subclass's simple class name.
        tracker.set("&cd", getClass().getSimpleName());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with the unregister in onPause, so @Subscribe methods on the fragment
        // receive events only while it is resumed.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressWarnings("deprecation")
    public final int getColor(final int colorResourceId) {
        return getResources().getColor(colorResourceId);
    }

    public final void showToast(final int resourceId) {
        // The application context is used rather than the activity, so the toast does not need the
        // fragment to still be attached.
        Toast.makeText(application, resourceId, Toast.LENGTH_SHORT).show();
    }

    public final void showLongToast(final int stringResourceId) {
        Toast.makeText(application, stringResourceId, Toast.LENGTH_LONG).show();
    }

    public final ActionBar getActionBar() {
        // This requires the hosting activity to be an ActionBarActivity; any other host throws
        // ClassCastException, and a detached fragment yields null from getActivity.
        return ((ActionBarActivity) getActivity()).getSupportActionBar();
    }

    public final void sendEvent(final String category, final String action, final String label) {
        // Every event hit goes through the same injected Tracker; the current screen name is the
        // one set in onStart.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

}
