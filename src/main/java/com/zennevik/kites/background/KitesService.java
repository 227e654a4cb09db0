/*
 * A started service that routes each incoming intent by its action. Geofence events and boot go to
 * GeofenceHandler, notification button presses go to InternalNotificationHandler, and anything
 * else is treated as a Google Cloud Messaging push. A push carries a channel and a sequence
 * number, which the service compares with the profile's last synced number to apply the update,
 * ignore it, or fall back to a full sync. A new handler is built for each command, and a delayed
 * stop keeps the service alive only while commands keep arriving.
 */
package com.zennevik.kites.background;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevik.kites.model.Profile;
import com.zennevik.library.LoggingHelper;

import java.util.concurrent.TimeUnit;

public class KitesService extends Service {
    private Handler stopHandler;
    /**
     * Posted with a delay after every command and removed again when the next command arrives.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.zennevik.kites.geofence.ACTION_GEOFENCE".equals(intent.getAction())) {
            GeofenceHandler geofenceHandler = new GeofenceHandler();
            geofenceHandler.handleIntent(intent);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            GeofenceHandler geofenceHandler = new GeofenceHandler();
            // After a reboot the saved set of triggered geofence ids is emptied and stored before
            // the geofences are registered again.
            geofenceHandler.currentlyTriggered.clear();
            geofenceHandler.preferences.edit().putStringSet("PREFERENCE_CURRENTLY_TRIGGERED", geofenceHandler.currentlyTriggered).apply();
            geofenceHandler.geofencingManager.registerGeofences();
        } else if ("com.zennevik.kites.ACTION_INTERNAL_NOTIFICATION".equals(intent.getAction())) {
            InternalNotificationHandler internalNotificationHandler = new InternalNotificationHandler();
            internalNotificationHandler.handleIntent(intent);
        } else {
            PushHandler pushHandler = new PushHandler();
            final String messageType = GoogleCloudMessaging.getInstance(pushHandler.context).getMessageType(intent);
            // A send-error or deleted-messages type means pushes may have been lost, so a full
            // sync replaces incremental handling.
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType) ||
                    GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                LoggingHelper.log("NEED FULL UPDATE");
                Crashlytics.log("NEED FULL UPDATE");
                pushHandler.fullSync();
            } else if (intent.getExtras() != null && intent.getExtras().containsKey("message")) {
                String msg = intent.getExtras().getString("message");
                int hash = msg.hashCode();
                // Only the hash of the last raw message is kept, with -1 when none is stored. An
                // identical payload arriving twice in a row is skipped, but a repeat separated by
                // a different message is processed again.
                int prevHash = pushHandler.preferences.getInt("LAST_NOTIFICATION_HASH", -1);
                if (hash != prevHash) {
                    pushHandler.preferences.edit().putInt("LAST_NOTIFICATION_HASH", hash).apply();
                    try {
                        JsonObject update = new JsonParser().parse(msg).getAsJsonObject();
                        Profile profile = pushHandler.profileManager.profile;
                        String chn = update.get("chn").getAsString();
                        // If no profile is loaded or the channel is not the profile's username,
                        // the service unsubscribes from that channel instead of applying the
                        // update.
                        if (profile != null && profile.username.equals(chn)) {
                            int num = update.get("num").getAsInt();
                            // Example with lastSyncNum 10: num 12 means 11 was missed and triggers
                            // a full sync; num 11 is applied and saved as the new lastSyncNum; num
                            // 10 or lower is ignored as already seen.
                            if (num > profile.lastSyncNum + 1) {
                                LoggingHelper.log("LOST NOTIFICATION");
                                Crashlytics.log("LOST NOTIFICATION");
                                pushHandler.fullSync();
                            } else if (num > profile.lastSyncNum) {
                                pushHandler.handleNotification(update);
                                profile.lastSyncNum = num;
                                pushHandler.profileManager.saveProfile(profile);
                            }
                        } else {
                            pushHandler.profileManager.unsubscribeChannel(chn);
                        }
                    } catch (Exception e) {
                        LoggingHelper.logException(e);
                        Crashlytics.logException(e);
                    }
                }
            }
        }

        // Stop the service once five minutes pass without a new command.
        if (stopHandler == null) {
            stopHandler = new Handler();
        }
        // Removing the pending stop before posting a new one restarts the countdown rather than
        // queuing several stops.
        stopHandler.removeCallbacks(stopRunnable);
        stopHandler.postDelayed(stopRunnable, TimeUnit.MINUTES.toMillis(5));
        // With START_REDELIVER_INTENT, if the process is killed the system restarts the service
        // and delivers the last intent again.
        return Service.START_REDELIVER_INTENT;
    }
}
