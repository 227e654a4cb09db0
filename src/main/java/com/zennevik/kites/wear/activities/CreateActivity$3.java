package com.zennevik.kites.wear.activities;

import android.content.Intent;
import android.support.wearable.activity.ConfirmationActivity;
import android.view.View;

/**
 * Posted after a success reply. It clears all panels, shows the system confirmation animation and
 * closes this screen.
 */
class CreateActivity$3 implements Runnable {
    final CreateActivity activity;

    CreateActivity$3(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.holder.confirmView.setVisibility(View.GONE);
        activity.holder.loadingView.setVisibility(View.GONE);
        activity.holder.errorView.setVisibility(View.GONE);
        Intent intent = new Intent(activity, ConfirmationActivity.class);
        // 1 is ConfirmationActivity.SUCCESS_ANIMATION.
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, 1);
        activity.startActivity(intent);
        activity.finish();
    }
}
