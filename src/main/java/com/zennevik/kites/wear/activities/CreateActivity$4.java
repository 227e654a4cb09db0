package com.zennevik.kites.wear.activities;

/**
 * Delayed close task. A content tap removes it from handler before finishing.
 */
class CreateActivity$4 implements Runnable {
    final CreateActivity activity;

    CreateActivity$4(CreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
