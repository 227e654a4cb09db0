/*
 * Searches for places matching a text query on a background thread, first with the platform
 * Geocoder and, when that yields nothing, with the Places text search web service, then passes the
 * addresses to the listener on the main thread. searchPlaces builds the request from the
 * kites.places setting, reads the whole JSON response, and turns each usable result into an
 * Address whose lines come from splitting formatted_address on commas. Failures in either lookup
 * are logged and do not stop the task.
 */
package com.zennevik.kites.tasks;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennevik.library.LoggingHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetLocationsTask extends AsyncTask<String, Object, List<Address>>{

    private final Context context;
    private final GetLocationsTask$Listener listener;
    /**
     * Holds the search text, set in searchAddresses from the execute argument.
     */
    private String query;

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<Address> doInBackground(String... params) {
        return searchAddresses(params);
    }

    @Override
    protected void onPostExecute(List<Address> addresses) {
        if (listener != null) {
            listener.onLocationsFound(addresses);
        }
    }

    public GetLocationsTask(Context context, GetLocationsTask$Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    private List<Address> searchAddresses(String... params) {
        query = params[0];
        // Stays null when the Geocoder throws and the Places search throws too, so null then
        // reaches the listener.
        List<Address> res = null;

        // Try using the Geocoder.
        try {
            res = geocodeLocationName(context, query);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        // If the Geocoder didn't return any results, try searching Places.
        if (res == null || res.size() <= 0) {
            try {
                res = searchPlaces(query);
            } catch (Exception e) {
                LoggingHelper.logWithException("", e);
                Crashlytics.logException(e);
            }
        }

        return res;
    }

    /**
     * Blocks on the platform geocoder and returns at most 10 matches, using the default locale.
     */
    public static List<Address> geocodeLocationName(Context context, String query) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        return geocoder.getFromLocationName(query, 10);
    }

    public static List<Address> searchPlaces(String query) throws URISyntaxException, UnsupportedEncodingException {
        // StringBuilder to get results
        StringBuilder stringBuilder = new StringBuilder();

        String language = Locale.getDefault().getLanguage();
        // Default to English if the language could not be determined.
        if (language == null || language.equals("")) {
            language = "en";
        }


        // Creating an http connection to communicate with PlacesAPI
        // The place-search host is a setting (system property kites.places, "scheme://host[:port]").
        URI places = URI.create(System.getProperty("kites.places", "https://maps.googleapis.com"));
        // The query is encoded, so an "&" or "=" in it stays part of the search.
        URI uri = new URI(places.getScheme() + "://" + places.getAuthority() + "/maps/api/place/textsearch/json?query="
                + URLEncoder.encode(query, "UTF-8") + "&language=" + language + "&sensor=false&key=YOUR_PLACES_API_KEY");

        HttpGet httpGet = new HttpGet(uri);
        HttpClient client = new DefaultHttpClient();

        // Making a request to url and getting response
        InputStream stream = null;
        // A failed request is only logged and leaves the builder empty, so the parsing below fails
        // and that exception reaches searchAddresses.
        try {
            HttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            stream = entity.getContent();
            // The response is UTF-8 text, read as characters, so local names keep their letters.
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            int i;

            // Read response untill end of stream
            while ((i = reader.read()) != -1) {
                stringBuilder.append((char) i);
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ioe) {
                    LoggingHelper.logException(ioe);
                }
            }
        }

        JsonParser parser = new JsonParser();
        // A response without a results array makes this line throw, and the exception leaves
        // searchPlaces.
        JsonArray json = parser.parse(stringBuilder.toString()).getAsJsonObject().get("results").getAsJsonArray();

        List<Address> addresses = new ArrayList<>();
        // Example: the counter reaches 10 on the tenth element and breaks before reading it, so
        // only elements 1 to 9 are considered.
        int resultCount = 0;
        for (JsonElement result : json) {
            // At most nine results are used.
            if (++resultCount >= 10) {
                break;
            }

            // A result lacking formatted_address or a location is logged and skipped, so one bad
            // entry does not drop the others; name is optional.
            try {
                JsonObject resultObject = result.getAsJsonObject();
                String formattedAddress = resultObject.get("formatted_address").getAsString();
                JsonElement name = resultObject.get("name");
                JsonObject locationObject = resultObject.get("geometry").getAsJsonObject().get("location").getAsJsonObject();
                double lat = locationObject.get("lat").getAsDouble();
                double lng = locationObject.get("lng").getAsDouble();

                Address address = new Address(Locale.getDefault());
                address.setLatitude(lat);
                address.setLongitude(lng);
                if (name != null) {
                    address.setFeatureName(name.getAsString());
                }
                int i = 0;
                for (String line : formattedAddress.split(",")) {
                    address.setAddressLine(i, line);
                    i++;
                }
                addresses.add(address);
            } catch (Exception e) {
                LoggingHelper.logException(e);
            }
        }

        return addresses;
    }
}
