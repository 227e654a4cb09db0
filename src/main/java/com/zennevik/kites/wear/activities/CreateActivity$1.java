package com.zennevik.kites.wear.activities;

import android.support.wearable.view.DelayedConfirmationView;
import android.view.View;

/**
 * Listener set on the delayed confirmation view in onActivityResult. Its callback sends the note.
 */
class CreateActivity$1 implements DelayedConfirmationView.DelayedConfirmationListener {
    final CreateActivity activity;

    CreateActivity$1(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimerFinished(View view) {
        activity.sendCreateMessage();
    }

    // A tap on the countdown does nothing; the confirm and cancel buttons act instead.
    @Override
    public final void onTimerSelected(View view) {
    }
}
