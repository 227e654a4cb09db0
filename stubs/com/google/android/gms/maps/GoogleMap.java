// Stand-in for Play services GoogleMap: keeps camera, markers and listeners in memory; camera moves are immediate.
package com.google.android.gms.maps;

import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnMyLocationChangeListener { void onMyLocationChange(Location location); }
    public interface OnCameraChangeListener { void onCameraChange(CameraPosition position); }
    public interface CancelableCallback { void onFinish(); void onCancel(); }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private boolean myLocationEnabled;
    OnMapClickListener mapClickListener;
    OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() { return camera; }
    public UiSettings getUiSettings() { return uiSettings; }
    public Projection getProjection() { return new Projection(camera, view.getWidth(), view.getHeight()); }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * Calls onFinish at once, before returning, unlike Play services, which animates over
     * durationMs and calls onFinish or onCancel later.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    // The stand-in draws nothing, so padding has nothing to shift.
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Only stores the flag; Play services throws SecurityException without location permission,
     * and nothing in this class ever calls the my-location listener.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setOnMapClickListener(OnMapClickListener listener) { mapClickListener = listener; }
    public void setOnMapLongClickListener(OnMapLongClickListener listener) { mapLongClickListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) { myLocationChangeListener = listener; }
    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
}
