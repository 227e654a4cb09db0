package com.zennevik.kites.store;

import com.zennevik.kites.backend.note.GetPrivateNotesTask$Listener;
import com.zennevik.kites.model.PrivateNote;

import java.util.List;

class KitesManager$12 implements GetPrivateNotesTask$Listener {
    final KitesManager manager;

    KitesManager$12(KitesManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        manager.privateDownloadQueue.downloading = false;
    }

    @Override
    public void onError() {
        this.onFailure();
    }

    @Override
    public void onPrivateNotesLoaded(List<String> kiteIds, List<PrivateNote> sentNotes, List<PrivateNote> receivedNotes) {
        manager.saveSentPrivateNotes(sentNotes);
        // Downloaded received notes count as new, so they may notify.
        manager.handleReceivedPrivateNotes(receivedNotes, true);
        // Removes every requested id, even ones the server returned no note for.
        manager.privateDownloadQueue.remove(kiteIds);
        manager.privateDownloadQueue.downloading = false;
        if(!manager.privateDownloadQueue.isEmpty()) {
            manager.downloadPrivateNotes();
        }
    }
}
