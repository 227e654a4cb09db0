/*
 * Callback from CropImageDialog, given the cropped bitmap when the user confirms.
 */
package com.zennevik.kites.fragments.dialogs;

import android.graphics.Bitmap;

/**
 * Told the square picture the user accepted.
 */
public interface CropImageDialog$Listener {
    void onImageCropped(Bitmap bitmap);
}
