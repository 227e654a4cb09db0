/*
 * Each watch message arrives in onMessageReceived and is dispatched by its path. The answer goes
 * through reply to the sending node, with a path naming success or error and an optional text.
 * Browse results are not sent as messages: notes and their images are written to the Wearable data
 * layer as data items, and a message only announces that the page is ready. One GoogleApiClient,
 * connected in onCreate and disconnected in onDestroy, is shared by every send. Server work goes
 * through BackendTask subclasses and KitesManager, and their callbacks send the replies.
 */
package com.zennevik.kites.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.squareup.picasso.Picasso;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.backend.main.BrowseByDistanceTask;
import com.zennevik.kites.backend.main.BrowseByDistanceTask$Listener;
import com.zennevik.kites.backend.note.AddPublicNoteTask;
import com.zennevik.kites.backend.note.AddPublicNoteTask$Listener;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.tasks.GetLocationStringTask;
import com.zennevik.kites.tasks.GetLocationStringTask$Listener;
import com.zennevik.library.LoggingHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * The phone side of the wear app: answers the watch's messages (init, browse, create, navigate to
 * the nearest kite) and carries out its note actions with the signed-in user's session. Locations
 * are the phone's last known one.
 */
public class KitesWearableService extends WearableListenerService {
    /**
     * Edge in pixels of the note images sent to the watch.
     */
    private static final int WEAR_IMAGE_SIZE = 320;

    @Inject KitesApplication application;
    @Inject KitesManager kitesManager;

    private GoogleApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        KitesApplication.getInstance().inject(this);
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        apiClient.connect();
    }

    @Override
    public void onDestroy() {
        apiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent event) {
        final String node = event.getSourceNodeId();
        String path = event.getPath();
        // Decoded with the platform default charset, the same one reply uses for getBytes.
        String data = event.getData() == null ? null : new String(event.getData());

        if (path.equals("MESSAGE_INIT")) {
            // INIT only checks that a user is signed in and needs no network.
            reply(node, application.getUsername() != null ? "MESSAGE_INIT_RESPONSE_SUCCESS" : "MESSAGE_INIT_RESPONSE_NOT_LOGGED_IN", null);
        } else if (path.equals("MESSAGE_BROWSE")) {
            // "start,count", e.g. "20,20" asks for the second page of twenty.
            String[] page = data.split(",");
            // start is the offset given to the server and also decides whether older items are
            // cleared. count is the page size.
            browse(node, Integer.parseInt(page[0]), Integer.parseInt(page[1]));
        } else if (path.equals("MESSAGE_CREATE")) {
            create(node, data);
        } else if (path.equals("MESSAGE_NAVIGATE_TO_NEAREST")) {
            navigateToNearest(node);
        } else if (path.equals("MESSAGE_NOTE_ACTION_STAR") || path.equals("MESSAGE_NOTE_ACTION_UNSTAR")) {
            // data is the note id. With a null listener, no reply is sent to the watch for star,
            // unstar, pin or unpin.
            kitesManager.sendStarRequest(data, path.equals("MESSAGE_NOTE_ACTION_STAR"), null);
        } else if (path.equals("MESSAGE_NOTE_ACTION_PIN") || path.equals("MESSAGE_NOTE_ACTION_UNPIN")) {
            kitesManager.sendPinRequest(data, path.equals("MESSAGE_NOTE_ACTION_PIN"), null);
        } else if (path.equals("MESSAGE_NOTE_ACTION_OPEN_ON_PHONE")) {
            Intent intent = new Intent(this, KitesMainActivity.class);
            intent.putExtra("EXTRA_KITE_ID", data);
            // A service has no task of its own to start an activity into, so NEW_TASK is needed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (path.equals("MESSAGE_NOTE_ACTION_NAVIGATE")) {
            // "id,lat,lon"
            String[] note = data.split(",");
            // Only fields 1 and 2, the coordinates, are passed on to navigation.
            navigate(Double.parseDouble(note[1]), Double.parseDouble(note[2]));
        }
    }

    private void reply(String node, String path, String text) {
        // The returned PendingResult is not awaited. The message goes out asynchronously on the
        // shared client.
        Wearable.MessageApi.sendMessage(apiClient, node, path, text == null ? null : text.getBytes());
    }

    /**
     * Null when the phone has no location yet; the watch is then told so with errorPath.
     */
    private Location getLocation(String node, String errorPath) {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // PASSIVE_PROVIDER returns the latest fix any app obtained without turning on a location
        // source. It may be old, or null if there is none.
        Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (location == null) {
            reply(node, errorPath, getString(R.string.wear_error_no_location));
        }
        return location;
    }

    private void navigate(double latitude, double longitude) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation://?q=" + latitude + "," + longitude));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Stores each note, and the image of each note that has one, as data items, then tells the
     * watch that the page is there.
     */
    private void browse(final String node, final int start, int count) {
        final Location location = getLocation(node, "MESSAGE_BROWSE_RESPONSE_ERROR");
        if (location == null) return;
        // Asks for count notes from offset start, in the order of the by-distance browse.
        new BrowseByDistanceTask(location, count, null, start, new BrowseByDistanceTask$Listener() {
            @Override
            public void onNotesLoaded(final List<PublicNote> notes) {
                // onNotesLoaded runs on the main thread. The await and the image downloads below
                // block, so they move to the thread pool.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // The watch shows every stored note item, so a first page drops those of
                        // an earlier browse.
                        if (start == 0) {
                            // await blocks this worker thread until the items are read. The buffer
                            // is released after the loop.
                            DataItemBuffer items = Wearable.DataApi.getDataItems(apiClient).await();
                            for (DataItem item : items) {
                                // The prefix matches both note items
                                // (/DATA_BROWSE_RESPONSE_NOTES/id) and image items
                                // (/DATA_BROWSE_RESPONSE_NOTE_IMAGE/id), so both kinds are
                                // cleared.
                                if (item.getUri().getPath().startsWith("/DATA_BROWSE_RESPONSE_NOTE")) {
                                    Wearable.DataApi.deleteDataItems(apiClient, item.getUri());
                                }
                            }
                            items.release();
                        }
                        for (PublicNote note : notes) {
                            putNote(location, note);
                        }
                        // Sent after a putDataItem call has been issued for every note and image
                        // of the page.
                        reply(node, "MESSAGE_BROWSE_RESPONSE_SUCCESS", null);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onNetworkError() {
                reply(node, "MESSAGE_BROWSE_RESPONSE_ERROR", getString(R.string.kites_error_network_other));
            }

            @Override
            public void onError() {
                reply(node, "MESSAGE_BROWSE_RESPONSE_ERROR", getString(R.string.kites_error_could_not_load_notes));
            }
        }).execute();
    }

    /**
     * Runs off the main thread: the image is downloaded here.
     */
    private void putNote(Location location, PublicNote note) {
        // distanceBetween writes metres into element 0. A one-element array is enough when no
        // bearings are wanted.
        float[] distance = new float[1];
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), note.latitude, note.longitude, distance);

        // The path ends in the note id, so browsing the same note again overwrites its item
        // instead of adding a second one.
        PutDataMapRequest request = PutDataMapRequest.create("/DATA_BROWSE_RESPONSE_NOTES/" + note.id);
        DataMap map = request.getDataMap();
        map.putString("DATA_NOTE_ID", note.id);
        map.putString("DATA_NOTE_TEXT", note.text);
        map.putString("DATA_NOTE_SENDER", note.senderName);
        map.putDouble("DATA_NOTE_LATITUDE", note.latitude);
        map.putDouble("DATA_NOTE_LONGITUDE", note.longitude);
        // Distance in metres from the phone's location at browse time.
        map.putDouble("DATA_NOTE_DISTANCE", distance[0]);
        map.putBoolean("DATA_NOTE_IS_PINNED", note.pinned);
        map.putBoolean("DATA_NOTE_IS_STARRED", note.starred);
        Wearable.DataApi.putDataItem(apiClient, request.asPutDataRequest());

        if (note.hasImage()) {
            try {
                // get() blocks until the download finishes. The URL asks for an image resized to
                // WEAR_IMAGE_SIZE pixels.
                Bitmap bitmap = Picasso.with(this).load(ImageHelper.getResizedImageUrl(note.imageUrl, WEAR_IMAGE_SIZE)).get();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG at quality 80 keeps the asset small, and the watch receives bytes rather
                // than a URL.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

                // A separate item from the note's own, so the note item is stored even when its
                // image download fails.
                PutDataMapRequest imageRequest = PutDataMapRequest.create("/DATA_BROWSE_RESPONSE_NOTE_IMAGE/" + note.id);
                imageRequest.getDataMap().putString("DATA_NOTE_ID", note.id);
                imageRequest.getDataMap().putAsset("DATA_NOTE_IMAGE", Asset.createFromBytes(bytes.toByteArray()));
                Wearable.DataApi.putDataItem(apiClient, imageRequest.asPutDataRequest());
            } catch (IOException e) {
                // The card keeps the default background.
                LoggingHelper.logException(e);
            }
        }
    }

    /**
     * Posts the spoken text as a public kite at the phone's location, with the place found there.
     */
    private void create(final String node, final String text) {
        final Location location = getLocation(node, "MESSAGE_CREATE_RESPONSE_ERROR");
        if (location == null) return;
        // Built before the address lookup so onAddressResolved can hand it to AddPublicNoteTask.
        final AddPublicNoteTask$Listener listener = new AddPublicNoteTask$Listener() {
            @Override
            public void onPublicNoteAdded(PublicNote note) {
                reply(node, "MESSAGE_CREATE_RESPONSE_SUCCESS", null);
            }

            @Override
            public void onNetworkError() {
                reply(node, "MESSAGE_CREATE_RESPONSE_ERROR", getString(R.string.kites_error_network_other));
            }

            @Override
            public void onError() {
                reply(node, "MESSAGE_CREATE_RESPONSE_ERROR", getString(R.string.kites_error_server_other));
            }
        };
        // The note is posted only from onAddressResolved, so the address lookup always comes
        // before the server call.
        new GetLocationStringTask(this, new GetLocationStringTask$Listener() {
            @Override
            public void onAddressResolved(String address) {
                new AddPublicNoteTask(text, location.getLatitude(), location.getLongitude(), address, false, listener).execute();
            }
        }).execute(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /**
     * Replies "lat,lng" of the nearest public kite and starts navigation to it on the phone.
     */
    private void navigateToNearest(final String node) {
        Location location = getLocation(node, "MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_ERROR");
        if (location == null) return;
        // A page of size 1 from offset 0: the first note of the by-distance browse is taken as the
        // nearest.
        new BrowseByDistanceTask(location, 1, null, 0, new BrowseByDistanceTask$Listener() {
            @Override
            public void onNotesLoaded(List<PublicNote> notes) {
                // An empty page means no public kite was found, and the watch gets an error text.
                if (notes.isEmpty()) {
                    reply(node, "MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_ERROR", getString(R.string.wear_error_no_kites_nearby));
                } else {
                    PublicNote nearest = notes.get(0);
                    navigate(nearest.latitude, nearest.longitude);
                    // Navigation starts on the phone before the watch is told. For a kite at
                    // 52.37, 4.89 the reply text is "52.37,4.89".
                    reply(node, "MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_SUCCESS", nearest.latitude + "," + nearest.longitude);
                }
            }

            @Override
            public void onNetworkError() {
                reply(node, "MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_ERROR", getString(R.string.kites_error_network_other));
            }

            @Override
            public void onError() {
                reply(node, "MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_ERROR", getString(R.string.kites_error_could_not_load_notes));
            }
        }).execute();
    }
}
