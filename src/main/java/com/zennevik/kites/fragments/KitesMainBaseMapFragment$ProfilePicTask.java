/*
 * Loads the sender's profile picture from the URL ImageHelper builds for placeholderSize, resized
 * square and rounded like the placeholder, so the shared base can frame it onto the marker.
 * PlaceholderTask starts it once the placeholder is applied.
 */
package com.zennevik.kites.fragments;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.helpers.ImageHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public final class KitesMainBaseMapFragment$ProfilePicTask extends KitesMainBaseMapFragment$MarkerBitmapTask {
    public KitesMainBaseMapFragment$ProfilePicTask(KitesMainBaseMapFragment fragment, Marker marker, String sender, KitesMainBaseMapFragment$BorderType borderType, int index) {
        super(fragment, marker, sender, borderType, index);
    }

    @Override
    public final Bitmap loadBitmap() throws IOException {
        // get() blocks on the background thread; an IOException is caught by the base, so the
        // marker keeps its placeholder icon.
        return Picasso.with(fragment.getActivity()).load(ImageHelper.getProfilePictureUrl(this.sender, fragment.placeholderSize)).resize(fragment.placeholderSize, fragment.placeholderSize).transform(fragment.roundedTransformation).get();
    }
}
