/*
 * Collects notification settings through chained calls and static fields, then posts them. show()
 * passes them to a NotificationHelper$ShowNotificationTask, which loads any images and posts the
 * notification. Title, big picture URL, extras and actions are set through methods, while text,
 * notificationId, playSound and largeIconUrl are public fields assigned directly. The static
 * cancel methods remove posted notifications through the system NotificationManager.
 */
package com.zennevik.kites.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zennevik.kites.activities.KitesMainActivity;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    private Context context;
    public int notificationId;
    public String text;
    private String title;
    public boolean playSound;
    public String largeIconUrl;
    private String bigPictureUrl;
    private Bundle extras;

    private Class<?> activityClass;

    private List<NotificationCompat.Action> actions;
    private List<NotificationCompat.Action> wearableActions;

    public static NotificationHelper create(Context context) {
        return new NotificationHelper(context);
    }

    public static void cancel(Context context, int id) {
        getNotificationManager(context).cancel(id);
    }

    public static void cancelAll(Context context) {
        getNotificationManager(context).cancelAll();
    }

    static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private NotificationHelper(Context context) {
        this.context = context;

        this.text = null;
        this.title = null;
        // Every notification that keeps this default id replaces the previous one that kept it.
        this.notificationId = 711;
        this.largeIconUrl = null;

        this.playSound = false;

        // Extras start empty and end up on the intent that a tap on the notification delivers.
        this.extras = new Bundle();
        this.actions = new ArrayList<>();
        this.wearableActions = new ArrayList<>();

        this.activityClass = KitesMainActivity.class; // default
    }

    public final NotificationHelper setTitle(CharSequence title) {
        // A null title throws here, because toString() is called on it.
        this.title = title.toString();
        return this;
    }

    public final NotificationHelper setBigPictureUrl(String bigPictureUrl) {
        // A null or empty URL is ignored, so any earlier value stays.
        if (!StringUtil.isEmpty(bigPictureUrl)) {
            this.bigPictureUrl = bigPictureUrl;
        }
        return this;
    }

    public final NotificationHelper addExtra(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public final NotificationHelper addFlag(String key) {
        // A flag is stored as a boolean extra that is always true. The receiver tests only for its
        // presence.
        extras.putBoolean(key, true);
        return this;
    }

    public final NotificationHelper addAction(int icon, String title, String action, String actionExtra) {
        Intent intent = new Intent("com.zennevik.kites.ACTION_INTERNAL_NOTIFICATION");
        intent.putExtra("EXTRA_INTERNAL_ACTION", action);
        intent.putExtra("EXTRA_INTERNAL_ACTION_EXTRA", actionExtra);
        // Broadcasts without a package no longer reach receivers declared in the manifest.
        intent.setPackage(context.getPackageName());

        // The request code is the hash of action + actionExtra, for example "reply" + "42" hashes
        // "reply42". Distinct pairs therefore get distinct PendingIntents, because extras alone do
        // not tell PendingIntents apart. A null part is concatenated as "null".
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (action + actionExtra).hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);

        actions.add(new NotificationCompat.Action(icon, title, pendingIntent));

        return this;
    }

    public final void show() {
        // The task keeps these same Bundle and list references. Changes made to them after show()
        // can still reach the notification until onPostExecute builds it.
        new NotificationHelper$ShowNotificationTask(context, extras, title, text, notificationId, playSound,
                largeIconUrl, bigPictureUrl,
                activityClass, actions, wearableActions).execute();
    }
}
