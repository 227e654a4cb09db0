/*
 * Callback told the local file, the kite id and the URL the uploaded image now has.
 */
package com.zennevik.kites.backend.note;

import com.zennevik.kites.backend.BackendTask$BaseListener;

import java.io.File;

public interface AddNoteImageTask$Listener extends BackendTask$BaseListener {
    void onImageUploaded(File file, String kiteId, String url);
}
