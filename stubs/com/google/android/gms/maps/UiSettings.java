// Stand-in for Play services UiSettings: the switches are only remembered, the stand-in draws no controls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControls = true, compass = true, tiltGestures = true, rotateGestures = true, myLocationButton = true, mapToolbar = true;

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public void setTiltGesturesEnabled(boolean enabled) { tiltGestures = enabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }
}
