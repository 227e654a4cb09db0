/*
 * Holds the root frame, cover image and item list of a collection screen, fetched once by id from
 * the given root. The list comes from bottom_recycler_view and the cover from header_cover_image.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentCollection extends Holdr
{
	public FrameLayout rootLayout;
	public ImageView coverImage;
	public RecyclerView itemsRecyclerView;

	public Holdr_FragmentCollection(View root)
	{
		super(root);
		this.rootLayout = (FrameLayout)root.findViewById(R.id.root_view);
		this.coverImage = (ImageView)root.findViewById(R.id.header_cover_image);
		this.itemsRecyclerView = (RecyclerView)root.findViewById(R.id.bottom_recycler_view);
	}
}
