/*
 * Asks the paired node for a location and starts navigation to it. onStart registers this activity
 * for messages and sends MESSAGE_NAVIGATE_TO_NEAREST to the stored node id. A success reply
 * carries "lat,lng" text, which is parsed into a google.navigation URI and started. The
 * open-on-phone confirmation follows, then RESULT_EXIT and finish, so MainActivity closes too. An
 * error reply shows its text through ShowErrorTask on the UI thread.
 */
package com.zennevik.kites.wear.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zennevik.kites.R;
import com.zennevik.kites.wear.holdr.Holdr_ActivityNavigate;

public class NavigateActivity extends KitesBaseActivity {
    Holdr_ActivityNavigate holder;

    @Override
    public final void onMessageReceived(final MessageEvent event) {
        if (event.getPath().equals("MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_SUCCESS")) {
            // Create a Uri from an intent string. Use the result to create an Intent.
            String[] location = new String(event.getData()).split(",");
            double lat, lng;
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
            Uri gmmIntentUri = Uri.parse("google.navigation://?q=" + lat + "," + lng);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // NEW_TASK starts the map view in its own task, apart from this activity.
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mapIntent);

            Intent intent = new Intent(NavigateActivity.this, ConfirmationActivity.class);
            intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
            startActivity(intent);

            // MainActivity.onActivityResult finishes when it receives this code.
            setResult(MainActivity.RESULT_EXIT);
            finish();
        } else if (event.getPath().equals("MESSAGE_NAVIGATE_TO_NEAREST_RESPONSE_ERROR")){
            final String message = new String(event.getData());
            runOnUiThread(new ShowErrorTask(this, message));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate);
        holder = new Holdr_ActivityNavigate(findViewById(android.R.id.content));
        holder.errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart () {
        super.onStart();
        // The listener is added before the request goes out, so the reply reaches this activity;
        // onStop removes it.
        Wearable.MessageApi.addListener(getApiClient(), this);
        Wearable.MessageApi.sendMessage(getApiClient(), getNodeId(), "MESSAGE_NAVIGATE_TO_NEAREST", null);
    }

    @Override protected void onStop () {
        super.onStop();
        if (getApiClient() != null) { Wearable.MessageApi.removeListener(getApiClient(), this); }
    }

    static class ShowErrorTask implements Runnable {
        final NavigateActivity activity;
        final String message;

        ShowErrorTask(NavigateActivity activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        @Override
        public void run() {
            // Swaps the loading view for the node's error message and fades it in.
            activity.holder.loadingView.setVisibility(View.GONE);
            activity.holder.errorText.setText(message);
            activity.holder.errorView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
            activity.holder.errorView.startAnimation(animation);
        }
    }
}
