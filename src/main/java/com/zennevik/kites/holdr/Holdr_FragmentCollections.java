/*
 * Fetches a collections screen's root frame, list and empty-state text by id from the given root,
 * once, in the constructor. The list is read from top_recycler_view, and a missing id leaves its
 * field null.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCollections extends Holdr
{
	public FrameLayout rootLayout;
	public RecyclerView collectionsRecyclerView;
	public TextView emptyText;

	public Holdr_FragmentCollections(View root)
	{
		super(root);
		this.rootLayout = (FrameLayout)root.findViewById(R.id.root_view);
		this.collectionsRecyclerView = (RecyclerView)root.findViewById(R.id.top_recycler_view);
		this.emptyText = (TextView)root.findViewById(R.id.empty_list_text);
	}
}
