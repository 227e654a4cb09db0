/*
 * Starts a system chooser that offers gallery apps and the camera, and turns the returned picture
 * into a Bitmap. A content uri from the gallery is decoded from its stream; a camera result is
 * read from its extras. The fragment must forward onActivityResult to handleActivityResult. With
 * crop set, the bitmap goes to a CropImageDialog that reports to the listener; without it, the
 * listener gets the bitmap at once.
 */
package com.zennevik.kites.helpers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.zennevik.kites.fragments.dialogs.CropImageDialog;
import com.zennevik.kites.fragments.dialogs.CropImageDialog$Listener;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a picture with the camera or pick one from the gallery, from the given
 * fragment. The result comes back through the fragment's onActivityResult, which passes it to
 * handleActivityResult; the picture then goes through CropImageDialog (or straight to the
 * listener without cropping).
 */
public class ImageChooser {
    /**
     * Tags the chooser's result so handleActivityResult can tell it apart from other results the
     * fragment receives.
     */
    static final int REQUEST_CHOOSE_IMAGE = 7301;

    private final String title;
    private final boolean crop;
    private final Fragment fragment;
    private final CropImageDialog$Listener listener;

    public ImageChooser(String title, boolean crop, Fragment fragment, CropImageDialog$Listener listener) {
        this.title = title;
        this.crop = crop;
        this.fragment = fragment;
        this.listener = listener;
    }

    public final void show() {
        // GET_CONTENT with an image type lets any app that provides images answer.
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent chooser = Intent.createChooser(gallery, title);
        // EXTRA_INITIAL_INTENTS adds the camera as one more choice beside the gallery apps.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        fragment.startActivityForResult(chooser, REQUEST_CHOOSE_IMAGE);
    }

    /**
     * @return false when the result is not this chooser's
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_IMAGE) {
            return false;
        }
        // A cancelled chooser or a result without data still counts as handled, and nothing is
        // delivered.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = null;
            if (data.getData() != null) {
                // Gallery: a content uri
                try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(data.getData())) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // Only logged: bitmap stays null and no callback follows.
                    LoggingHelper.logException(e);
                }
            } else if (data.getExtras() != null) {
                // Camera: the picture comes back in the "data" extra
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            // decodeStream gives null for data it cannot decode, which also ends here without a
            // callback.
            if (bitmap != null) {
                if (crop) {
                    CropImageDialog dialog = CropImageDialog.newInstance(bitmap);
                    // The dialog passes the cropped bitmap on to the same listener.
                    dialog.listener = listener;
                    dialog.show(fragment.getFragmentManager());
                } else {
                    listener.onImageCropped(bitmap);
                }
            }
        }
        return true;
    }
}
