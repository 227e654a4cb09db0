/*
 * Copies the received intent with its action and extras and redirects it to KitesService by
 * setting the component class. GcmReceiver inherits exactly this behaviour.
 */
package com.zennevik.kites.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the broadcasts KitesService handles (boot, notification buttons) to it unchanged; the
 * service dispatches them by action.
 */
public class KitesReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(intent).setClass(context, KitesService.class));
    }
}
