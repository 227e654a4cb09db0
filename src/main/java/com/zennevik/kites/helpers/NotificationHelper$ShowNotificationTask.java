/*
 * Builds and posts one system notification in two phases of an AsyncTask. doInBackground downloads
 * the optional big picture and large icon with blocking Picasso calls and stores them in fields.
 * onPostExecute, which runs afterwards on the main thread, reads those fields together with the
 * constructor values to build the notification. A tap opens activityClass with the extras, and the
 * notification is posted under notificationId. An AsyncTask executes only once, so each
 * notification needs a new instance.
 */
package com.zennevik.kites.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zennevik.kites.R;
import com.zennevik.library.LoggingHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class NotificationHelper$ShowNotificationTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String title;
    private String text;
    private int notificationId;
    private boolean playSound;
    private String largeIconUrl;
    private String bigPictureUrl;
    private Bitmap largeIcon;
    private Bitmap bigPicture;
    private Bundle extras;
    private Class<?> activityClass;

    private List<NotificationCompat.Action> actions;
    private List<NotificationCompat.Action> wearableActions;

    public NotificationHelper$ShowNotificationTask(Context context, Bundle extras, String title, String text, int notificationId, boolean playSound,
                                                   String largeIconUrl, String bigPictureUrl,
                                                   Class<?> activityClass, List<NotificationCompat.Action> actions, List<NotificationCompat.Action> wearableActions) {
        this.context = context;
        this.extras = extras;
        this.title = title;
        this.text = text;
        this.notificationId = notificationId;
        this.playSound = playSound;
        this.largeIconUrl = largeIconUrl;
        this.bigPictureUrl = bigPictureUrl;
        this.activityClass = activityClass;

        this.actions = actions;
        this.wearableActions = wearableActions;

    }

    @Override
    protected final Void doInBackground(Void... params) {
        // loadImages always returns null. The bitmaps reach onPostExecute through the largeIcon
        // and bigPicture fields, not through this result.
        return loadImages();
    }

    @Override
    protected final void onPostExecute(Void v) {
        Intent intent = new Intent(context, activityClass);
        // The same action string marks the broadcast intents built in
        // NotificationHelper.addAction. NEW_TASK together with CLEAR_TASK makes a tap replace any
        // existing task with a fresh one for activityClass.
        intent.setAction("com.zennevik.kites.ACTION_INTERNAL_NOTIFICATION");
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // notificationId also serves as the PendingIntent request code, so each id gets its own
        // tap intent. FLAG_UPDATE_CURRENT replaces the extras of an earlier one with the same id,
        // and FLAG_IMMUTABLE keeps senders from filling in the intent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_SOCIAL)
                .setAutoCancel(true).setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_logo)
                .setColor(context.getResources().getColor(R.color.accent_primary))
                .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));



        // Nothing is posted when both title and text are empty. With a title of null and a text of
        // "Hi", the ticker and text are "Hi" and the title becomes the placeholder. With only a
        // title of "Hi", the title moves into the text and the placeholder takes its place.
        if (!StringUtil.isEmpty(title) || !StringUtil.isEmpty(text)) {
            if (StringUtil.isEmpty(title)) {
                builder.setTicker(text);
                title = this.context.getString(R.string.placeholder_kite);
            } else if (StringUtil.isEmpty(text)) {
                builder.setTicker(title);
                text = title;
                title = this.context.getString(R.string.placeholder_kite);
            }

            builder.setContentTitle(title)
                    .setContentText(text);

            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // A loaded big picture takes precedence, and the text becomes its summary line.
            // Otherwise the expanded view shows the full text.
            if (bigPicture != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPicture);
                builder.setStyle(bigPictureStyle.setSummaryText(text));
            } else {
                builder.setStyle(bigTextStyle.bigText(text));
            }

            // actions is iterated without a null check. NotificationHelper always passes the list
            // it creates in its constructor.
            for (NotificationCompat.Action action : actions) {
                builder.addAction(action);
            }

            // Wearable actions are attached only through the WearableExtender, which writes them
            // into the builder's extras when extend is called.
            if (wearableActions != null && wearableActions.size() > 0) {
                NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
                for (NotificationCompat.Action action : wearableActions) {
                    extender.addAction(action);
                }

                extender.extend(builder);
            }

            // Without playSound the notification keeps PRIORITY_HIGH and sets no sound, vibration
            // or lights. The vibration pattern waits 0 ms, vibrates 100 ms, pauses 120 ms and
            // vibrates 500 ms. The light blinks on 700 ms and off 5000 ms.
            if (playSound) {
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                builder
                        .setSound(soundUri)
                        .setVibrate(new long[]{0, 100, 120, 500})
                        .setLights(context.getResources().getColor(R.color.accent_primary), 700, 5000);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                }
            }

            Notification notification = builder.build();

            // Posting with an id that is already showing replaces that notification.
            NotificationHelper.getNotificationManager(context).notify(notificationId, notification);
        }
    }

    /**
     * Runs on the background thread because Picasso's get() blocks until the image is loaded. Each
     * download failure is logged and ignored, which leaves bigPicture null and lets largeIcon fall
     * back to the bundled default image.
     */
    private Void loadImages() {
        if (!StringUtil.isEmpty(bigPictureUrl)) {
            try {
                int width = context.getResources().getDimensionPixelSize(R.dimen.notification_big_icon_width);
                bigPicture = Picasso.with(context).load(ImageHelper.getResizedImageUrl(bigPictureUrl, width)).get();
            } catch (Exception e) {
                LoggingHelper.logException(e);
                // Uh oh, we couldn't load the image
            }
        }

        if (!StringUtil.isEmpty(largeIconUrl)) {
            try {
                int width = context.getResources().getDimensionPixelSize(R.dimen.notification_large_icon_width);
                largeIcon = Picasso.with(context).load(ImageHelper.getProfilePictureUrl(largeIconUrl, width)).get();
            } catch (Exception e) {
                LoggingHelper.logException(e);
                // Uh oh, we couldn't load the image
            }
        }

        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
        }

        return null;
    }
}
