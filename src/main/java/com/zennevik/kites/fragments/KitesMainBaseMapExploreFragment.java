/*
 * Abstract map screen with filters, built on KitesMainBaseMapFragment. Subclasses supply the
 * filter items, the default filter and loadMarkers. The flow runs in order. onCreate reads an
 * optional INITIAL_VIEW argument. onCreateView adds a hidden loading button and creates the
 * markers map. onCreateOptionsMenu installs a tab bar with one tab per filter item, which calls
 * loadMarkers on click. setupMap registers this fragment as the map's click, marker, info window
 * and location listener and then loads the first marker set. The markers map is keyed by marker
 * title and exists only between onCreateView and onDestroyView.
 */
package com.zennevik.kites.fragments;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.adapters.NotePopupAdapter;
import com.zennevik.kites.adapters.NotePopupAdapter$NoteProvider;
import com.zennevik.kites.common.views.LoadingButton;
import com.zennevik.kites.fragments.inner.CreateKiteFragment;
import com.zennevik.kites.views.TabBarView;
import com.zennevik.kites.views.TabView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class KitesMainBaseMapExploreFragment extends KitesMainBaseMapFragment implements NotePopupAdapter$NoteProvider, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMyLocationChangeListener, GoogleMap.OnMapClickListener, GoogleMap.OnMapLongClickListener {

    /**
     * Set to true in onCreate and returned by isMarkerAnimationEnabled, so subclasses can turn
     * marker animation off by clearing it.
     */
    public boolean showMarkers;

    /**
     * Keyed by marker title, because removeMarker deletes entries by getTitle(). Null outside the
     * view lifetime, so getMarker, isUnknownMarker and removeMarker need a created view.
     */
    public Map<String, Marker> markers;
    /**
     * Built once, when the tab bar is first created, and reused afterwards.
     */
    List<FilterItem> filterItems;
    /**
     * The filter type whose tab starts selected. It is matched against FilterItem.filterType; a
     * value with no match selects the first tab.
     */
    protected int selectedFilterType;

    /**
     * Cached across menu rebuilds, so tabs and their click listeners are created only once per
     * fragment instance.
     */
    TabBarView tabBar;
    private LoadingButton loadingButton;

    /**
     * -1 means no initial filter was requested, and the subclass default is used.
     */
    private int initialView;

    public KitesMainBaseMapExploreFragment() {
        KitesApplication.getInstance().inject(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMarkers = true;
        // Without arguments, or without the INITIAL_VIEW key, the value falls back to -1.
        if (getArguments() != null) {
            initialView = getArguments().getInt("INITIAL_VIEW", -1);
        } else {
            initialView = -1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the parent class's view to be a ViewGroup, because the loading button
        // is added to it directly.
        final ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        markers = new HashMap<String, Marker>();

        loadingButton = new LoadingButton(getActivity());
        // The button is animating from the start but is hidden straight away, so it only appears
        // after showLoading is called.
        loadingButton.startLoading();
        loadingButton.setColor(getColor(R.color.kites_main));
        root.addView(loadingButton,
                new FrameLayout.LayoutParams(
                        getResources().getDimensionPixelSize(R.dimen.map_loading_button_width),
                        getResources().getDimensionPixelSize(R.dimen.map_loading_button_height),
                        Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
                )
        );
        hideLoading();

        return root;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so lookups made during teardown do not see markers from a destroyed
        // map view.
        markers = null;
        super.onDestroyView();
    }

    @Override
    public final boolean isTranslucentActionBar() {
        return true;
    }

    @Override
    public final void updateActionBar() {
        super.updateActionBar();
        if (isAdded()) {
            ((KitesMainActivity) getActivity()).setActionBarType(KitesMainActivity$ActionBarType.TRANSLUSCENT, false);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only the fragment currently on display puts its tab bar into the action bar, so a
        // fragment lower in the stack does not overwrite the visible one.
        if (isAdded() && isActiveFragment()) {
            final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END;

            final ActionBar actionBar = getActionBar();
            // Reusing the cached tab bar works because super.onCreateOptionsMenu has already
            // detached it from its previous parent; only tab text visibility is recomputed, and
            // texts show only in landscape.
            if (tabBar != null) {
                tabBar.setTabTextsVisible(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                actionBar.setCustomView(tabBar, layoutParams);
            } else {
                filterItems = createFilterItems();
                tabBar = new TabBarView(getActivity());
                tabBar.setStripColor(getColor(R.color.white));
                for (final FilterItem filterItem : filterItems) {
                    final TabView tabView = new TabView(getActivity());
                    tabView.setText(filterItem.titleResId);
                    tabView.setIcon(filterItem.iconResId);
                    tabBar.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    tabView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // FilterItem does not override equals, so indexOf finds the tab by
                            // identity, which is the position the item was added in.
                            tabBar.setSelectedTab(filterItems.indexOf(filterItem));
                            loadMarkers(filterItem.filterType);
                        }
                    });
                }
                // The initial tab comes from selectedFilterType, not from the filter loaded in
                // setupMap, so the two only agree if a subclass keeps them in step.
                tabBar.setSelectedTab(getSelectedFilterIndex());
                tabBar.setTabTextsVisible(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
                actionBar.setCustomView(tabBar, layoutParams);
            }
            getActionBar().setDisplayShowCustomEnabled(true);
        }
    }

    @Override
    public void setupMap(final GoogleMap map) {
        super.setupMap(map);
        // Register this fragment as map click listener
        map.setOnMapClickListener(this);
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
        // Register this fragment as map long click listener
        map.setOnMapLongClickListener(this);
        map.setOnMyLocationChangeListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        // The popup adapter calls back into this fragment through NoteProvider, for example
        // isAnonymous and isUnknownMarker.
        map.setInfoWindowAdapter(new NotePopupAdapter(getActivity(), this));
        // For example, INITIAL_VIEW of 2 loads filter 2 on the first setup; the reset below makes
        // any later setupMap call load getDefaultFilter() instead.
        loadMarkers(initialView != -1 ? initialView : getDefaultFilter());
        initialView = -1;
    }

    @Override
    public boolean isAnonymous(Marker marker) {
        // Markers on this screen are never treated as anonymous unless a subclass overrides this.
        return false;
    }

    public final void showLoading() {
        loadingButton.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        loadingButton.setVisibility(View.GONE);
    }

    public abstract void loadMarkers(int markersType);

    public abstract int getDefaultFilter();

    public abstract List<FilterItem> createFilterItems();

    public final Marker getMarker(final String id) {
        return markers.get(id);
    }

    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) loadingButton.getLayoutParams();
        // Bottom margin example: with a bottom inset of 0 it equals the map_loading_button_height
        // dimension. With an inset of 48 pixels it is the tab_vertical_padding dimension plus 48.
        // The top margin is always 0, while left and right follow the insets.
        layoutParams.setMargins(left, 0, right, getResources().getDimensionPixelSize(bottom == 0 ? R.dimen.map_loading_button_height : R.dimen.tab_vertical_padding) + bottom);
        loadingButton.setLayoutParams(layoutParams);
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean isUnknownMarker(Marker marker) {
        // containsValue scans every entry, so the cost grows with the number of markers; a marker
        // is unknown if it was never stored or was removed.
        return !markers.containsValue(marker);
    }

    public final void removeMarker(Marker marker) {
        if (marker != null) {
            // The map entry is removed by title before the marker leaves the map; a null marker is
            // ignored.
            markers.remove(marker.getTitle());
            marker.remove();
        }
    }

    private int getSelectedFilterIndex() {
        // Returns the first item whose type matches; for example, items of types 1 and 3 with
        // selectedFilterType 3 give 1. No match, or an empty list, gives 0.
        for (int index = 0; index < filterItems.size(); index++) {
            if (filterItems.get(index).filterType == selectedFilterType) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public final void openCreateKite() {
        if (isAdded()) {
            ((KitesMainActivity) getActivity()).pushFragment(CreateKiteFragment.newInstanceAt(getMap().getCameraPosition().target));
        }
    }

    @Override
    public final void onMapLongClick(LatLng position) {
        // The camera update is built from position before the create screen opens there.
        final GoogleMap map = getMap();
        // The camera zooms to level 15 on the pressed point over 300 ms with no completion
        // callback, and the create screen is pushed straight away with that exact position.
        final CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(position, 15.0F);
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        map.animateCamera(cameraUpdate, 300, null);
        ((KitesMainActivity) getActivity()).pushFragment(CreateKiteFragment.newInstanceAt(position));
    }

    /**
     * One tab's definition: string and icon resource ids for the TabView, and the filterType
     * passed to loadMarkers when that tab is clicked.
     */
    public class FilterItem {

        int titleResId;
        int iconResId;
        public int filterType;

        public FilterItem(int filterType, int titleResId, int iconResId) {
            this.filterType = filterType;
            this.titleResId = titleResId;
            this.iconResId = iconResId;
        }
    }

    @Override
    protected final boolean isMarkerAnimationEnabled() {
        // Marker animation is enabled exactly when showMarkers is true.
        return showMarkers;
    }

}
