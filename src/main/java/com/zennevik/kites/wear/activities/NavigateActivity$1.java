package com.zennevik.kites.wear.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zennevik.kites.R;

/**
 * Posted after an error reply. It hides loading and fades in the error panel with the reply text.
 * The request is sent again only on the next onStart.
 */
class NavigateActivity$1 implements Runnable {
    final NavigateActivity activity;
    final String message;

    NavigateActivity$1(NavigateActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.holder.loadingView.setVisibility(View.GONE);
        activity.holder.errorText.setText(message);
        activity.holder.errorView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        activity.holder.errorView.startAnimation(animation);
    }
}
