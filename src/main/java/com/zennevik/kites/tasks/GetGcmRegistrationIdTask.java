/*
 * Fetches a Google Cloud Messaging registration id on a background thread. The id cached in
 * SharedPreferences is reused when it was stored for the current app version code and its saved
 * expiry time has not passed. Otherwise the task registers again with the sender ids passed to
 * execute, caches the new id with the version code and a fresh expiry, and sets
 * registrationUpdated. onPostExecute then reports the id and that flag to the listener on the main
 * thread.
 */
package com.zennevik.kites.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;

public class GetGcmRegistrationIdTask extends AsyncTask<String, Object, String> {

    private Context context;
    private SharedPreferences prefs;
    private final GoogleCloudMessaging gcm;
    /**
     * Written on the background thread and read in onPostExecute; true only when gcm.register
     * succeeded in this run.
     */
    private boolean registrationUpdated = false;
    private final GetGcmRegistrationIdTask$Listener listener;

    @Override
    protected String doInBackground(String... params) {
        return fetchRegistrationId(params);
    }

    @Override
    protected void onPostExecute(String registrationId) {
        if (listener != null) {
            listener.onRegistrationIdReceived(registrationUpdated, registrationId);
        }
    }

    public GetGcmRegistrationIdTask(Context context, SharedPreferences prefs, GoogleCloudMessaging gcm,
            GetGcmRegistrationIdTask$Listener listener) {
        this.context = context;
        this.prefs = prefs;
        this.gcm = gcm;
        this.listener = listener;
    }

    private String fetchRegistrationId(String... params) {
        String registrationId = null;

        // Reuse the stored registration id while it is still valid for this app version.
        final String storedId = prefs.getString("PROPERTY_REG_ID", "");
        if (storedId.length() != 0) {
            final int registeredVersion = prefs.getInt("PROPERTY_APP_VERSION", Integer.MIN_VALUE);
            final int appVersion = getAppVersion(context);
            // With no stored expiry the default -1 is always in the past, so the cached id counts
            // as expired.
            final long expirationTime = prefs.getLong("PROPERTY_ON_SERVER_EXPIRATION_TIME", -1);
            // Example: a stored expiry of 1000 with the clock at 1001 counts as expired and forces
            // a new registration.
            final boolean registrationExpired = System.currentTimeMillis() > expirationTime;

            if (registeredVersion == appVersion && !registrationExpired) {
                registrationId = storedId;
            }
        }

        if (registrationId == null) {
            try {
                // if we haven't got one yet or need to change, we need to (re)register with Google.
                registrationId = gcm.register(params);
                final int appVersion = getAppVersion(context);
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("PROPERTY_REG_ID", registrationId);
                editor.putInt("PROPERTY_APP_VERSION", appVersion);
                // expires after one week
                final long timeMs = System.currentTimeMillis() + 604800000L;
                editor.putLong("PROPERTY_ON_SERVER_EXPIRATION_TIME", timeMs);
                // apply persists in the background; the id is returned without waiting for the
                // write to disk.
                editor.apply();

                registrationUpdated = true;
            } catch (IOException ex) {
                LoggingHelper.logException(ex);
            }
        }

        return registrationId;
    }

    /**
     * versionCode ties the cached id to one build, so installing a new build forces a new
     * registration. Failing to find the app's own package is rethrown as an unchecked exception.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
