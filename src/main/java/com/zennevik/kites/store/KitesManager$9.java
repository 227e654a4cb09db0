package com.zennevik.kites.store;

import com.crashlytics.android.Crashlytics;
import com.zennevik.kites.tasks.SaveImageTask$Listener;

class KitesManager$9 implements SaveImageTask$Listener {
    final KitesManager manager;

    KitesManager$9(KitesManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onImageSaved(boolean success) {
        // An upload starts only after the file is written.
        if(success) {
            manager.uploadNextImage();
        }
        else {
            Crashlytics.log("Something went wrong while saving kite image.");
        }
    }
}
