// Stand-in for Twitter Kit TwitterAuthClient: no login screen; only a session a test set is authorized, otherwise sign-in fails "not signed in".
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    /**
     * Calls back at once with no login screen, where Twitter Kit starts a login activity and
     * answers through onActivityResult.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) callback.success(new Result<TwitterSession>(session));
        else callback.failure(new TwitterException("not signed in"));
    }

    // No login screen was started, so no result belongs to this client.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
