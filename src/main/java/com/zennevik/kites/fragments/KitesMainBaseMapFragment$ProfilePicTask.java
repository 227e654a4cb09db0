package com.zennevik.kites.fragments;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.helpers.ImageHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Second stage: loads the sender's profile picture at placeholderSize, rounded, and replaces the
 * placeholder icon.
 */
public final class KitesMainBaseMapFragment$ProfilePicTask extends KitesMainBaseMapFragment$MarkerBitmapTask {
    final KitesMainBaseMapFragment fragment3;

    public KitesMainBaseMapFragment$ProfilePicTask(KitesMainBaseMapFragment fragment, Marker marker, String sender, KitesMainBaseMapFragment$BorderType borderType, int index) {
        super(fragment, marker, sender, borderType, index);
        this.fragment3 = fragment;
    }

    @Override
    public final Bitmap loadBitmap() throws IOException {
        return Picasso.with(fragment3.getActivity()).load(ImageHelper.getProfilePictureUrl(this.sender, fragment3.placeholderSize)).resize(fragment3.placeholderSize, fragment3.placeholderSize).transform(fragment3.roundedTransformation).get();
    }
}
