/*
 * Feeds a list of collections to a RecyclerView through the RecyclerViewAdapter hooks. It creates
 * one CollectionView per row and binds each to its collection at a fixed pixel size read from
 * resources.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.views.CollectionView;
import com.zennevik.kites.views.CollectionView$OnClickListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionsAdapter extends RecyclerViewAdapter {
    public List<Collection> collections = new ArrayList<>();
    public int itemSize;
    public CollectionView$OnClickListener clickListener;

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        CollectionView collectionView = new CollectionView(this.context, parent);
        // The listener is copied when the holder is created, so clickListener must be set before
        // rows are built; later changes reach only new holders.
        collectionView.clickListener = clickListener;
        return collectionView;
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CollectionView) holder).bind(this.collections.get(position), this.itemSize);
    }

    public CollectionsAdapter(Context context) {
        super(context);
        // Size in pixels from the feed preview dimension, passed to every bind call.
        itemSize = this.context.getResources().getDimensionPixelSize(R.dimen.feed_preview_image_size_2);
    }

    public final void setCollections(List<Collection> collections) {
        // Keeps the given list itself, so addCollection then appends to that same list.
        this.collections = collections;
        notifyDataSetChanged();
    }

    public final void addCollection(Collection collection) {
        this.collections.add(collection);
        // Each single add refreshes the whole data set, not just the new row.
        notifyDataSetChanged();
    }

    @Override
    public final int getDataCount() {
        return this.collections.size();
    }

}
