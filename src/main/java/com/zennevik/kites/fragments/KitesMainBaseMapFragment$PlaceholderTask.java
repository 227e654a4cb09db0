/*
 * Shows a small rounded placeholder for the sender first, then starts a ProfilePicTask for the
 * same fragment, marker, sender, border and index so the real picture replaces it. The index it
 * passes on is the -1 given to its base.
 */
package com.zennevik.kites.fragments;

import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.zennevik.kites.helpers.ImageHelper;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public final class KitesMainBaseMapFragment$PlaceholderTask extends KitesMainBaseMapFragment$MarkerBitmapTask {
    @Override
    protected final void onPostExecute(BitmapDescriptor descriptor) {
        applyIcon(descriptor);
    }

    public KitesMainBaseMapFragment$PlaceholderTask(KitesMainBaseMapFragment fragment, Marker marker, String sender, KitesMainBaseMapFragment$BorderType borderType) {
        super(fragment, marker, sender, borderType, -1);
    }

    @Override
    public final Bitmap loadBitmap() throws IOException {
        Picasso picasso = Picasso.with(fragment.getActivity());
        // The placeholder is a drawable resource picked from the sender, resized to
        // placeholderSize square and rounded; get() blocks, which is acceptable on the background
        // thread.
        int resId = ImageHelper.getPlaceholder(this.sender, ImageHelper.PlaceholderSize.SMALL);
        return picasso.load(resId).resize(fragment.placeholderSize, fragment.placeholderSize).transform(fragment.roundedTransformation).get();
    }

    // Once the placeholder is shown, load the real profile picture
    @Override
    protected final void applyIcon(BitmapDescriptor descriptor) {
        super.applyIcon(descriptor);
        // Chains only while the fragment is attached and the marker is reachable, even if this
        // task produced no icon.
        if(this.fragment.isAdded() && this.markerRef.get() != null) {
            (new KitesMainBaseMapFragment$ProfilePicTask(this.fragment, this.markerRef.get(), this.sender, this.borderType, this.index)).execute();
        }

    }
}
