/*
 * Turns one LatLng into a readable address on a background thread with the platform Geocoder and
 * reports it to the listener on the main thread. The first address found is formatted by
 * AddressUtil.formatAddress.
 */
package com.zennevik.kites.tasks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.zennevik.kites.helpers.AddressUtil;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;
import java.util.List;

public class GetLocationStringTask extends AsyncTask<LatLng, Object, String>{

    private final Context context;
    private final GetLocationStringTask$Listener listener;
    /**
     * Set from the execute argument and read only inside resolveAddressString.
     */
    private LatLng latLng;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(LatLng... params) {
        return resolveAddressString(params);
    }

    @Override
    protected void onPostExecute(String address) {
        if (listener != null) {
            listener.onAddressResolved(address);
        }
    }

    public GetLocationStringTask(Context context, GetLocationStringTask$Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    private String resolveAddressString(LatLng... params) {
        String addressString = null;
        try {
            //Get the Geocoder
            latLng = params[0];
            Geocoder geocoder = new Geocoder(context);
            // Asks for at most one result, since only the first is used.
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            // Set to empty before the results are checked, so "no address found" gives "" while an
            // IOException leaves null, letting the listener tell the two apart.
            addressString = "";
            if (addresses.size() > 0) {
                // From the available details, we have the human readable Place Name
                Address address = addresses.get(0);
                addressString = AddressUtil.formatAddress(address);
            }
        } catch (IOException e) {
            LoggingHelper.logException(e);
        }
        return addressString;
    }
}
