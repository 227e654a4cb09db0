/*
 * Crops a picture to its largest centred square and lets the user accept it. The crop is done in
 * newInstance, before the dialog is shown. createContentView only displays the square, and
 * onConfirm hands it to the listener.
 */
package com.zennevik.kites.fragments.dialogs;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennevik.kites.R;

/**
 * Shows the chosen picture cut to its centre square; confirming hands that square to the
 * listener.
 */
public class CropImageDialog extends KitesMainBaseDialogFragment {
    public CropImageDialog$Listener listener;
    /**
     * The crop is kept in a field rather than in the arguments, so it exists only in this
     * instance.
     */
    Bitmap cropped;

    public static CropImageDialog newInstance(Bitmap bitmap) {
        CropImageDialog dialog = new CropImageDialog();
        dialog.setArguments(newBundle(R.string.crop_image_title, R.string.cancel, R.string.dialog_ok));
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square. A 400×300 picture gives a size of 300, an x offset of 50
        // and a y offset of 0.
        dialog.cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        return dialog;
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup parent) {
        ((ImageView) inflater.inflate(R.layout.dialog_crop_image, parent).findViewById(R.id.dialog_crop_image)).setImageBitmap(cropped);
    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onImageCropped(cropped);
        }
        super.onConfirm();
    }
}
