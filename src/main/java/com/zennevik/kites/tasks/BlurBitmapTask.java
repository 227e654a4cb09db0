/*
 * Blurs one bitmap off the main thread with BitmapUtil.blur and hands the result to an optional
 * listener back on the main thread.
 */
package com.zennevik.kites.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zennevik.kites.helpers.BitmapUtil;

public class BlurBitmapTask extends AsyncTask<Bitmap, Object, Bitmap>{

    private BlurBitmapTask$Listener listener;

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        // Only the first bitmap passed to execute is used; calling execute with none throws.
        return BitmapUtil.blur(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onBlurred(bitmap);
        }
    }

    public BlurBitmapTask(BlurBitmapTask$Listener listener) {
        this.listener = listener;
    }

}
