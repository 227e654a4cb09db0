// Stand-in for Facebook SDK 3.x UiLifecycleHelper: starts no login or dialog, so it has no result to handle.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        // Calls the callback at once, while the Facebook SDK helper only registers it for later
        // changes.
        if (session != null && callback != null) callback.call(session, session.getState(), null);
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
