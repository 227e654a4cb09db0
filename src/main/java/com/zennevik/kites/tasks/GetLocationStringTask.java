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

/**
 * Reverse geocodes the first LatLng into one formatted address string for the listener.
 */
public class GetLocationStringTask extends AsyncTask<LatLng, Object, String>{

    private final Context context;
    private final GetLocationStringTask$Listener listener;
    private LatLng latLng;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected String doInBackground(LatLng... params) {
        return resolveAddressString(params);
    }

    @Override
    protected void onPostExecute(String msg) {
        if (listener != null) {
            listener.onAddressResolved(msg);
        }
    }

    public GetLocationStringTask(Context context, GetLocationStringTask$Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only the best match is requested. The result is "" when the geocoder finds nothing, and null
     * when the lookup throws IOException.
     */
    private String resolveAddressString(LatLng... params) {
        String add = null;
        try {
            //Get the Geocoder
            latLng = params[0];
            Geocoder getLatLong = new Geocoder(context);
            List<Address> readLatLong = getLatLong.getFromLocation(latLng.latitude, latLng.longitude, 1);
            add = "";
            if (readLatLong.size() > 0) {
                // From the available details, we have the human readable Place Name
                Address address = readLatLong.get(0);
                add = AddressUtil.formatAddress(address);
            }
        } catch (IOException e) {
            LoggingHelper.logException(e);
        }
        return add;
    }
}
