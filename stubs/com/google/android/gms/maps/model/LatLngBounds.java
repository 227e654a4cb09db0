// Stand-in for Play services LatLngBounds.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static final class Builder {
        private double south = Double.NaN, west, north, east;

        public Builder include(LatLng point) {
            boolean first = Double.isNaN(south);
            south = first ? point.latitude : Math.min(south, point.latitude);
            north = first ? point.latitude : Math.max(north, point.latitude);
            // West and east are plain min and max; Play services picks the narrower span across
            // the 180th meridian.
            west = first ? point.longitude : Math.min(west, point.longitude);
            east = first ? point.longitude : Math.max(east, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) throw new IllegalStateException("no included points");
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
