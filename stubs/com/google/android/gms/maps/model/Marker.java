// Stand-in for Play services Marker: a marker's state, kept in its map's marker list until removed.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * The setters only store values and nothing is redrawn, unlike a real marker; remove only takes it
 * out of its map's list.
 */
public final class Marker {
    private final Collection<Marker> markers;
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;
    private boolean flat, visible = true;
    private float alpha = 1f, anchorU = 0.5f, anchorV = 1f;

    // Made by GoogleMap.addMarker, which passes its marker list.
    public Marker(MarkerOptions options, Collection<Marker> markers) {
        this.markers = markers;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void setAlpha(float alpha) { this.alpha = alpha; }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public void remove() {
        markers.remove(this);
    }
}
