/*
 * Wires the map page's two buttons. Next works out the place the user chose from the map's visible
 * region, stores it and the matching address text on the activity for the message page, and moves
 * on. Back returns to the opening page.
 */
package com.zennevik.kites.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment target, Object source) {
        // Next records a "click_location_chosen" event and then derives the location.
        finder.findRequiredView(source, 2131493169, "method 'onNextClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEvent("creation_walkthrough", "click_location_chosen", null);
                KitesCreationWalkthroughActivity activity = target.getWalkthroughActivity();
                // Center of the visible region, also when it crosses the antimeridian
                LatLngBounds bounds = target.views.mapView.getMap().getProjection().getVisibleRegion().latLngBounds;
                // Latitude is the plain mean of the south and north edges, e.g. 40 and 50 give 45.
                double latitude = (bounds.southwest.latitude + bounds.northeast.latitude) / 2.0;
                double eastLongitude = bounds.northeast.longitude;
                double westLongitude = bounds.southwest.longitude;
                // When west is at most east the mean is used directly, e.g. 10 and 20 give 15.
                // When the region crosses the antimeridian, east gets 360 added, e.g. west 170 and
                // east -170 give (170 + 190) / 2 = 180.
                double longitude = westLongitude <= eastLongitude
                        ? (westLongitude + eastLongitude) / 2.0
                        : (westLongitude + (eastLongitude + 360.0)) / 2.0;
                // Both values are written to the activity before paging, because the message page
                // reads selectedLocation and selectedAddress when the note is sent.
                activity.selectedLocation = new LatLng(latitude, longitude);
                // The address goes with the location: null once the map has moved away from the
                // chosen suggestion.
                target.getWalkthroughActivity().selectedAddress = target.selectedAddress;
                // Moves from page 1 to page 2, the message page.
                target.getWalkthroughActivity().moveToNextPage();
            }
        });
        // Back records its own event and pages from 1 to 0.
        finder.findRequiredView(source, 2131493168, "method 'onBackClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendEvent("creation_walkthrough", "click_back_chose_location", null);
                target.getWalkthroughActivity().moveToPreviousPage();
            }
        });
    }

    public static void reset(KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment target) {
    }
}
