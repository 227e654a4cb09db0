/*
 * Told whether the bitmap was written to its file.
 */
package com.zennevik.kites.tasks;

public interface SaveImageTask$Listener {
    public void onImageSaved(boolean success);
}
