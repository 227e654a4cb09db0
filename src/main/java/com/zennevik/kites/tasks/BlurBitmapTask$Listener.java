/*
 * Callback that receives the blurred bitmap when a BlurBitmapTask finishes.
 */
package com.zennevik.kites.tasks;

import android.graphics.Bitmap;

public interface BlurBitmapTask$Listener {
    public void onBlurred(Bitmap blurred);
}
