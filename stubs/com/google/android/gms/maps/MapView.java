// Stand-in for Play services MapView: a plain FrameLayout holding one GoogleMap; a tap or long press hits the camera target.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private boolean laidOut;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (map.mapClickListener != null) map.mapClickListener.onMapClick(map.getCameraPosition().target);
        });
        setOnLongClickListener(v -> {
            if (map.mapLongClickListener != null) map.mapLongClickListener.onMapLongClick(map.getCameraPosition().target);
            return map.mapLongClickListener != null;
        });
    }

    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    // A real map reports its camera once its view is first laid out, so the region it shows is known.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!laidOut) {
            laidOut = true;
            map.moveCamera(new CameraUpdate(map.getCameraPosition()));
        }
    }

    // No tiles are loaded, kept or freed, so the lifecycle calls have nothing to do.
    public void onCreate(Bundle savedInstanceState) { }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onLowMemory() { }
}
