/*
 * Receives a downloaded profile picture as a decoded bitmap.
 */
package com.zennevik.kites.helpers.social;

import android.graphics.Bitmap;

public interface SocialHelper$ProfilePictureListener {
    void onPictureLoaded(Bitmap bitmap);
}
