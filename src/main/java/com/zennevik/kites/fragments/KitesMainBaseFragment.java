/*
 * Abstract base for the fragments shown inside KitesMainActivity, which it reaches by casting
 * getActivity(). A separate anonymous subscriber receives WindowInsetsUpdatedEvent from onStart to
 * onStop and forwards the four insets to the applyWindowInsets hook. onCreateOptionsMenu clears
 * the menu and strips any custom action bar view, so each subclass starts from a plain titled bar.
 * updateActionBar, isTranslucentActionBar, applyWindowInsets and openCreateKite are defaults that
 * subclasses can override.
 */
package com.zennevik.kites.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.events.WindowInsetsUpdatedEvent;
import com.zennevik.kites.fragments.inner.CreateKiteFragment;
import com.squareup.otto.Subscribe;

public abstract class KitesMainBaseFragment extends KitesBaseFragment {

    /**
     * A separate subscriber object whose registration window, onStart to onStop, is wider than the
     * fragment's own onResume to onPause registration. Inset updates are therefore still delivered
     * while the fragment is paused.
     */
    private Object listener;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches that reach it, so taps on this fragment do not fall
        // through to views stacked behind it.
        view.setClickable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new listener is created on every onStart, and onStop unregisters that same instance,
        // so each start and stop cycle registers exactly one listener.
        listener = new Object() {

            @Subscribe
            public void onWindowInsetsUpdatedEvent(final WindowInsetsUpdatedEvent event) {
                applyWindowInsets(event.left, event.top, event.right, event.bottom);
            }

        };
        bus.register(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(listener);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items and custom views left by a previously shown fragment are dropped here before any
        // subclass adds its own.
        menu.clear();
        getActionBar().setDisplayShowCustomEnabled(false);
        getActionBar().setDisplayShowTitleEnabled(true);
        final View actionBarView = getActionBar().getCustomView();
        // A view that still has a parent cannot be attached elsewhere. Detaching it lets the same
        // custom view be set on the action bar again, as the map fragment does with its cached tab
        // bar.
        if (actionBarView != null && actionBarView.getParent() != null) {
            ((ViewGroup) actionBarView.getParent()).removeView(actionBarView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home (up) button is handled by the activity and the event is consumed; every other
        // item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                ((KitesMainActivity) getActivity()).onHomeSelected();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void updateActionBar() {
        // Without this guard, getActivity() could be null for a detached fragment and the casts
        // below would fail.
        if (isAdded()) {
            if (isTranslucentActionBar()) {
                ((KitesMainActivity) getActivity()).setTranslucentLayout();
            } else {
                ((KitesMainActivity) getActivity()).setSolidLayout();
            }
            ((KitesMainActivity) getActivity()).setActionBarType(KitesMainActivity$ActionBarType.SOLID, false);
            getActionBar().setDisplayShowCustomEnabled(false);
        }
    }

    /**
     * The default ignores insets; subclasses override this to pad their own views.
     */
    public void applyWindowInsets(int left, int top, int right, int bottom) {
    }

    public boolean isTranslucentActionBar() {
        return false;
    }

    public abstract String getScreenName();

    public final boolean isActiveFragment() {
        // Reference comparison with the activity's current fragment, so only the exact instance on
        // display counts as active.
        return this == ((KitesMainActivity) getActivity()).currentFragment;
    }

    /**
     * Opens the create screen with no position; the map subclass overrides this to pass the camera
     * target.
     */
    public void openCreateKite() {
        ((KitesMainActivity) getActivity()).pushFragment(CreateKiteFragment.newInstance());
    }

}
