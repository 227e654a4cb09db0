package com.zennevik.kites.helpers.social;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Hands a downloaded profile picture on to the listener; a failed download leaves it untold.
 */
public class SocialHelper$6 implements Target {
    final SocialHelper$ProfilePictureListener listener;

    public SocialHelper$6(SocialHelper helper, SocialHelper$ProfilePictureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        listener.onPictureLoaded(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
