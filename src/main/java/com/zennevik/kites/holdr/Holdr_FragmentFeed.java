/*
 * Binds a feed screen's swipe-to-refresh container, list, loading button and empty-state text by
 * id from the given root, once, in the constructor.
 */
package com.zennevik.kites.holdr;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentFeed extends Holdr
{
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView feedRecyclerView;
	public LoadingButton loadingButton;
	public TextView emptyText;

	public Holdr_FragmentFeed(View root)
	{
		super(root);
		// This is the support library v4 SwipeRefreshLayout, so the layout must inflate that class
		// under refresh_layout or the cast fails.
		this.refreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.refresh_layout);
		this.feedRecyclerView = (RecyclerView)root.findViewById(R.id.feed_recycler_view);
		this.loadingButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
		this.emptyText = (TextView)root.findViewById(R.id.empty_list_text);
	}
}
