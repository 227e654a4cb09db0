/*
 * Browses notes page by page on the watch, using the connected phone as the source. Starting the
 * activity registers data and message listeners and asks for the first page. A success message
 * starts ProcessNotesTask, which scans the stored note data items, attaches any image already
 * present, drops notes the adapter already holds, and sorts the rest. The first result builds the
 * adapter, and each later result appends to it or marks the list complete. Image items that arrive
 * later are patched into matching notes. Star, pin, navigate and open-on-phone actions go back to
 * the node as messages.
 */
package com.zennevik.kites.wear.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zennevik.kites.R;
import com.zennevik.kites.wear.adapters.BrowseAdapter;
import com.zennevik.kites.wear.adapters.BrowseAdapter.RequestRefreshListener;
import com.zennevik.kites.wear.holdr.Holdr_ActivityBrowse;
import com.zennevik.kites.wear.model.PublicNoteWear;
import com.zennevik.kites.wear.views.KiteActionFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowseActivity extends KitesBaseActivity implements DataApi.DataListener,
        RequestRefreshListener
{
    Holdr_ActivityBrowse holder;
    BrowseAdapter adapter;
    /**
     * Set on the UI thread the first time a task result arrives. It decides whether a result
     * builds the adapter or is appended to it.
     */
    boolean hasAdapter;

    /**
     * Sent as the count half of every page request.
     */
    private static int pageSize = 20;
    /**
     * True from the moment a page request is sent until a success message arrives; while true,
     * onNearEnd sends nothing.
     */
    private boolean loadingMore;
    /**
     * Keeps the loading toast to one showing per activity instance.
     */
    private boolean loadingMessageShown;

    /**
     * Set when a follow-up scan finds no new notes. After that, onNearEnd stops requesting pages.
     */
    boolean allNotesLoaded;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);

        holder = new Holdr_ActivityBrowse(findViewById(android.R.id.content));
        // Only the loading view is visible until the first result or error arrives.
        holder.pager.setVisibility(View.GONE);
        holder.errorView.setVisibility(View.GONE);
        holder.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are registered before the first request is sent, so the reply can be received.
        Wearable.DataApi.addListener(getApiClient(), this);
        Wearable.MessageApi.addListener(getApiClient(), this);


        onNearEnd();
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleApiClient apiClient = getApiClient();

        if (apiClient != null) {
            Wearable.MessageApi.removeListener(apiClient, this);
            Wearable.DataApi.removeListener(apiClient, this);
        }
    }

    /**
     * Holds the activity explicitly and is static, so it does not capture the enclosing instance
     * implicitly.
     */
    private static class ProcessNotesTask extends AsyncTask {
        final BrowseActivity activity;

        private ProcessNotesTask(BrowseActivity activity) {
            this.activity = activity;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            final List list = new ArrayList();

            // Every stored data item is scanned, not just the last page. Notes left over from
            // earlier pages are filtered out below by id.
            DataItemBuffer dataItems = Wearable.DataApi.getDataItems(activity.
                    getApiClient()).await();


            for (DataItem dataItem : dataItems) {
                if (dataItem.getUri().getPath().startsWith("/DATA_BROWSE_RESPONSE_NOTES/")) {
                    DataMapItem noteDataMapItem = DataMapItem.fromDataItem(dataItem);
                    PublicNoteWear noteToAdd = PublicNoteWear.fromDataMap(noteDataMapItem.getDataMap());

                    // get the image


                    Uri noteImageUri = new Uri.Builder().scheme("wear").authority
                            (activity.getWearApplication().nodeId).path("/DATA_BROWSE_RESPONSE_NOTE_IMAGE/" +
                            noteToAdd.id).build();

                    // The image is a separate data item keyed by note id, under the node in nodeId.
                    // A note without one keeps a null image and can still receive it later through
                    // onDataChanged.
                    DataApi.DataItemResult result = Wearable.DataApi.getDataItem(activity.getApiClient(), noteImageUri).await();

                    DataItem noteImageDataItem = result.getDataItem();
                    if (noteImageDataItem != null) {

                        DataMapItem noteImageDataMapItem = DataMapItem.fromDataItem(noteImageDataItem);

                        noteToAdd.image = activity.loadNoteImage(noteImageDataMapItem.getDataMap().getAsset("DATA_NOTE_IMAGE"));
                    }


                    // Skipping ids the adapter already shows is what makes a repeat scan return an
                    // empty list. For example, if all 20 stored notes are already shown, the list
                    // comes back empty and allNotesLoaded is set.
                    if (activity.adapter == null || !activity.adapter.hasNoteId(noteToAdd.id)) {
                        list.add(noteToAdd);
                    }


                }
            }

            // Released after the loop, because each item has already been turned into a note
            // object.
            dataItems.release();

            return list;
        }

        @Override
        protected void onPostExecute(Object result) {
            final List list = (List) result;

            // Notes are ordered by PublicNoteWear's natural ordering before they reach the
            // adapter.
            Collections.sort(list);

            // now, create the adapter and load it up with the notes.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first result builds the adapter even when it is empty. Later results
                    // take the else branch.
                    if (!activity.hasAdapter) {
                        activity.hasAdapter = true;

                        activity.holder.pager.setVisibility(View.VISIBLE);
                        activity.holder.loadingView.setVisibility(View.GONE);
                        activity.holder.errorView.setVisibility(View.GONE);

                        activity.adapter = new BrowseAdapter(activity.getFragmentManager(), activity, list);
                        // The adapter reports refresh requests back to this activity.
                        activity.adapter.requestRefreshListener = activity;
                        activity.holder.pager.setAdapter(activity.adapter);
                        activity.holder.pager.setOnPageChangeListener(activity.adapter);
                    } else {
                        if (list != null) {
                            // An empty follow-up result means there is nothing left to fetch.
                            if (list.size() == 0) {
                                activity.allNotesLoaded = true;
                            } else {
                                activity.adapter.addNotes(list);
                            }

                        }
                    }


                }
            });
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            // The prefix has no trailing slash, so it matches the image paths that
            // ProcessNotesTask looks up.
            if (event.getDataItem().getUri().getPath().startsWith("/DATA_BROWSE_RESPONSE_NOTE_IMAGE")) {
                DataMap map = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();

                final String noteId = map.getString("DATA_NOTE_ID");
                final Bitmap loadNoteImage = loadNoteImage(map.getAsset("DATA_NOTE_IMAGE"));

                if (adapter != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BrowseAdapter browseAdapter = adapter;
                            // A null image leaves the notes untouched. Every note with a matching
                            // id gets the image, and the adapter is refreshed after each match.
                            if (loadNoteImage != null) {
                                for (PublicNoteWear note : (List<PublicNoteWear>) browseAdapter.notes) {
                                    if (note.id.equals(noteId)) {
                                        note.image = loadNoteImage;
                                        browseAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
                }
            } else if (event.getDataItem().getUri().getPath().startsWith("/DATA_CURRENT_LOCATION")) {

            }

        }
        // Safe to release here, because the queued runnables captured only the id string and the
        // bitmap, never buffer entries.
        dataEvents.release();
    }

    /**
     * Returns null for a null asset, a missing stream, a failed decode or an OutOfMemoryError. The
     * await blocks the calling thread until the file descriptor is ready.
     */
    public final Bitmap loadNoteImage(Asset asset) {
        Bitmap bitmap = null;

        if (asset != null) {
            try {
                DataApi.GetFdForAssetResult
                        result = Wearable.DataApi.getFdForAsset(getApiClient(), asset).await();

                InputStream assetInputStream = result.getInputStream();
                if (assetInputStream != null) {
                    try {
                        bitmap = BitmapFactory.decodeStream(assetInputStream);
                    } finally {
                        // Closing in finally releases the stream even if decoding throws.
                        assetInputStream.close();
                    }
                }
            } catch (IOException e) {
                // only closing failed; a decoded image is kept
            } catch (OutOfMemoryError oom) {
                // let it go
                bitmap = null;
            }
        }

        return bitmap;
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // The success message carries no notes; they arrive as data items, so the task rescans
        // them. Clearing loadingMore lets the next page be requested.
        if (messageEvent.getPath().equals("MESSAGE_BROWSE_RESPONSE_SUCCESS")) {
            loadingMore = false;
            new ProcessNotesTask(this).execute();
        } else if (messageEvent.getPath().equals("MESSAGE_BROWSE_RESPONSE_ERROR")) {

            // The payload is decoded with the platform default charset and shown as it is.
            final String errorMessage = new String(messageEvent.getData());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    holder.errorText.setText(errorMessage);
                    holder.errorView.setVisibility(View.VISIBLE);
                    holder.loadingView.setVisibility(View.GONE);
                    holder.pager.setVisibility(View.GONE);
                }
            });


        }
    }

    @Override
    public void onAction(String noteId, KiteActionFragment.Action action) {
        // Each handled action sets a message path and a confirmation animation. Any other action
        // returns before anything is sent.
        String path = null;
        int confirmType = -1;

        PublicNoteWear theNote = null;

        // Finds the note with this id in the adapter's list, so its flags can be updated locally.
        for (PublicNoteWear note : (List<PublicNoteWear>) adapter.notes) {
            if (note.id.equals(noteId)) {
                theNote = note;
                break;
            }
        }



        switch (action) {
            case STAR:
                path = "MESSAGE_NOTE_ACTION_STAR";
                confirmType = ConfirmationActivity.SUCCESS_ANIMATION;

                theNote.starred = true;

                break;
            case UNSTAR:
                path = "MESSAGE_NOTE_ACTION_UNSTAR";
                confirmType = ConfirmationActivity.SUCCESS_ANIMATION;

                theNote.starred = false;
                break;
            case PIN:
                path = "MESSAGE_NOTE_ACTION_PIN";
                confirmType = ConfirmationActivity.SUCCESS_ANIMATION;

                theNote.pinned = true;
                break;
            case UNPIN:
                path = "MESSAGE_NOTE_ACTION_UNPIN";
                confirmType = ConfirmationActivity.SUCCESS_ANIMATION;

                theNote.pinned = false;


                break;

            case NAVIGATE:

                // The navigate payload is widened to id, latitude and longitude. For example, id
                // n1 at 59.9, 10.7 is sent as "n1,59.9,10.7".
                noteId = noteId + "," + theNote.latitude + "," + theNote.longitude;

                // start navigation to the note's location
                Uri gmaps = Uri.parse("google.navigation://?q=" + theNote.latitude + "," + theNote.longitude);
                Intent mapsIntent = new Intent(Intent.ACTION_VIEW, gmaps);
                // FLAG_ACTIVITY_NEW_TASK starts the navigation activity in its own task.
                mapsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mapsIntent);

                path = "MESSAGE_NOTE_ACTION_NAVIGATE";
                confirmType = ConfirmationActivity.OPEN_ON_PHONE_ANIMATION;

                break;
            case OPEN_IN_PHONE:
                path = "MESSAGE_NOTE_ACTION_OPEN_ON_PHONE";
                confirmType = ConfirmationActivity.OPEN_ON_PHONE_ANIMATION;

                break;
            default:
                return;
        }

        // Note actions read nodeId directly, whereas page requests go through getNodeId().
        byte[] noteIdBytes = noteId.getBytes();
        // The message is sent without waiting for its result.
        Wearable.MessageApi.sendMessage(getApiClient(), getWearApplication().nodeId, path, noteIdBytes);

        if (confirmType != -1) {
            Intent intent = new Intent(this, ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, confirmType);
            startActivity(intent);
        }

        // Refreshes the pager so the star and pin flags changed above are shown.
        adapter.notifyDataSetChanged();

        if (action == KiteActionFragment.Action.OPEN_IN_PHONE) {

            // jump back to the first column of the current row
            GridViewPager pager = holder.pager;
            // getCurrentItem returns a point whose y is the row; column 0 is that row's first
            // page.
            int row = holder.pager.getCurrentItem().y;
            pager.setCurrentItem(row, 0);
        } else if (action == KiteActionFragment.Action.NAVIGATE) {
            // Ends browsing and passes RESULT_EXIT to the activity that started this one.
            setResult(MainActivity.RESULT_EXIT);
            finish();
        }
    }


    @Override
    public void onNearEnd() {
        // Only one page request is in flight at a time, and none are sent once every note has been
        // loaded.
        if (!loadingMore && !allNotesLoaded) {
            loadingMore = true;

            // With no adapter yet the start index is 0. Otherwise it is the adapter's row count,
            // so a value of 40 produces "40,20".
            int lastIndex = adapter == null ? 0 : adapter.getRowCount();

            // The request payload is "start,count", such as "0,20" for the first page.
            String pageInfo = new StringBuilder()
                    .append(lastIndex).append(",").append(pageSize).toString();
            Wearable.MessageApi.sendMessage(getApiClient(),
                    getNodeId(),
                    "MESSAGE_BROWSE", pageInfo.getBytes());
        }
    }

    @Override
    public void onLastPageReached() {
        // Shown only on the first call; later calls do nothing.
        if (!loadingMessageShown) {
            loadingMessageShown = true;
            Toast.makeText(this, getString(R.string.wear_browse_loading), Toast.LENGTH_LONG).show();
        }
    }
}
