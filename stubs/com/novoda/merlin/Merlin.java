// Small working replacement for Merlin: while bound, tells the registered callbacks about connectivity changes.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.novoda.merlin.registerable.bind.Bindable;
import com.novoda.merlin.registerable.connection.Connectable;
import com.novoda.merlin.registerable.disconnection.Disconnectable;

import java.util.ArrayList;
import java.util.List;

public class Merlin {
    private final Context context;
    private final List<Connectable> connectables;
    private final List<Disconnectable> disconnectables;
    private final List<Bindable> bindables;
    private BroadcastReceiver receiver;

    private Merlin(Context context, Builder builder) {
        this.context = context;
        this.connectables = builder.connectables;
        this.disconnectables = builder.disconnectables;
        this.bindables = builder.bindables;
    }

    public void registerConnectable(Connectable connectable) {
        registered(connectables, "Connectable").add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        registered(disconnectables, "Disconnectable").add(disconnectable);
    }

    public void registerBindable(Bindable bindable) {
        registered(bindables, "Bindable").add(bindable);
    }

    private static <T> List<T> registered(List<T> callbacks, String kind) {
        if (callbacks == null) throw new MerlinException("You must call Merlin.Builder.with" + kind + "Callbacks() before registering a " + kind);
        return callbacks;
    }

    /**
     * Checks only the active network's connected flag; Merlin itself also confirms the internet is
     * reachable.
     */
    private boolean connected() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Registers a broadcast receiver directly instead of binding MerlinService as Merlin does, so
     * the service plays no part here.
     */
    public void bind() {
        if (receiver != null) return; // already bound
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (connected()) {
                    if (connectables != null) for (Connectable connectable : connectables) connectable.onConnect();
                } else if (disconnectables != null) {
                    for (Disconnectable disconnectable : disconnectables) disconnectable.onDisconnect();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (bindables != null) for (Bindable bindable : bindables) bindable.onBind(new NetworkStatus(connected()));
    }

    public void unbind() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
    }

    public static class Builder {
        private List<Connectable> connectables;
        private List<Disconnectable> disconnectables;
        private List<Bindable> bindables;

        public Builder withConnectableCallbacks() { connectables = new ArrayList<>(); return this; }
        public Builder withDisconnectableCallbacks() { disconnectables = new ArrayList<>(); return this; }
        public Builder withBindableCallbacks() { bindables = new ArrayList<>(); return this; }

        public Merlin build(Context context) {
            return new Merlin(context, this);
        }
    }
}
