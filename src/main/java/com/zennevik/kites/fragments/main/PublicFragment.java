/*
 * Shows kites as map markers for the visible region: every camera move starts a BrowseTask for the
 * current bounds, and its callbacks add one marker per new note id, keep the note in notes and
 * hide the loading indicator. Markers and notes are both keyed by note id, and each marker's title
 * carries that id, so getNote finds a marker's note from the title alone. Switching filter removes
 * all markers and notes before the next browse, while staying on the same filter only adds to
 * them. Callbacks can arrive after the view is gone, so each one checks markers first.
 */
package com.zennevik.kites.fragments.main;

import android.location.Location;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.backend.main.BrowseTask;
import com.zennevik.kites.backend.main.BrowseTask$Listener;
import com.zennevik.kites.fragments.KitesMainBaseMapExploreFragment;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The map of kites around the user: the kites in view, of everyone or of friends only, as
 * markers. A marker's info window opens the kite.
 */
public class PublicFragment extends KitesMainBaseMapExploreFragment implements BrowseTask$Listener {

    /**
     * The filter types; FILTER_FRIENDS browses only the friends' kites.
     */
    public static final int FILTER_EVERYONE = 0;
    public static final int FILTER_FRIENDS = 1;

    @Inject FriendManager friendManager;
    @Inject KitesDatabase database;

    /**
     * The notes of the markers, by note id, which is also the marker's title.
     */
    final Map<String, BaseNote> notes = new HashMap<>();
    /**
     * The browse in flight, kept so the next loadMarkers can cancel it; null until the first load.
     */
    private BrowseTask browseTask;

    public PublicFragment() {
    }

    @Override
    public final String getScreenName() {
        // getString needs the fragment to be attached to an activity, so a detached fragment
        // reports an empty name.
        return isAdded() ? getString(R.string.nav_map) : "";
    }

    @Override
    public final int getDefaultFilter() {
        return FILTER_EVERYONE;
    }

    @Override
    public final List<FilterItem> createFilterItems() {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(FILTER_EVERYONE, R.string.map_filter_everyone, R.drawable.ic_action_public));
        items.add(new FilterItem(FILTER_FRIENDS, R.string.map_filter_friends, R.drawable.ic_group_white));
        return items;
    }

    @Override
    public final void setupMap(GoogleMap map) {
        super.setupMap(map);
        // Moving the map loads the kites that come into view.
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Passes the current filter, so a camera move never clears markers; it only adds
                // those of the new region.
                loadMarkers(selectedFilterType);
            }
        });
    }

    /**
     * Browses the visible region. Markers already shown stay; another filter clears them first.
     */
    @Override
    public final void loadMarkers(int markersType) {
        // Compared before selectedFilterType is overwritten below. For example FILTER_FRIENDS
        // after FILTER_EVERYONE removes every marker, while FILTER_EVERYONE twice keeps them all.
        if (markersType != selectedFilterType) {
            // Removes over a copy of the values so the loop does not depend on markers staying
            // unchanged while removeMarker runs.
            for (Marker marker : new ArrayList<>(markers.values())) {
                removeMarker(marker);
            }
            notes.clear();
        }
        selectedFilterType = markersType;
        if (browseTask != null) {
            // Only one browse runs at a time: the earlier one is asked to stop, without
            // interrupting its thread, before a new one for the new bounds starts.
            browseTask.cancel(false);
        }
        // The corners of what the camera shows now; the task gets them as north-east and
        // south-west Locations.
        LatLngBounds bounds = getMap().getProjection().getVisibleRegion().latLngBounds;
        // The friends' usernames are always passed; the boolean asks for friends-only results when
        // FILTER_FRIENDS is selected.
        browseTask = new BrowseTask(toLocation(bounds.northeast), toLocation(bounds.southwest),
                database.friendsTable.getAddedFriends().getUsernames(), markersType == FILTER_FRIENDS, this);
        // Shown before the task starts; onNotesLoaded, onError and onFinished hide it again.
        showLoading();
        browseTask.executeOnBestExecutor();
    }

    private static Location toLocation(LatLng position) {
        // Only latitude and longitude are set; the provider string merely labels the Location.
        Location location = new Location("map");
        location.setLatitude(position.latitude);
        location.setLongitude(position.longitude);
        return location;
    }

    @Override
    public void onNotesLoaded(List<BaseNote> loadedNotes) {
        // The view (and with it the markers) may be gone by now.
        if (markers == null) {
            return;
        }
        hideLoading();
        for (BaseNote note : loadedNotes) {
            // The database and the server can both return a note; it gets one marker.
            if (!markers.containsKey(note.id)) {
                // The title holds the note id, which getNote later reads back to find the note.
                Marker marker = getMap().addMarker(new MarkerOptions()
                        .position(new LatLng(note.latitude, note.longitude))
                        .title(note.id));
                markers.put(note.id, marker);
                showNoteMarker(marker, note);
            }
            // Stored even when the marker already exists, so the latest copy of a note replaces
            // the earlier one while its marker stays.
            notes.put(note.id, note);
        }
    }

    @Override
    public void onError() {
        if (markers != null) {
            hideLoading();
            showToast(R.string.kites_error_could_not_load_notes);
        }
    }

    @Override
    public void onFinished() {
        if (markers != null) {
            hideLoading();
        }
    }

    @Override
    public final BaseNote getNote(Marker marker) {
        // Null for a marker whose title is not the id of a loaded note.
        return notes.get(marker.getTitle());
    }

    @Override
    public final boolean isFriend(String sender) {
        return friendManager.isFriend(sender);
    }

    /**
     * True (handled) for unknown markers; a kite's marker gets its info window from the map.
     */
    @Override
    public final boolean onMarkerClick(Marker marker) {
        return isUnknownMarker(marker);
    }

    @Override
    public final void onMapClick(LatLng position) {
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        // A marker without a known note opens nothing.
        BaseNote note = getNote(marker);
        if (note != null) {
            ((KitesMainActivity) getActivity()).openNote(note);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_public, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_create_kite) {
            // Consumes the create-kite item; any other item goes on to the base class.
            openCreateKite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
