/*
 * Entry screen that connects to the paired node and, once the node answers, offers a menu that
 * starts the browse, create and navigate screens. onStart connects the shared API client and
 * places a ConnectionListener on the application. On connect, that listener registers this
 * activity for messages and sends MESSAGE_INIT to every connected node through SendInitCallback. A
 * success reply stores the replying node's id and posts ShowListTask, which fills the list and
 * enables clicks. A not-logged-in reply or a failed connection shows the error view instead. A
 * child screen that finishes with RESULT_EXIT closes this screen as well.
 */
package com.zennevik.kites.wear.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.zennevik.kites.R;
import com.zennevik.kites.wear.KitesWearApplication;
import com.zennevik.kites.wear.adapters.MainAdapter;
import com.zennevik.kites.wear.holdr.Holdr_ActivityMain;
import com.zennevik.kites.wear.model.MainListItem;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends KitesBaseActivity implements WearableListView.ClickListener {
    /**
     * Result code a child sets to close the menu as well. NavigateActivity sets it after starting
     * navigation.
     */
    public static int RESULT_EXIT = 100711;

    Holdr_ActivityMain holder;

    @Override
    public final void onMessageReceived (final MessageEvent event) {
        // A reply on any other path leaves the loading view showing.
        if (event.getPath().equals("MESSAGE_INIT_RESPONSE_SUCCESS")) {
            // The source node is stored as nodeId, which getNodeId later returns for every child request.
            getWearApplication().nodeId = event.getSourceNodeId();
            runOnUiThread(new ShowListTask(this));
        } else if (event.getPath().equals("MESSAGE_INIT_RESPONSE_NOT_LOGGED_IN")) {
            runOnUiThread(new ShowNotLoggedInTask(this));
        }
    }

    @Override
    public final void onClick(WearableListView.ViewHolder viewHolder) {
        // Positions 0 to 2 match the item order built in ShowListTask. Any other position does
        // nothing.
        int clicked = viewHolder.getPosition();
        switch (clicked) {
            case 0:
                // All three children use request code 1000. onActivityResult looks only at the
                // result code.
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
        // For example, NavigateActivity sets RESULT_EXIT and finishes, so control returns here and
        // the menu closes too. Any other result goes to the default handling.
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
        // A new listener is stored on each start and replaces the one from an earlier start, so
        // the application reports connection changes to this instance.
        KitesWearApplication.OnApiClientConnectedListener listener = application.connectionListener = new ConnectionListener(this);
        // report right away when the client is already connected, otherwise connect it
        if (application.apiClient.isConnected()) {
            // The client is already connected, so the listener is called directly and init is sent
            // without waiting.
            listener.onConnectionChanged(true);
        }
        // Connect is skipped while a connection is already in progress, so it is not started
        // twice.
        if (!application.apiClient.isConnected() && !application.apiClient.isConnecting()) {
            application.apiClient.connect();
        }
    }

    @Override protected void onStop () {
        super.onStop();
        // The message listener is registered in ConnectionListener on connect and removed here.
        if (getApiClient() != null) { Wearable.MessageApi.removeListener(getApiClient(), this); }
    }

    static class ConnectionListener implements KitesWearApplication.OnApiClientConnectedListener {
        final MainActivity activity;

        ConnectionListener(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onConnectionChanged(boolean connected) {
            if (!connected) {
                // The failure view is posted to the UI thread because this callback may arrive on
                // another thread.
                activity.runOnUiThread(new ShowConnectionFailedTask(activity));
            } else {
                // The listener is registered before init is sent, so the reply cannot arrive
                // unheard.
                Wearable.MessageApi.addListener(activity.getApiClient(), activity);
                Wearable.NodeApi.getConnectedNodes(activity.getApiClient()).setResultCallback(new SendInitCallback(this));
            }
        }

        static class SendInitCallback implements ResultCallback {
            final ConnectionListener listener;

            SendInitCallback(ConnectionListener listener) {
                this.listener = listener;
            }

            @Override
            public final void onResult(final Result result) {
                // The raw ResultCallback receives the result of getConnectedNodes, hence the cast.
                List<Node> connectedNodes = ((NodeApi.GetConnectedNodesResult) result).getNodes();
                // An empty node list sends nothing, and the loading view stays. With several
                // nodes, each success reply overwrites nodeId, so the last one to answer wins.
                for (Node node: connectedNodes) {
                    Wearable.MessageApi.sendMessage(listener.activity.getApiClient(), node.getId(), "MESSAGE_INIT", null);
                }
            }
        }
    }

    static class ShowListTask implements Runnable {
        final MainActivity activity;

        ShowListTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The order of the items fixes the click positions: 0 browse, 1 create, 2 navigate.
            List<MainListItem> items = new ArrayList<>();
            String browseText = activity.getString(R.string.wear_main_browse);
            items.add(new MainListItem(R.drawable.ic_action_public, browseText));
            String createText = activity.getString(R.string.wear_main_create);
            items.add(new MainListItem(R.drawable.ic_action_create, createText));
            String navigateText = activity.getString(R.string.wear_main_navigate);
            items.add(new MainListItem(R.drawable.ic_action_navigate, navigateText));
            activity.holder.list.setAdapter(new MainAdapter(activity, items));
            // Clicks are enabled only here, so no child screen can start before the nodeId is stored.
            activity.holder.list.setClickListener(activity);
            activity.holder.loadingView.setVisibility(View.GONE);
        }
    }

    static class ShowConnectionFailedTask implements Runnable {
        final MainActivity activity;

        ShowConnectionFailedTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Swaps the loading view for the connection-failed text.
            activity.holder.loadingView.setVisibility(View.GONE);
            activity.holder.errorText.setText(activity.getString(R.string.wear_connecting_result_failed));
            activity.holder.errorView.setVisibility(View.VISIBLE);
        }
    }

    static class ShowNotLoggedInTask implements Runnable {
        final MainActivity activity;

        ShowNotLoggedInTask(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Swaps the loading view for the not-logged-in text. The list stays without a click
            // listener, so no child screen can be opened.
            activity.holder.loadingView.setVisibility(View.GONE);
            activity.holder.errorText.setText(activity.getString(R.string.wear_connecting_result_not_logged_in));
            activity.holder.errorView.setVisibility(View.VISIBLE);
        }
    }
}
