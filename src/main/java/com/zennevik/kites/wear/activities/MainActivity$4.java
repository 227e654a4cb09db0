package com.zennevik.kites.wear.activities;

import android.view.View;

import com.zennevik.kites.R;

/**
 * Runs on the NOT_LOGGED_IN reply. The list is never built, so the screen stays on this error.
 */
class MainActivity$4 implements Runnable {
    final MainActivity activity;

    MainActivity$4(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.holder.loadingView.setVisibility(View.GONE);
        activity.holder.errorText.setText(activity.getString(R.string.wear_connecting_result_not_logged_in));
        activity.holder.errorView.setVisibility(View.VISIBLE);
    }
}
