package com.zennevik.kites.store;

import com.zennevik.kites.backend.note.AddNoteImageTask$Listener;
import com.zennevik.kites.model.BaseNote;

import java.io.File;

class KitesManager$10 implements AddNoteImageTask$Listener {
    final KitesManager manager;

    KitesManager$10(KitesManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        manager.uploadingImage = false;
    }

    @Override
    public void onError() {
        this.onFailure();
    }

    @Override
    public void onImageUploaded(File imageFile, String kiteId, String imageUrl) {
        new StringBuilder("finished uploading image ").append(imageFile.getPath()).append(" so deleting it.");
        // Deleted before the url update, so the same image is not picked again.
        imageFile.delete();
        if(BaseNote.isNonZeroId(kiteId)) {
            manager.database.publicNotesTable.updateImageUrl(kiteId, imageUrl);
        }
        else {
            manager.database.privateNotesTable.updateImageUrl(kiteId, imageUrl);
        }

        manager.uploadingImage = false;
        // Flag cleared first, otherwise uploadNextImage would return without uploading.
        manager.uploadNextImage();
    }
}
