/*
 * RecyclerView row holder for a selectable collection item. It inflates the item layout and wraps
 * it in a Holdr_ViewSelectableCollectionItem. ButterKnife then attaches the click handler, which
 * reads listener and collection on every click.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.holdr.Holdr_ViewSelectableCollectionItem;
import com.zennevik.kites.model.Collection;

public class SelectableCollectionView extends RecyclerView.ViewHolder {

	public Holdr_ViewSelectableCollectionItem holder;

	/**
	 * The injected handler reads this on each click, and while it is null clicks are ignored.
	 */
	public SelectableCollectionView$OnClickListener listener;
	public Collection collection;

	public SelectableCollectionView(Context context, ViewGroup parent) {
		// The layout is inflated with attachToRoot set to false because RecyclerView adds the item
		// view itself.
		this(LayoutInflater.from(context).inflate(R.layout.view_selectable_collection_item, parent, false));
	}

	private SelectableCollectionView(View itemView) {

		super(itemView);
		holder = new Holdr_ViewSelectableCollectionItem(itemView);
		ButterKnife.inject(this, itemView);
	}
}
