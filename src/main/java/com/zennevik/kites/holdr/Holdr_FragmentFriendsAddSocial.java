/*
 * Binds a root frame, a list, a loading button and a header text by id from the given root, once,
 * in the constructor.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentFriendsAddSocial extends Holdr
{
	public FrameLayout rootLayout;
	public RecyclerView friendsRecyclerView;
	public LoadingButton loadingButton;

	public TextView headerText;

	public Holdr_FragmentFriendsAddSocial(View root)
	{
		super(root);
		this.rootLayout = (FrameLayout)root.findViewById(R.id.root_view);
		this.friendsRecyclerView = (RecyclerView)root.findViewById(R.id.list_view);
		this.loadingButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
		// headerText shares the header_text id with the account holder. Lookups stay inside this
		// root, so the two never collide.
		this.headerText = (TextView)root.findViewById(R.id.header_text);
	}
}
