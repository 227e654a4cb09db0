/*
 * Binds a list of MainListItem to WearableListView rows. Each row is a MainListItemView, and
 * setItem fills it with the item at that position.
 */
package com.zennevik.kites.wear.adapters;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.view.ViewGroup;

import com.zennevik.kites.wear.model.MainListItem;
import com.zennevik.kites.wear.views.MainListItemView;

import java.util.List;

public class MainAdapter extends WearableListView.Adapter {

    private Context context;
    private List items;

    public MainAdapter(Context context, List items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public final WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so each holder wraps a newly built MainListItemView.
        return new WearableListView.ViewHolder(new MainListItemView(this.context));
    }

    @Override
    public final void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        MainListItemView view = (MainListItemView) holder.itemView;
        // Items are cast to MainListItem, so any other element type fails at bind time.
        MainListItem item = (MainListItem) this.items.get(position);
        view.setItem(item);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
