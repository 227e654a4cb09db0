package com.zennevik.kites.store;

import com.zennevik.kites.backend.note.GetConvertedNotesTask$Listener;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

class KitesManager$8 implements GetConvertedNotesTask$Listener {
    final KitesManager manager;

    KitesManager$8(KitesManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        // Flags the fetch for a retry on the next connection.
        manager.preferences.edit().putBoolean("SHOULD_DOWNLOAD_CONVERTED", true).apply();
    }

    @Override
    public void onError() {
        this.onFailure();
    }

    @Override
    public void onConvertedNotesLoaded(List<PrivateNote> notes) {
        // false keeps converted notes from raising notifications.
        manager.handleReceivedPrivateNotes(notes, false);
        manager.preferences.edit().putBoolean("SHOULD_DOWNLOAD_CONVERTED", false).apply();
    }
}
