package com.zennevik.kites.wear.activities;

import android.view.View;

import com.zennevik.kites.R;

/**
 * Runs when the connection listener reports false. It replaces the loading view with the
 * connection-failed text.
 */
class MainActivity$3 implements Runnable {
    final MainActivity activity;

    MainActivity$3(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.holder.loadingView.setVisibility(View.GONE);
        activity.holder.errorText.setText(activity.getString(R.string.wear_connecting_result_failed));
        activity.holder.errorView.setVisibility(View.VISIBLE);
    }
}
