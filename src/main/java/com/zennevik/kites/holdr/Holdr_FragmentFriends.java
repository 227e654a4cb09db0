/*
 * Binds a friends screen's root frame, list and empty-state text by id from the given root in one
 * constructor pass. The list comes from the list_view id, and a missing id leaves its field null.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennevik.kites.R;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentFriends extends Holdr
{
	public FrameLayout rootLayout;
	public RecyclerView friendsRecyclerView;
	public TextView emptyText;

	public Holdr_FragmentFriends(View root)
	{
		super(root);
		this.rootLayout = (FrameLayout)root.findViewById(R.id.root_view);
		this.friendsRecyclerView = (RecyclerView)root.findViewById(R.id.list_view);
		this.emptyText = (TextView)root.findViewById(R.id.empty_list_text);
	}
}
