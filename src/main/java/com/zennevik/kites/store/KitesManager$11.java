package com.zennevik.kites.store;

import com.zennevik.kites.backend.note.GetPublicNotesTask$Listener;
import com.zennevik.kites.model.PublicNote;

import java.util.List;

class KitesManager$11 implements GetPublicNotesTask$Listener {
    final KitesManager manager;

    KitesManager$11(KitesManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        // Ids stay queued, so the next refresh retries them.
        manager.publicDownloadQueue.downloading = false;
    }

    @Override
    public void onError() {
        this.onFailure();
    }

    @Override
    public void onPublicNotesLoaded(List<String> kiteIds, List<PublicNote> publicNotes) {
        manager.handlePublicNotes(publicNotes);
        // Removes the requested ids, not the returned notes, so ids the server did not return are
        // dropped too.
        manager.publicDownloadQueue.remove(kiteIds);
        manager.publicDownloadQueue.downloading = false;
        if(!manager.publicDownloadQueue.isEmpty()) {
            manager.downloadPublicNotes();
        }
    }
}
