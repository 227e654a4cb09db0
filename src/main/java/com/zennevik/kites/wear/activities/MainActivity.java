package com.zennevik.kites.wear.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zennevik.kites.R;
import com.zennevik.kites.wear.KitesWearApplication;
import com.zennevik.kites.wear.holdr.Holdr_ActivityMain;

/**
 * Entry screen. It sends MESSAGE_INIT to connected nodes and shows the Browse, Create and Navigate
 * list after a success reply.
 */
public class MainActivity extends KitesBaseActivity implements WearableListView.ClickListener {
    /**
     * Child screens return this code to close the app too. NavigateActivity does so after starting
     * navigation.
     */
    public static int RESULT_EXIT = 100711;

    Holdr_ActivityMain holder;

    @Override
    public final void onMessageReceived (final MessageEvent event) {
        new StringBuilder().append("got message: ").append(event.getPath());
        if (event.getPath().equals("MESSAGE_INIT_RESPONSE_SUCCESS")) {
            new StringBuilder().append("successfully initiated with node: ").append(event.getSourceNodeId());
            // The source node is stored as token, which getNodeId later returns for every child request.
            getWearApplication().token = event.getSourceNodeId();
            runOnUiThread(new MainActivity$2(this));
        } else if (event.getPath().equals("MESSAGE_INIT_RESPONSE_NOT_LOGGED_IN")) {
            runOnUiThread(new MainActivity$4(this));
        }
    }

    @Override
    public final void onClick(WearableListView.ViewHolder viewH) {
        // Positions 0 to 2 match the item order built in MainActivity$2. Any other position does
        // nothing.
        int clicked = viewH.getPosition();
        switch (clicked) {
            case 0:
                startActivityForResult(new Intent(this, BrowseActivity.class), 1000);
                break;
            case 1:
                startActivityForResult(new Intent(this, CreateActivity.class), 1000);
                break;
            case 2:
                startActivityForResult(new Intent(this, NavigateActivity.class), 1000);
                break;
        }
    }

    @Override
    public final void onTopEmptyRegionClick() {
        Toast.makeText(this, "Why you click empty??", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_EXIT from any child closes this screen as well. Other results get the default
        // handling.
        if (resultCode == RESULT_EXIT) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        holder = new Holdr_ActivityMain(findViewById(android.R.id.content));
        holder.errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart () {
        super.onStart();
        getWearApplication().connectApiClient();
        KitesWearApplication application = getWearApplication();
        // The listener is stored on the application, replacing any earlier one, and is also called
        // directly when already connected.
        KitesWearApplication.OnApiClientConnectedListener listener = application.connectionListener = new MainActivity$1(this);
        // report right away when the client is already connected, otherwise connect it
        if (application.apiClient.isConnected()) {
            listener.onConnectionChanged(true);
        }
        if (!application.apiClient.isConnected() && !application.apiClient.isConnecting()) {
            application.apiClient.connect();
        }
    }

    @Override protected void onStop () {
        super.onStop();
        // The message listener is registered in MainActivity$1 on connect and removed here.
        if (getApiClient() != null) { Wearable.MessageApi.removeListener(getApiClient(), this); }
    }
}
