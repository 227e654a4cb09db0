/*
 * Shows one kite on a map together with its sender, text, image, star and comment counts and the
 * actions that fit it. The note comes from the arguments, from the local store or from the server,
 * in that order, and every path ends in onNoteReady. The view can be created before or after the
 * note arrives, and the map can become ready at either time, so bindNote and showNoteOnMap check
 * what exists and each runs again when the missing piece arrives. Star, pin, delete, collection
 * and report actions go through KitesManager, CollectionManager or a backend task, and a
 * successful star or pin redraws through bindNote.
 */
package com.zennevik.kites.fragments.inner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.note.FlagSpamTask;
import com.zennevik.kites.backend.note.GetNoteFromIdTask;
import com.zennevik.kites.backend.note.GetNoteFromIdTask$Listener;
import com.zennevik.kites.backend.note.PinNoteTask$Listener;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.fragments.KitesMainBaseMapFragment;
import com.zennevik.kites.fragments.dialogs.KiteShareDialog;
import com.zennevik.kites.fragments.dialogs.SelectCollectionsDialog;
import com.zennevik.kites.fragments.dialogs.SelectCollectionsDialog$Listener;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.holdr.Holdr_FragmentKite;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.Recipient;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.KitesManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A kite's page: where it is, who left it, its text and image, its stars and comments. A public
 * kite can be starred, pinned, shared or reported; a received private kite is marked read when
 * opened and can be pinned; one's own kites and received private ones can be deleted.
 */
public class KiteFragment extends KitesMainBaseMapFragment {

    @Inject KitesManager kitesManager;
    @Inject CollectionManager collectionManager;

    Holdr_FragmentKite views;
    /**
     * Null until onCreate finds it or the server load finishes; the star and pin callbacks replace
     * it with the note they return.
     */
    BaseNote note;
    /**
     * Stays non-null while the view lives, so the marker is added only once however often bindNote
     * runs; onDestroyView clears it so a recreated map gets a new marker.
     */
    private Marker noteMarker;

    public static KiteFragment newInstance(BaseNote note) {
        KiteFragment fragment = new KiteFragment();
        Bundle args = new Bundle();
        // onCreate reads this key first, so a note passed here is used as it is, with no store or
        // server lookup.
        args.putParcelable("EXTRA_NOTE", note);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The note is read from the local tables, or else loaded from the server.
     */
    public static KiteFragment newInstance(String noteId) {
        KiteFragment fragment = new KiteFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_KITE_ID", noteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        note = getArguments().getParcelable("EXTRA_NOTE");
        if (note == null) {
            String noteId = getArguments().getString("EXTRA_KITE_ID");
            note = kitesManager.getNote(noteId);
            // Neither the arguments nor the local store had the note, so it is fetched from the
            // server and onCreate returns early; onNoteReady then runs from the callback and never
            // with a null note.
            if (note == null) {
                new GetNoteFromIdTask(noteId, new GetNoteFromIdTask$Listener() {
                    @Override
                    public void onNoteLoaded(BaseNote loadedNote) {
                        onNoteReady(loadedNote);
                    }

                    @Override
                    public void onKiteNotFound() {
                        showToast(R.string.kite_not_found);
                        // The fragment may have been removed while the request ran, so it pops
                        // itself only when still added; the toast is shown either way.
                        if (isAdded()) {
                            ((KitesMainActivity) getActivity()).popFragment();
                        }
                    }

                    @Override
                    public void onError() {
                        // On a network error the page stays open with nothing bound, since note is
                        // still null.
                        showToast(R.string.kites_error_network_other);
                    }
                }).execute();
                return;
            }
        }
        // On this path onCreateView has not run yet, so bindNote returns at once and the page is
        // filled when the view is created.
        onNoteReady(note);
    }

    /**
     * Opening a received private kite that is unread marks it read.
     */
    final void onNoteReady(BaseNote loadedNote) {
        note = loadedNote;
        // The note is bound right away and bound again once the read status is saved, so the page
        // does not wait on the server.
        if (note.isPrivate() && ((PrivateNote) note).isUnread()) {
            kitesManager.changePrivateNoteStatus((PrivateNote) note, false, new BackendTask$SimpleListener() {
                @Override
                public void onSuccess() {
                    bindNote();
                }
            });
        }
        bindNote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_kite, container, false);
        views = new Holdr_FragmentKite(rootView);
        initMapView(views.mapView, savedInstanceState);
        views.loadMoreButton.setVisibility(View.GONE);
        views.kiteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((KitesMainActivity) getActivity()).pushFragment(ImageFragment.newInstance(note.imageUrl, note.sender));
            }
        });
        views.commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (note.isPublic()) {
                    ((KitesMainActivity) getActivity()).pushFragment(KiteCommentsFragment.newInstance(note));
                }
            }
        });
        views.firstActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStarClicked();
            }
        });
        views.secondActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPinClicked();
            }
        });
        views.thirdActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KiteShareDialog.newInstance(note).show(getFragmentManager());
            }
        });
        // Covers the case where the note was ready before the view; when it is not, the load
        // callback fills the page later.
        bindNote();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With views null, a callback that arrives after the view is gone finds nothing to draw
        // into and bindNote returns early.
        views = null;
        noteMarker = null;
    }

    @Override
    public final String getScreenName() {
        // Gives an empty string while the fragment is detached or the note is still loading.
        return isAdded() && note != null ? note.place : "";
    }

    /**
     * Shows the note once both it and the views are there.
     */
    final void bindNote() {
        if (views == null || note == null) {
            return;
        }
        views.avatarImage.setUser(note.sender);
        views.userNameText.setText(note.senderName);
        views.userSubtitleText.setText(note.sender);
        views.dateText.setText(StringUtil.getRelativeTime(getResources(), note.date));
        views.titleText.setText(note.place);
        views.descriptionText.setText(note.text);
        if (note.hasImage()) {
            views.imageContainer.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(note.imageUrl).into(views.kiteImage);
        } else {
            views.imageContainer.setVisibility(View.GONE);
        }

        boolean mine = note.isSentByMe();
        if (note.isPublic()) {
            PublicNote publicNote = (PublicNote) note;
            // Starred and pinned show in the accent colour, otherwise in grey; the pin button
            // below uses the same rule.
            views.likesText.setText(String.valueOf(publicNote.starCount));
            views.likeIcon.setColorFilter(getColor(publicNote.starred ? R.color.kites_main : R.color.grey_6));
            views.membersText.setText(String.valueOf(note.commentCount));
            // Own kites can be neither starred nor pinned.
            views.firstActionButton.setVisibility(mine ? View.GONE : View.VISIBLE);
            views.firstActionButton.setColorFilter(getColor(publicNote.starred ? R.color.kites_main : R.color.grey_6));
            views.secondActionButton.setVisibility(mine ? View.GONE : View.VISIBLE);
            views.secondActionButton.setColorFilter(getColor(publicNote.pinned ? R.color.kites_main : R.color.grey_6));
            views.thirdActionButton.setVisibility(View.VISIBLE);
        } else {
            PrivateNote privateNote = (PrivateNote) note;
            views.likesLayout.setVisibility(View.GONE);
            views.joinButton.setVisibility(View.GONE);
            // The recipients with their status, e.g. "anna (read), bob (unread)".
            List<String> recipients = new ArrayList<>();
            for (Recipient recipient : privateNote.recipients) {
                recipients.add(recipient.recipientId + " (" + recipient.status + ")");
            }
            views.membersText.setText(TextUtils.join(", ", recipients));
            views.firstActionButton.setVisibility(View.GONE);
            // Only the recipient pins a private kite.
            views.secondActionButton.setVisibility(mine ? View.GONE : View.VISIBLE);
            // Private notes have no separate pin flag here, so the pin button reflects
            // isPinnedOrStarred.
            views.secondActionButton.setColorFilter(getColor(privateNote.isPinnedOrStarred() ? R.color.kites_main : R.color.grey_6));
            views.thirdActionButton.setVisibility(View.GONE);
        }
        showNoteOnMap();
        // The menu items depend on the note, and onCreateOptionsMenu hides both delete and report
        // while note is null, so the menu is rebuilt once the note is known or changes.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void setupMap(GoogleMap map) {
        super.setupMap(map);
        showNoteOnMap();
    }

    private void showNoteOnMap() {
        // Runs from both bindNote and setupMap and only acts once the map is ready and the note is
        // loaded, whichever of the two comes last.
        if (mapReady && note != null && noteMarker == null) {
            LatLng position = new LatLng(note.latitude, note.longitude);
            noteMarker = getMap().addMarker(new MarkerOptions().position(position).title(note.id));
            showNoteMarker(noteMarker, note);
            // Centres the camera on the kite at zoom level 15 with no animation.
            getMap().moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(position, 15.0F)));
        }
    }

    final void onStarClicked() {
        // Only public kites reach this, since bindNote hides the star button for private ones; the
        // returned note replaces the current one so the count and colour update.
        kitesManager.starNote((PublicNote) note, new StarNoteTask$Listener() {
            @Override
            public void onNoteStarred(PublicNote starredNote) {
                note = starredNote;
                bindNote();
            }

            @Override
            public void onError() {
                showToast(R.string.kites_error_server_other);
            }
        });
    }

    final void onPinClicked() {
        if (note.isPublic()) {
            // Sends the opposite of the current pinned flag, so each tap toggles it.
            kitesManager.sendPinRequest(note.id, !((PublicNote) note).pinned, new PinNoteTask$Listener() {
                @Override
                public void onNotePinned(PublicNote pinnedNote) {
                    note = pinnedNote;
                    bindNote();
                }

                @Override
                public void onError() {
                    showToast(R.string.kites_error_server_other);
                }
            });
        } else {
            PrivateNote privateNote = (PrivateNote) note;
            // Toggles with the opposite of isPinnedOrStarred; the redraw on success reads the note
            // as it then is.
            kitesManager.changePrivateNoteStatus(privateNote, !privateNote.isPinnedOrStarred(), new BackendTask$SimpleListener() {
                @Override
                public void onSuccess() {
                    bindNote();
                }

                @Override
                public void onError() {
                    showToast(R.string.kites_error_server_other);
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_kite, menu);
        // One's own kites and received private kites can be deleted; others' public kites can be
        // reported.
        menu.findItem(R.id.menu_delete_kite).setVisible(note != null && (note.isSentByMe() || note.isPrivate()));
        menu.findItem(R.id.menu_report_kite).setVisible(note != null && note.isPublic() && !note.isSentByMe());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete_kite) {
            BackendTask$SimpleListener listener = new BackendTask$SimpleListener() {
                @Override
                public void onSuccess() {
                    // Success closes the page, but only while the fragment is still added.
                    if (isAdded()) {
                        ((KitesMainActivity) getActivity()).popFragment();
                    }
                }

                @Override
                public void onError() {
                    showToast(R.string.kites_error_server_other);
                }
            };
            if (note.isPublic()) {
                kitesManager.deletePublicNote((PublicNote) note, listener);
            } else {
                kitesManager.deletePrivateNote((PrivateNote) note, listener);
            }
            return true;
        } else if (item.getItemId() == R.id.menu_add_to_collections) {
            // The dialog starts with the collections that already hold this note checked, and the
            // chosen list replaces the note's collections as a whole.
            SelectCollectionsDialog dialog = SelectCollectionsDialog.newInstance(note.isPublic(),
                    collectionManager.getCollectionIdsWithNote(note.id));
            dialog.listener = new SelectCollectionsDialog$Listener() {
                @Override
                public void onCollectionsSelected(List<String> checkedCollections) {
                    collectionManager.setNoteCollections(note.id, checkedCollections);
                }
            };
            dialog.show(getFragmentManager());
            return true;
        } else if (item.getItemId() == R.id.menu_report_kite) {
            // The report is sent and the confirmation shown at once, without waiting for the
            // task's result.
            new FlagSpamTask(note.id).execute();
            showToast(R.string.kite_reported);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
