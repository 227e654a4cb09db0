/*
 * Builds the kite-creation screen on a map and sends the kite through the backend when the
 * action-bar button is pressed. The draft's state lives in fields: public or private, the
 * recipients, the picked place and the cropped photo. createKite first settles the place name,
 * either from a picked search result or through GetLocationStringTask. It then calls sendKite,
 * which runs the private or public note task and ends in onKiteCreated or onKiteFailed; both close
 * the progress dialog that createKite opened. The recipient dialog reports back to this fragment
 * as its target, and a cropped photo arrives through onImageCropped.
 */
package com.zennevik.kites.fragments.inner;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.phrase.Phrase;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.PlacesSearchAdapter;
import com.zennevik.kites.backend.note.AddPrivateNoteTask;
import com.zennevik.kites.backend.note.AddPrivateNoteTask$Listener;
import com.zennevik.kites.backend.note.AddPublicNoteTask;
import com.zennevik.kites.backend.note.AddPublicNoteTask$Listener;
import com.zennevik.kites.fragments.KitesMainBaseMapFragment;
import com.zennevik.kites.fragments.dialogs.CropImageDialog$Listener;
import com.zennevik.kites.fragments.dialogs.SelectKiteRecipientsDialog;
import com.zennevik.kites.fragments.dialogs.SelectKiteRecipientsDialog$Listener;
import com.zennevik.kites.fragments.dialogs.ShareDialog;
import com.zennevik.kites.helpers.AddressUtil;
import com.zennevik.kites.helpers.ImageChooser;
import com.zennevik.kites.holdr.Holdr_FragmentCreateKite;
import com.zennevik.kites.holdr.Holdr_ViewAbCreateKite;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.tasks.GetLocationStringTask;
import com.zennevik.kites.tasks.GetLocationStringTask$Listener;
import com.zennevik.kites.views.SearchBar$Listener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Creates a kite at the point under the map's centre marker, found by moving the map, by a
 * searched place or by the locate button. A public kite is for everyone; a private one for the
 * friends and contacts chosen. The text has 1 to 140 characters, as in the walkthrough; a photo
 * is optional and uploads after the kite is made.
 */
public class CreateKiteFragment extends KitesMainBaseMapFragment
        implements SelectKiteRecipientsDialog$Listener, CropImageDialog$Listener {

    @Inject KitesManager kitesManager;

    Holdr_FragmentCreateKite views;
    Holdr_ViewAbCreateKite actionBarViews;

    /**
     * False means public. The two star buttons and onRecipientsSelected change it, and sendKite
     * reads it to pick the task.
     */
    boolean privateKite;
    /**
     * Starts empty and is replaced whole by each onRecipientsSelected.
     */
    FriendList recipients = new FriendList();
    /**
     * The picked search suggestion and where it is; it names the kite while the map stays there.
     */
    String selectedAddress;
    LatLng selectedLocation;
    /**
     * The cropped photo, or null. Only whether it is set goes out with the kite; onKiteCreated
     * queues it for upload.
     */
    Bitmap image;
    ImageChooser imageChooser;
    /**
     * Opened by createKite and closed by onKiteCreated or onKiteFailed.
     */
    ProgressDialog progressDialog;

    public static CreateKiteFragment newInstance() {
        return new CreateKiteFragment();
    }

    public static CreateKiteFragment newInstanceAt(LatLng location) {
        CreateKiteFragment fragment = new CreateKiteFragment();
        Bundle args = new Bundle();
        args.putParcelable("INITIAL_LOCATION", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_kite, container, false);
        views = new Holdr_FragmentCreateKite(rootView);
        initMapView(views.mapView, savedInstanceState);
        // The search bar takes the place of the plain search field.
        views.searchEditText.setVisibility(View.GONE);
        views.clearButton.setVisibility(View.GONE);

        final PlacesSearchAdapter searchAdapter = new PlacesSearchAdapter(getActivity());
        views.searchBar.setSearchAdapter(searchAdapter);
        views.searchBar.setListener(new SearchBar$Listener() {
            @Override
            public void onQueryChanged(String query) {}

            @Override
            public void onQuerySubmitted(String query) {}

            @Override
            public void onSuggestionSelected(int position) {
                Address address = searchAdapter.getAddress(position);
                // Location and name are stored together, so createKite can check whether the map
                // still shows this place.
                selectedLocation = new LatLng(address.getLatitude(), address.getLongitude());
                selectedAddress = AddressUtil.formatAddress(address);
                // Zoom 15 centres the marker on the place. A later pan moves the camera off it,
                // and createKite then looks the name up again.
                getMap().moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(selectedLocation, 15.0F)));
            }
        });
        views.locateButton.setOnClickListener(new CenterOnLastLocationListener(this));
        views.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((KitesMainActivity) getActivity()).popFragment();
            }
        });
        views.firstStarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrivate(false);
            }
        });
        views.secondStarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the kite private first, then opens the dialog with the current recipients
                // checked. Closing the dialog without confirming leaves the kite private with the
                // old list.
                setPrivate(true);
                showRecipientsDialog();
            }
        });
        views.thirdHintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new chooser is made on every tap, and onActivityResult offers results to the
                // latest one.
                imageChooser = new ImageChooser(getString(R.string.choose_source), false, CreateKiteFragment.this, CreateKiteFragment.this);
                imageChooser.show();
            }
        });
        views.thirdHintText.setText(R.string.create_kite_add_photo);
        views.descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refreshes the remaining count and the create button.
                updateCounter();
            }
        });
        // Applies the public state's colours and hint, and shows the full count of 140 before any
        // typing.
        setPrivate(false);
        updateCounter();
        return rootView;
    }

    @Override
    public final String getScreenName() {
        // getString needs an attached fragment, so an empty name is returned until then.
        return isAdded() ? getString(R.string.placeholder_kite) : "";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the active fragment puts its view into the shared action bar.
        if (isAdded() && isActiveFragment()) {
            View actionBarView = LayoutInflater.from(getActionBar().getThemedContext()).inflate(R.layout.view_ab_create_kite, null);
            actionBarViews = new Holdr_ViewAbCreateKite(actionBarView);
            actionBarViews.createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createKite();
                }
            });
            getActionBar().setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT));
            getActionBar().setDisplayShowCustomEnabled(true);
            getActionBar().setDisplayShowTitleEnabled(false);
            // The button is new here, so its state is set from whatever text is already typed.
            updateCounter();
        }
    }

    /**
     * The title counts the characters left, going negative past 140. The kite can be made with 1
     * to 140 characters; outside that the button is dimmed and disabled.
     */
    final void updateCounter() {
        if (views == null) {
            return;
        }
        int charCount = views.descriptionEditText.getText().length();
        // With 150 characters the title shows -10; with none it shows 140.
        views.titleText.setText(String.valueOf(140 - charCount));
        if (actionBarViews != null) {
            // Both 0 and 141 or more fail, so a blank or overlong kite can't be sent. The button
            // doesn't exist until the menu is built.
            boolean validInput = charCount > 0 && charCount <= 140;
            actionBarViews.createButton.setTextColor(validInput ? Color.WHITE : Color.DKGRAY);
            actionBarViews.createButton.setEnabled(validInput);
        }
    }

    final void setPrivate(boolean privateKite) {
        this.privateKite = privateKite;
        // The selected star takes the accent colour and the other turns grey.
        views.firstStarButton.setColorFilter(getColor(privateKite ? R.color.grey_6 : R.color.kites_main));
        views.secondStarButton.setColorFilter(getColor(privateKite ? R.color.kites_main : R.color.grey_6));
        if (privateKite) {
            List<String> names = new ArrayList<>();
            for (Friend friend : recipients) {
                // The private hint lists recipients by name, or by username when they have no
                // name; an empty list leaves the slot empty.
                names.add(friend.name != null ? friend.name : friend.username);
            }
            views.firstHintText.setText(Phrase.from(getActivity(), R.string.create_kite_private_hint)
                    .put("recipients", TextUtils.join(", ", names)).format());
        } else {
            views.firstHintText.setText(R.string.create_kite_public_hint);
        }
    }

    final void showRecipientsDialog() {
        // Passing the current list checks those rows in advance, and the new choice comes back in
        // onRecipientsSelected.
        SelectKiteRecipientsDialog dialog = SelectKiteRecipientsDialog.newInstance(recipients);
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager());
    }

    @Override
    public void onRecipientsSelected(FriendList recipients) {
        this.recipients = recipients;
        // Runs again to rewrite the hint with the new names.
        setPrivate(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser sees results first. Anything it doesn't claim, or any result when no chooser
        // was opened, goes to the base class.
        if (imageChooser == null || !imageChooser.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onImageCropped(Bitmap bitmap) {
        image = bitmap;
        // Only the hint changes here; the bitmap is kept until the kite is made.
        views.thirdHintText.setText(R.string.create_kite_photo_added);
    }

    /**
     * A private kite needs recipients first. The place is the picked suggestion while the map
     * is still there, or else the address of the map's centre.
     */
    final void createKite() {
        // Opens the dialog instead of sending, so the kite goes out on a later press once someone
        // is chosen.
        if (privateKite && recipients.isEmpty()) {
            showRecipientsDialog();
            return;
        }
        final String message = views.descriptionEditText.getText().toString();
        // Target and message are captured now, so panning or typing during the address lookup
        // doesn't change what is sent.
        final LatLng target = getMap().getCameraPosition().target;
        // The progress dialog is shown before either branch, so both paths must end in
        // onKiteCreated or onKiteFailed to close it.
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.progress_creating_kite));
        // This is an exact comparison: the stored name is reused only if the camera target equals
        // the picked location, as it does right after the suggestion's move. selectedLocation
        // can't be null here, because only onSuggestionSelected sets it, together with
        // selectedAddress.
        if (selectedAddress != null && target.latitude == selectedLocation.latitude && target.longitude == selectedLocation.longitude) {
            sendKite(message, target, selectedAddress);
        } else {
            // Otherwise the place name is looked up for the map's centre, and sending waits for
            // the answer.
            new GetLocationStringTask(getActivity(), new GetLocationStringTask$Listener() {
                @Override
                public void onAddressResolved(String address) {
                    sendKite(message, target, address);
                }
            }).execute(target);
        }
    }

    final void sendKite(String message, LatLng target, String place) {
        if (privateKite) {
            // Only whether a photo exists is sent; the bitmap itself is uploaded later under the
            // returned id.
            new AddPrivateNoteTask(message, target.latitude, target.longitude, place, image != null, recipients, false,
                    new AddPrivateNoteTask$Listener() {
                        @Override
                        public void onPrivateNoteAdded(PrivateNote note, FriendList usersWithoutKites) {
                            // The new private kite is stored among the sent ones before the screen
                            // closes.
                            kitesManager.saveSentPrivateNotes(Arrays.asList(note));
                            // Those without the app are offered an invitation by SMS.
                            if (!usersWithoutKites.isEmpty() && isAdded()) {
                                // The isAdded test above guards getFragmentManager, since the
                                // answer may arrive after the screen is gone; the invitation is
                                // then skipped.
                                ShareDialog.newInstance(usersWithoutKites, true).show(getFragmentManager());
                            }
                            onKiteCreated(note.id);
                        }

                        @Override
                        public void onError() {
                            onKiteFailed();
                        }
                    }).execute();
        } else {
            new AddPublicNoteTask(message, target.latitude, target.longitude, place, image != null,
                    new AddPublicNoteTask$Listener() {
                        @Override
                        public void onPublicNoteAdded(PublicNote note) {
                            kitesManager.handlePublicNotes(Arrays.asList(note));
                            onKiteCreated(note.id);
                        }

                        @Override
                        public void onError() {
                            onKiteFailed();
                        }
                    }).execute();
        }
    }

    /**
     * The photo is queued for upload under the new kite's id.
     */
    final void onKiteCreated(String noteId) {
        // Called with the image field whether or not a photo was chosen.
        kitesManager.saveImageForUpload(noteId, image);
        // The progress dialog closes even if the fragment was detached; only popping needs
        // isAdded.
        progressDialog.dismiss();
        if (isAdded()) {
            ((KitesMainActivity) getActivity()).popFragment();
        }
    }

    final void onKiteFailed() {
        progressDialog.dismiss();
        // The screen keeps its text and settings, so pressing create again retries.
        showToast(R.string.kites_error_server_other);
    }
}
