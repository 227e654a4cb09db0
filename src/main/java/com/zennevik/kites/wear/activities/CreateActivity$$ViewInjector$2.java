package com.zennevik.kites.wear.activities;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Cancel button handler. finish() also detaches the countdown listener, so nothing is sent.
 */
final class CreateActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final CreateActivity activity;
    CreateActivity$$ViewInjector$2(CreateActivity activity) {
        super();
        this.activity = activity;
    }
    @Override public final void doClick(android.view.View p0) {
        activity.finish();
    }
}
