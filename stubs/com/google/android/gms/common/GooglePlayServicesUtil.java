// Stand-in for Play services GooglePlayServicesUtil: the stand-ins are always present, so it reports SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        // Always a dialog, and requestCode is ignored; Play services gives null for SUCCESS.
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
