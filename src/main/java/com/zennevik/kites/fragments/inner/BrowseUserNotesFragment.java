/*
 * Shows the notes of one user as markers on a map and opens a note when its info window is tapped.
 * The username and notes come only from the fragment arguments, and nothing is fetched. setupMap
 * draws every marker with the default icon and fits the camera around them. Each marker's title
 * stores its note's id, and getNote searches the note list for that id for both the popup adapter
 * and info window clicks.
 */
package com.zennevik.kites.fragments.inner;

import android.graphics.Point;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.adapters.NotePopupAdapter;
import com.zennevik.kites.adapters.NotePopupAdapter$NoteProvider;
import com.zennevik.kites.fragments.KitesMainBaseMapFragment;
import com.zennevik.kites.helpers.ViewUtil;
import com.zennevik.kites.model.BaseNote;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that shows a user's notes
 */
public class BrowseUserNotesFragment extends KitesMainBaseMapFragment implements OnInfoWindowClickListener,
        NotePopupAdapter$NoteProvider {

    /**
     * Username
     */
    private String username;

    /**
     * Notes
     */
    private List<BaseNote> notes;

    /**
     * The marker icon
     */
    private BitmapDescriptor markerIcon;

    /**
     * Creates a new instance of BrowseUserNotesFragment for a given username.
     *
     * @param username The username that authored the notes.
     * @param notes    The notes authored by the given user.
     * @return A new fragment.
     */
    public static BrowseUserNotesFragment newInstance(String username, List<BaseNote> notes) {
        BrowseUserNotesFragment fragment = new BrowseUserNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_USERNAME", username);
        if (notes != null) {
            // A Bundle stores only ArrayLists, so other list types are copied. A null list leaves
            // the key out, and the map then shows no markers.
            bundle.putParcelableArrayList("EXTRA_NOTES", notes instanceof ArrayList<?> ?
                    (ArrayList<BaseNote>) notes : new ArrayList<BaseNote>(notes));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // parse args
        username = getArguments().getString("EXTRA_USERNAME");
        // The notes are read only from the arguments, so if they were not passed, notes stays null
        // for the fragment's lifetime.
        notes = getArguments().getParcelableArrayList("EXTRA_NOTES");
    }

    @Override
    public final void updateActionBar() {
        super.updateActionBar();
        if (isAdded()) {
            KitesMainActivity activity = (KitesMainActivity) getActivity();
            activity.setActionBarType(KitesMainActivity$ActionBarType.TRANSLUSCENT, false);
        }
    }

    @Override
    public final String getScreenName() {
        // The title string's username placeholder is filled with the username. An empty name is
        // returned while the fragment is detached or no username was given.
        return (isAdded()) && (username != null) ? Phrase.from(application, R.string.kites_user_range_notes_title)
                .put("username", username).format().toString() : "";
    }

    @Override
    public final void setupMap(GoogleMap map) {
        super.setupMap(map);
        map.setOnInfoWindowClickListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setInfoWindowAdapter(new NotePopupAdapter(getActivity(), this));
        // A single default descriptor is shared by all the markers.
        markerIcon = BitmapDescriptorFactory.defaultMarker();
        // Markers are drawn only here, so a missing map or an empty list leaves the map without
        // markers. The isEmpty check also keeps LatLngBounds.Builder.build from throwing.
        if (notes != null && !notes.isEmpty() && getMap() != null) {
            LatLngBounds.Builder areaBoundsBuilder = new LatLngBounds.Builder();
            for (BaseNote note : notes) {
                LatLng location = new LatLng(note.latitude, note.longitude);
                GoogleMap currentMap = getMap();
                MarkerOptions options = new MarkerOptions();
                options.position(location);
                // The title stores the note id so that getNote can find the note from a tapped
                // marker.
                options.title(note.id);
                options.icon(markerIcon);
                // The icon is set on the options and showNoteMarker is not called, unlike in the
                // collection view.
                Marker mapMarker = currentMap.addMarker(options);
                animateMarkerIn(mapMarker);
                areaBoundsBuilder.include(mapMarker.getPosition());
            }

            // fit the camera to the markers
            int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.kites_collection_map_padding);
            Point displaySize = ViewUtil.getScreenSize(getActivity());
            // The screen size stands in for the map's dimensions, so the camera can be fitted
            // before the map view has been measured.
            getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(areaBoundsBuilder.build(), displaySize.x, displaySize.y,
                    padding));
        }
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        BaseNote note = getNote(marker);
        if (note != null) {
            KitesMainActivity activity = (KitesMainActivity) getActivity();
            activity.openNote(note);
        } else {
            Toast.makeText(getActivity(), getString(R.string.kites_no_collection_note_found), Toast
                    .LENGTH_SHORT).show();
            // A marker with no matching note is removed after the toast.
            marker.remove();
        }
    }

    @Override
    public final BaseNote getNote(Marker marker) {
        if (notes != null) {
            for (BaseNote note : notes) {
                // Returns the first note whose id equals the marker title, or null when there is
                // none.
                if (note.id.equals(marker.getTitle())) {
                    return note;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean isAnonymous(Marker marker) {
        // Every marker here counts as not anonymous.
        return false;
    }
}
