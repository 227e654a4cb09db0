package com.zennevik.kites.fragments;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Recentres the map at zoom 13 on the last passive fix. It does nothing when there is no fix.
 */
public class KitesMainBaseMapFragment$6 implements View.OnClickListener {
    final KitesMainBaseMapFragment fragment;

    public KitesMainBaseMapFragment$6(KitesMainBaseMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LocationManager locationManager = (LocationManager)this.fragment.getActivity().getSystemService("location");
        Location lastKnownLocation = locationManager.getLastKnownLocation("passive");
        if(lastKnownLocation != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.zoom(13.0F);
            builder.target(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
            this.fragment.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(builder.build()));
        }

    }
}
