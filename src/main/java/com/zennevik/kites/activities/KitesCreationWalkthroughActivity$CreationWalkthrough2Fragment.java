/*
 * Lets the user pick a place on an embedded map, either by panning or by choosing a search
 * suggestion. The fragment forwards its lifecycle calls to the MapView, which the map view needs
 * in order to work. The map is configured once, in the first onResume where it is available. A
 * camera listener clears selectedAddress whenever the camera leaves the chosen suggestion's
 * position. The Next handler reads views and selectedAddress, and the insets set the padding on
 * the map, marker and overlay.
 */
package com.zennevik.kites.activities;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.zennevik.kites.R;
import com.zennevik.kites.adapters.PlacesSearchAdapter;
import com.zennevik.kites.helpers.AddressUtil;
import com.zennevik.kites.holdr.Holdr_FragmentCreationWalkthrough2;
import com.zennevik.kites.views.SearchBar$Listener;

public class KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment
        extends KitesCreationWalkthroughActivity$CreationWalkthroughFragment {

        /**
         * Package-visible so the Next handler can read the map from it; null until onCreateView.
         */
        Holdr_FragmentCreationWalkthrough2 views;

        /**
         * Text of the chosen suggestion, and its place. The camera change listener sets the text
         * back to null once the camera moves away from that place.
         */
        String selectedAddress;
        LatLng selectedAddressLocation;

        /**
         * Guards the one-time setup of each map view in onResume. It also keeps the layout
         * listener from touching the map before that setup.
         */
        boolean mapInitialized;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_creation_walkthrough2, container, false);
            this.views = new Holdr_FragmentCreationWalkthrough2(rootView);
            ButterKnife.inject(this, rootView);
            // A recreated view needs its map set up again, so the flag is reset with each new
            // view.
            mapInitialized = false;

            // The MapView must receive onCreate with the saved state before any other lifecycle
            // call is forwarded.
            views.mapView.onCreate(savedInstanceState);

            // Fires on every layout pass of the page. Before setup it does nothing, since the map
            // may not be available yet.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mapInitialized) updateMapPadding();
                }
            });

            // The adapter holds the suggestions the search bar shows. onSuggestionSelected looks
            // the chosen row up in it by position.
            final PlacesSearchAdapter searchAdapter = new PlacesSearchAdapter(getActivity());
            views.searchBar.setSearchAdapter(searchAdapter);
            views.searchBar.setListener(new SearchBar$Listener() {
                @Override
                public final void onQueryChanged(String s) {}

                @Override
                public final void onQuerySubmitted(String s) {}

                @Override
                public final void onSuggestionSelected(int position) {
                    sendEvent("creation_walkthrough", "click_suggestion", null);
                    // A position outside 0..count-1 yields null, and the selection is then ignored
                    // without moving the map or changing the address.
                    Address address = (position < 0 || position >= searchAdapter.getCount()) ? null : searchAdapter.getAddress(position);
                    if(address != null) {
                        // Both the text and the exact place are stored before the camera moves.
                        // The camera listener then sees the target equal to
                        // selectedAddressLocation and keeps the address.
                        selectedAddress = AddressUtil.formatAddress(address);
                        selectedAddressLocation = new LatLng(address.getLatitude(), address.getLongitude());
                        CameraPosition.Builder builder = new CameraPosition.Builder();
                        builder.zoom(15.0F);
                        builder.target(selectedAddressLocation);
                        // Jumps at zoom 15 without animation. Any later pan changes the target,
                        // and the listener sets selectedAddress to null.
                        views.mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
                    }
                }
            });
            return rootView;
        }

        /**
         * The root layout keeps no bottom padding. The bottom inset goes to the bottom bar
         * instead, and the map and overlay are padded by the bar's height plus that inset.
         */
        @Override
        public final void setInsets(int left, int top, int right, int bottom) {
            super.setInsets(left, top, right, bottom);
            if(views != null) {
                // The top inset pads the whole page, so the map below it gets a top padding of 0.
                views.rootLayout.setPadding(left, top, right, 0);
                // Adjust map
                int topPadding = 0;
                // For example, a bar 120 px high with a 48 px inset gives 168. getHeight is 0
                // before the first layout pass, so a call made then counts only the inset.
                int bottomPadding = views.bottomLayout.getHeight() + bottom;
                if(views.mapView.getMap() != null) {
                    // getMap can return null while the map is unavailable. The same padding is
                    // also kept on mapOverlay, from which updateMapPadding copies it later.
                    views.mapView.getMap().setPadding(left, topPadding, right, bottomPadding);
                }
                // The marker gets only side padding, so it stays centred horizontally within the
                // insets.
                views.markerImage.setPadding(left, 0, right, 0);
                views.mapOverlay.setPadding(left, 0, right, bottomPadding);
                views.bottomLayout.setPadding(left, 0, right, bottom);
            }
        }

        /**
         * Copies the overlay's left, right and bottom padding onto the map, keeping the map's
         * padded area in line with the overlay. It assumes getMap is non-null, which is why
         * callers wait for setup.
         */
        final void updateMapPadding() {
            views.mapView.getMap().setPadding(views.mapOverlay.getPaddingLeft(), 0,
                    views.mapOverlay.getPaddingRight(), views.mapOverlay.getPaddingBottom());
        }

        /**
         * The remaining overrides forward each lifecycle call to the MapView once the view holder
         * exists.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            if(views != null && views.mapView != null) {
                views.mapView.onDestroy();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            if(views != null && views.mapView != null) {
                views.mapView.onSaveInstanceState(outState);
            }
        }

        @Override
        public void onLowMemory() {
            super.onLowMemory();
            if(views != null && views.mapView != null) {
                views.mapView.onLowMemory();
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if(views != null && views.mapView != null) {
                views.mapView.onPause();
            }
        }

        /**
         * The map is resumed first. The one-time setup follows, at most once per view.
         */
        @Override
        public void onResume() {
            super.onResume();
            if(views != null && views.mapView != null) {
                views.mapView.onResume();
                // If getMap is still null, setup is skipped and tried again on the next resume.
                if(!mapInitialized && views.mapView.getMap() != null) {
                    // Initialises the Maps classes before any CameraUpdateFactory use below.
                    MapsInitializer.initialize(getActivity());
                    GoogleMap map = views.mapView.getMap();
                    map.setMyLocationEnabled(true);
                    map.getUiSettings().setRotateGesturesEnabled(false);
                    map.getUiSettings().setZoomControlsEnabled(false);
                    map.getUiSettings().setCompassEnabled(false);
                    map.getUiSettings().setTiltGesturesEnabled(false);
                    map.getUiSettings().setMyLocationButtonEnabled(true);
                    // Runs after every camera move. Only a target exactly equal to the
                    // suggestion's coordinates keeps the address; any other position, or no
                    // suggestion at all, clears it.
                    map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                        @Override
                        public final void onCameraChange(CameraPosition position) {
                            if (selectedAddressLocation == null || position.target.latitude != selectedAddressLocation.latitude
                                    || position.target.longitude != selectedAddressLocation.longitude) {
                                selectedAddress = null;
                            }
                        }
                    });
                    LocationManager locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
                    // Uses the last location already known to the passive provider, without asking
                    // for a new fix. When it is null the camera keeps its default position.
                    Location lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    if(lastLocation != null) {
                        CameraPosition.Builder builder = new CameraPosition.Builder();
                        builder.zoom(13.0F);
                        builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                        views.mapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
                    }
                    // Applies the overlay padding to the map, then sets the flag so the layout
                    // listener will also keep doing so.
                    updateMapPadding();
                    mapInitialized = true;
                }
            }
        }
    }
