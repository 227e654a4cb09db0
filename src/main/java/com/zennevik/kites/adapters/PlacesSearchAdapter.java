/*
 * Feeds a dropdown (such as an AutoCompleteTextView) with Address rows formatted by AddressUtil.
 * The Filter does no matching of its own: its background step returns empty results, and its
 * main-thread step only launches the lookup. Each onLocationsFound then swaps in the whole list
 * and notifies the dropdown.
 */
package com.zennevik.kites.adapters;

import android.app.Activity;
import android.location.Address;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zennevik.kites.helpers.AddressUtil;
import com.zennevik.kites.tasks.GetLocationsTask;
import com.zennevik.kites.tasks.GetLocationsTask$Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * Place suggestions for a search field. Each text the field filters by starts a GetLocationsTask;
 * the places it finds replace the suggestions, which the field then shows.
 */
public class PlacesSearchAdapter extends BaseAdapter implements Filterable, GetLocationsTask$Listener {

    private final Activity activity;
    /**
     * Replaced as a whole on each result and never edited in place.
     */
    private List<Address> addresses = new ArrayList<>();

    public PlacesSearchAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public final Address getAddress(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not stable across results.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one. The platform's one-line dropdown layout is a
        // single TextView, so the cast holds.
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(AddressUtil.formatAddress(getAddress(position)));
        return view;
    }

    @Override
    public void onLocationsFound(List<Address> locations) {
        // No result (null) leaves the list empty.
        addresses = locations != null ? locations : new ArrayList<Address>();
        notifyDataSetChanged();
    }

    /**
     * The lookup is a task of its own, so the filter only starts it (on the main thread, in
     * publishResults) and the suggestions change when the places arrive.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Returns empty results, so the background thread does no work and the real
                // results come later through onLocationsFound.
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null constraint starts no lookup and leaves the current suggestions as they
                // are.
                if (constraint != null) {
                    new GetLocationsTask(activity, PlacesSearchAdapter.this).execute(constraint.toString());
                }
            }
        };
    }
}
