package com.zennevik.kites.wear.activities;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Confirm button handler that sends at once instead of waiting for the countdown.
 */
final class CreateActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final CreateActivity activity;
    CreateActivity$$ViewInjector$1(CreateActivity activity) {
        super();
        this.activity = activity;
    }
    @Override public final void doClick(android.view.View p0) {
        activity.sendCreateMessage();
    }
}
