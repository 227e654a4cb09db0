// Stand-in for Play services Projection: the region the map view shows around the camera target.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        // Latitude spreads linearly here, unlike the Web Mercator projection Play services maps
        // use.
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2.0, camera.zoom));
        double halfWidth = width * degreesPerPixel / 2.0, halfHeight = height * degreesPerPixel / 2.0;
        LatLng target = camera.target;
        return new VisibleRegion(new LatLngBounds(new LatLng(target.latitude - halfHeight, target.longitude - halfWidth),
                new LatLng(target.latitude + halfHeight, target.longitude + halfWidth)));
    }
}
