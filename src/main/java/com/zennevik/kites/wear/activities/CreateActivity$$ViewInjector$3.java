package com.zennevik.kites.wear.activities;

import butterknife.internal.DebouncingOnClickListener;

final class CreateActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final CreateActivity activity;
    CreateActivity$$ViewInjector$3(CreateActivity activity) {
        super();
        this.activity = activity;
    }
    @Override public final void doClick(android.view.View p0) {
        // The screen closes only once a reply arrived. The pending finishTask is removed first so
        // finish does not repeat.
        if (activity.succeeded || activity.failed) {
            activity.handler.removeCallbacks(activity.finishTask);
            activity.finish();
        }
    }
}
