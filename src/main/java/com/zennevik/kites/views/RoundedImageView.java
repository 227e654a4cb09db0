/*
 * An image view built on the makeramen rounded view. It shows a user's profile picture through
 * Picasso, using a per-user default image as the placeholder, or shows only the default when there
 * is no user or the picture must stay obscured.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.util.AttributeSet;

import com.zennevik.kites.helpers.ImageHelper;
import com.squareup.picasso.Picasso;

public class RoundedImageView extends com.makeramen.RoundedImageView {
    public RoundedImageView(Context context) {
        this(context, null);
    }
    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUser(String username) {
        // Cancels any load still running for an earlier user, so a recycled view does not end up
        // with the wrong picture.
        Picasso.with(getContext()).cancelRequest(this);
        // getWidth() is 0 until the view has been laid out, so calls made before layout request
        // size 0.
        int defaultPicture = ImageHelper.getDefaultProfilePicture(username, getContext(), getWidth());
        if (username != null) {
            Picasso.with(getContext()).load(ImageHelper.getProfilePictureUrl(username, getWidth())).placeholder(defaultPicture).into(this, null);
        } else {
            // A null username means no network load, only the default picture.
            setImageResource(defaultPicture);
        }
    }
    public void setUserObscured(String username) {
        setImageResource(ImageHelper.getDefaultProfilePicture(username, getContext(), getWidth()));
    }
}
