// Stand-in for Play services CameraUpdateFactory; zoom z shows 256 * 2^z pixels for 360 degrees.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360.0;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        // Latitude is scaled like longitude here, while Play services maps use Web Mercator, so
        // their zoom differs away from the equator.
        double zoom = Math.min(zoomFor(lngSpan, width - 2 * padding), zoomFor(latSpan, height - 2 * padding));
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2.0, bounds.southwest.longitude + lngSpan / 2.0);
        return new CameraUpdate(new CameraPosition(center, (float) Math.min(21.0, zoom)));
    }

    private static double zoomFor(double degrees, int pixels) {
        return Math.log(pixels * 360.0 / (256.0 * degrees)) / Math.log(2.0);
    }
}
