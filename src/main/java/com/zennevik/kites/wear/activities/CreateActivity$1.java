package com.zennevik.kites.wear.activities;

import android.support.wearable.view.DelayedConfirmationView;

/**
 * Listener set on the delayed confirmation view in onActivityResult. Its callback sends the note.
 */
class CreateActivity$1 implements DelayedConfirmationView.DelayedConfirmationListener {
    final CreateActivity activity;

    CreateActivity$1(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.sendCreateMessage();
    }
}
