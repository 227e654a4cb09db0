/*
 * Wires the two buttons on the walkthrough's opening page, so that Yes moves the pager on to the
 * location page and Skip closes the whole walkthrough.
 */
package com.zennevik.kites.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment$$ViewInjector {
    /**
     * Looks up each button in the inflated view and attaches a debouncing listener.
     * findRequiredView fails if the layout has no view with that id, so the layout and these ids
     * must be kept in step.
     */
    public static void inject(ButterKnife.Finder finder, final KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment target, Object source) {
        finder.findRequiredView(source, 2131493164, "method 'onYesClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Each tap first reports a "creation_walkthrough" event and then acts, so the
                // event is sent even if the navigation that follows fails.
                target.sendEvent("creation_walkthrough", "click_initial_yes", null);
                // Moves from page 0 to page 1, the map page.
                target.getWalkthroughActivity().moveToNextPage();
            }
        });
        // Skip finishes the activity itself rather than paging, which ends the walkthrough from
        // the first page.
        finder.findRequiredView(source, 2131493165, "method 'onSkipClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEvent("creation_walkthrough", "click_skip", null);
                target.getWalkthroughActivity().finish();
            }
        });
    }

    /**
     * inject only attaches listeners and stores nothing on the target, so there is nothing here to
     * clear.
     */
    public static void reset(KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment target) {
    }
}
