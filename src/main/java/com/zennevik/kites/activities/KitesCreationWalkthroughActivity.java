/*
 * Hosts the four-page note-creation walkthrough in a pager whose swiping is disabled, so pages
 * change only through the buttons and the back key. The pages pass state through its package
 * fields: the map page writes selectedLocation and selectedAddress, the message page reads them
 * and writes createdNote, and the final page shares it. Insets from the root frame are sent to
 * every page.
 */
package com.zennevik.kites.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_ActivityCreationWalkthrough;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout$Listener;

public class KitesCreationWalkthroughActivity extends KitesBaseActivity implements FitsSystemWindowsFrameLayout$Listener {

    /**
     * Set by the map page's Next and read when the note is sent. Null until then.
     */
    LatLng selectedLocation;
    /**
     * Address text for selectedLocation, or null when the location did not come from a suggestion.
     */
    String selectedAddress;
    /**
     * The note returned by the server, read by the final page's share buttons.
     */
    PublicNote createdNote;

    private FragmentPagerAdapter pagerAdapter;
    private Holdr_ActivityCreationWalkthrough views;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_walkthrough);

        views = new Holdr_ActivityCreationWalkthrough(findViewById(android.R.id.content));
        ButterKnife.inject(this);

        views.rootFrame.setListener(this); // Communicate the insets to all the pages

        // The adapter creates the four page fragments once and returns the same instances from
        // getItem. onInsetsChanged relies on this.
        pagerAdapter = new KitesCreationWalkthroughActivity$CreationWalkthroughPagerAdapter(getFragmentManager());

        views.pager.setAdapter(pagerAdapter);

        // Slow down scrolling animations
        views.pager.setScrollDurationFactor(3.0);
        // With swiping off, moveToNextPage, moveToPreviousPage, moveToFirstPage and onBackPressed
        // are the only ways to change page.
        views.pager.setPagingEnabled(false);
    }



    /**
     * Wraps with modulo over the 4 pages, e.g. from 3 it goes to (3 + 1) % 4 = 0.
     */
    public final void moveToNextPage() {
        views.pager.setCurrentItem((views.pager.getCurrentItem() + 1) % pagerAdapter.getCount(), true);
    }

    /**
     * Callers use this only from pages 1 to 3, e.g. from 2 it goes to 1.
     */
    public final void moveToPreviousPage() {
        views.pager.setCurrentItem((views.pager.getCurrentItem() - 1) % pagerAdapter.getCount(), true);
    }

    public final void moveToFirstPage() {
        views.pager.setCurrentItem(0);
    }

    /**
     * On page 0, back leaves the activity. On the last page it returns to page 0 rather than to
     * the message page. Anywhere else it steps back one page.
     */
    @Override
    public void onBackPressed() {
        if (views.pager.getCurrentItem() > 0) {
            // For example, with 4 pages, page 3 goes to 0 and page 2 goes to 1.
            if (views.pager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                moveToFirstPage();
            } else {
                moveToPreviousPage();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onInsetsChanged(Rect insets) {
        // getItem returns the adapter's array entries, the pages shown, so the cast holds for all
        // four pages. Pages with no view yet only store the values.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            KitesCreationWalkthroughActivity$CreationWalkthroughFragment fragment =
                    (KitesCreationWalkthroughActivity$CreationWalkthroughFragment) pagerAdapter.getItem(i);
            fragment.setInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }
}
