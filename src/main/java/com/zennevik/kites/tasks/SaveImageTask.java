/*
 * Writes a bitmap as PNG to a file path on a background thread and tells the listener on the main
 * thread whether it worked. The constructor copies the bitmap at once, so the task writes that
 * snapshot even if the caller later changes or recycles the original.
 */
package com.zennevik.kites.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zennevik.library.LoggingHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageTask extends AsyncTask<Object, Object, Boolean> {

    private final Bitmap bitmap;
    private final String path;
    private final SaveImageTask$Listener listener;

    public SaveImageTask(String path, Bitmap bitmap, SaveImageTask$Listener listener) {
        this.path = path;
        this.listener = listener;
        // The copy keeps the original's pixel config and is immutable.
        this.bitmap = bitmap.copy(bitmap.getConfig(), false);
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return saveToFile();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (listener != null) {
            listener.onImageSaved(result);
        }
    }

    private Boolean saveToFile() {
        File file = new File(path);
        // The result of mkdirs is not used; if the folder cannot be made, opening the stream
        // throws FileNotFoundException and the method returns false.
        file.getParentFile().mkdirs();
        FileOutputStream fos = null;
        try {
           fos = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value; the result is compress's own
            // success flag.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            LoggingHelper.logException(e);
        } finally {
            // The stream is closed on every path, including after the successful return inside the
            // try.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LoggingHelper.logException(e);
                }
            }
        }
        return false;
    }
}
