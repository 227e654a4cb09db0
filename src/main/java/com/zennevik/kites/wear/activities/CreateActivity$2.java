package com.zennevik.kites.wear.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zennevik.kites.R;

/**
 * Posted after an error reply. It hides the confirm and loading panels and fades in the error
 * panel with the reply text. The screen stays open until tapped.
 */
class CreateActivity$2 implements Runnable {
    final CreateActivity activity;
    final String message;

    CreateActivity$2(CreateActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.holder.confirmView.setVisibility(View.GONE);
        activity.holder.loadingView.setVisibility(View.GONE);
        activity.holder.errorText.setText(message);
        activity.holder.errorView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        activity.holder.errorView.startAnimation(animation);
    }
}
