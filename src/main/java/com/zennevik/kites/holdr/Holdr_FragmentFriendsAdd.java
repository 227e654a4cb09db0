/*
 * Binds a list, a loading button and an empty-state text, each fetched by id once from the given
 * root. Unlike its siblings, this holder keeps no root layout field.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentFriendsAdd extends Holdr
{
	public RecyclerView friendsRecyclerView;
	public LoadingButton loadingButton;
	public TextView emptyText;

	public Holdr_FragmentFriendsAdd(View root)
	{
		super(root);
		this.friendsRecyclerView = (RecyclerView)root.findViewById(R.id.list_view);
		this.loadingButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
		this.emptyText = (TextView)root.findViewById(R.id.empty_list_text);
	}
}
