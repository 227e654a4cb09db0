/*
 * Shows one collection's notes as markers on a map and opens a note when its info window is
 * tapped. The notes and title either arrive in the fragment arguments or are fetched by collection
 * id in onCreate. setupMap and the fetch callback both call addMarkers, so markers are drawn by
 * whichever of the two happens second. Each marker's title holds its note's id, which getNote uses
 * to find the note again for the popup adapter and for info window clicks.
 */
package com.zennevik.kites.fragments.inner;

import android.graphics.Point;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.adapters.NotePopupAdapter;
import com.zennevik.kites.adapters.NotePopupAdapter$NoteProvider;
import com.zennevik.kites.backend.collection.GetCollectionsTask;
import com.zennevik.kites.fragments.KitesMainBaseMapFragment;
import com.zennevik.kites.helpers.ViewUtil;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that shows the notes for a particular collection on a map.
 */
public class BrowseCollectionNotesFragment extends KitesMainBaseMapFragment implements OnInfoWindowClickListener,
        NotePopupAdapter$NoteProvider {

    /**
     * Collection title.
     */
    String collectionTitle;

    /**
     * Notes in the collection.
     */
    List<BaseNote> notes;

    /**
     * Creates a new instance of BrowseCollectionNotesFragment for a given collection id. The notes will be downloaded
     * upon fragment initialization.
     *
     * @param collectionId The collection id whose notes will be browsed in the fragment.
     * @return A new fragment.
     */
    public static BrowseCollectionNotesFragment newInstance(String collectionId) {
        BrowseCollectionNotesFragment fragment = new BrowseCollectionNotesFragment();
        Bundle bundle = new Bundle();
        // Only the id is stored here, so onCreate finds neither a title nor notes and always
        // fetches the collection.
        bundle.putString("EXTRA_COLLECTION_ID", collectionId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a new instance of BrowseCollectionNotesFragment for a given Collection object. The notes are also
     * provided, so no data fetch will be made.
     *
     * @param collection The collection whose notes will be browsed in the fragment.
     * @param notes      The notes in the collection.
     * @return A new fragment.
     */
    public static BrowseCollectionNotesFragment newInstance(Collection collection, List<BaseNote> notes) {
        BrowseCollectionNotesFragment fragment = new BrowseCollectionNotesFragment();
        Bundle bundle = new Bundle();
        // The id is what onCreate fetches by when the notes are missing.
        bundle.putString("EXTRA_COLLECTION_ID", collection.id);
        bundle.putParcelable("EXTRA_COLLECTION", collection);
        if (notes != null) {
            // putParcelableArrayList needs an ArrayList, so any other List type is copied into
            // one. A null list leaves the key absent, and onCreate then fetches the notes.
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
        String collectionId = getArguments().getString("EXTRA_COLLECTION_ID");
        // The title is known up front only when a Collection object was passed to newInstance.
        if (getArguments().getParcelable("EXTRA_COLLECTION") != null) {
            collectionTitle = ((Collection) getArguments().getParcelable("EXTRA_COLLECTION"))
                    .title;
        }
        notes = getArguments().getParcelableArrayList("EXTRA_NOTES");

        // Either missing value causes a fetch for the single collection id, and the results
        // replace both the title and the notes.
        if (notes == null || collectionTitle == null) {
            // load collection
            GetCollectionsTask task = new GetCollectionsTask(Arrays.asList(collectionId), true, new GetCollectionsTask
                    .Listener() {

                @Override
                public void onCollectionsLoaded(List<String> collectionIds, List<Collection> collections,
                                                List<BaseNote> notes) {
                    // The result can arrive after the fragment is detached, when there is no
                    // activity to show a toast or map markers, so callbacks do nothing then.
                    if (isAdded()) {
                        // An empty result only shows a toast, and the title and notes keep their
                        // previous values.
                        if (collections.size() == 0) {
                            onNoCollections();
                            return;
                        }

                        // The request names one id, so only the first returned collection is used.
                        collectionTitle = collections.get(0).title;
                        BrowseCollectionNotesFragment.this.notes = notes;
                        // If the map is not ready yet, addMarkers returns early, and setupMap
                        // draws the markers once the map arrives.
                        addMarkers();
                    }
                }

                public void onNoCollections() {
                    if (isAdded()) {
                        showToast(R.string.kites_no_collection_note_found);
                    }
                }

                @Override
                public void onError() {
                    if (isAdded()) {
                        showToast(R.string.kites_error_could_not_load_notes);
                    }
                }
            });
            task.executeOnThreadPool();
        }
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
        // Returns an empty name while the fragment is detached or the title has not loaded yet.
        return (isAdded()) && (collectionTitle != null) ? collectionTitle : "";
    }

    @Override
    public final void setupMap(GoogleMap map) {
        super.setupMap(map);
        // The click listener and popup adapter are set before any markers exist, so every marker
        // gets both.
        map.setOnInfoWindowClickListener(this);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setInfoWindowAdapter(new NotePopupAdapter(getActivity(), this));
        // A null list means the fetch is still running, and its callback will draw the markers.
        if (notes != null) {
            addMarkers();
        }
    }

    final void addMarkers() {
        // LatLngBounds.Builder.build throws when no point was included, so an empty list must
        // return before the loop.
        if (getMap() == null || notes == null || notes.isEmpty()) {
            return;
        }

        // setup markers
        LatLngBounds.Builder areaBoundsBuilder = new LatLngBounds.Builder();
        for (BaseNote note : notes) {
            LatLng location = new LatLng(note.latitude, note.longitude);
            GoogleMap map = getMap();
            MarkerOptions options = new MarkerOptions();
            options.position(location);
            // The note id is kept in the marker title, which is how getNote maps a tapped marker
            // back to its note.
            options.title(note.id);
            Marker mapMarker = map.addMarker(options);

            // let the base fragment prepare the marker for its note
            showNoteMarker(mapMarker, note);
            animateMarkerIn(mapMarker);
            areaBoundsBuilder.include(mapMarker.getPosition());
        }

        // fit the camera to the markers
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.kites_collection_map_padding);
        Point displaySize = ViewUtil.getScreenSize(getActivity());
        // The screen size is given as the map size, so the bounds update can be made even before
        // the map view is laid out. For example, notes at (10, 20) and (12, 25) give bounds from
        // (10, 20) to (12, 25), fitted inside the screen less the padding.
        getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(areaBoundsBuilder.build(), displaySize.x, displaySize.y,
                padding));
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
            // A marker whose id matches no current note is taken off the map so it cannot be
            // tapped again.
            marker.remove();
        }
    }

    @Override
    public final BaseNote getNote(Marker marker) {
        if (notes != null) {
            for (BaseNote note : notes) {
                // A linear scan that returns the first note with a matching id. A marker with a
                // null title matches nothing.
                if (note.id.equals(marker.getTitle())) {
                    return note;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean isAnonymous(Marker marker) {
        // No marker in this view is treated as anonymous.
        return false;
    }
}
