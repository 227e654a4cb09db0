// Stand-in for Play services GoogleCloudMessaging: register hands out a registration id made here; pushes arrive only when a test calls deliver.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static GoogleCloudMessaging instance;
    private String registrationId;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) instance = new GoogleCloudMessaging();
        return instance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        // Never throws IOException and works on the main thread, while the Play services register
        // refuses the main thread.
        if (registrationId == null) registrationId = senderIds[0] + ":" + UUID.randomUUID();
        return registrationId;
    }

    /**
     * Sends a downstream message to the app the way Play services does: a RECEIVE broadcast to the
     * app's package, carrying the message's data as extras.
     */
    public void deliver(Context context, Bundle data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtras(data);
        context.sendBroadcast(intent);
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }
}
