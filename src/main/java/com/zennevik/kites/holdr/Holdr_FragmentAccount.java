/*
 * Gathers the many views of an account screen into public fields in a single constructor pass over
 * the given root. Each field is filled by findViewById on its resource id and cast to its declared
 * widget type, including project views such as LoadingButton, ObservableScrollView,
 * RoundedImageView and the tab bar views. The lookups happen once, so views inserted into the tree
 * later are not picked up. A cast throws ClassCastException at construction if the inflated layout
 * holds a different type under an id.
 */
package com.zennevik.kites.holdr;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;
import com.zennevik.kites.views.ObservableScrollView;
import com.zennevik.kites.views.OpenSansTextView;
import com.zennevik.kites.views.RoundedImageView;
import com.zennevik.kites.views.TabBarView;
import com.zennevik.kites.views.TabView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentAccount extends Holdr
{
	public RelativeLayout rootLayout;
	public FrameLayout avatarContainer;
	public TextView headerText;
	public LoadingButton loadingButton;
	public RecyclerView topRecyclerView;
	public RecyclerView bottomRecyclerView;
	public ObservableScrollView contentScrollView;
	public View dividerView;
	public TextView nameText;
	public TextView usernameText;
	public TextView bioText;

	public LinearLayout firstStatLayout;
	public TextView firstStatText;
	public LinearLayout secondStatLayout;
	public TextView secondStatText;
	public LinearLayout thirdStatLayout;
	public TextView thirdStatText;
	public LinearLayout fourthStatLayout;
	public TextView fourthStatText;

	public TextView titleText;

	public TextView followText;
	public TextView messageText;

	public FrameLayout coverContainer;
	public ImageView coverImage;
	
	public LinearLayout actionLayout;

	public RoundedImageView profileImage;
	public OpenSansTextView profileNameText;
	public TextView profileSubtitleText;

	public RelativeLayout tabContainer;
	public TextView tabLabelText;
	public TextView tabCountText;
	public TabBarView tabBar;
	public TabView firstTab;
	public TabView secondTab;
	public TabView thirdTab;

	public Holdr_FragmentAccount(View root)
	{
		// The root is handed to the Holdr base before any lookup, and every lookup below reads
		// only the local root argument.
		super(root);
		this.rootLayout = (RelativeLayout)root.findViewById(R.id.root_view);
		this.avatarContainer = (FrameLayout)root.findViewById(R.id.avatar_container);
		this.headerText = (TextView)root.findViewById(R.id.header_text);
		this.loadingButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
		this.topRecyclerView = (RecyclerView)root.findViewById(R.id.top_recycler_view);
		this.bottomRecyclerView = (RecyclerView)root.findViewById(R.id.bottom_recycler_view);
		// contentScrollView is cast to the project's ObservableScrollView, not the platform
		// ScrollView, so the layout must use that class under content_scroll_view.
		this.contentScrollView = (ObservableScrollView)root.findViewById(R.id.content_scroll_view);
		// dividerView is kept as a plain View, so no cast is made and any widget type under
		// divider_view is accepted.
		this.dividerView = root.findViewById(R.id.divider_view);
		this.nameText = (TextView)root.findViewById(R.id.name_text);
		this.usernameText = (TextView)root.findViewById(R.id.username_text);
		this.bioText = (TextView)root.findViewById(R.id.bio_text);
		// Each of the four stats has a layout field and a text field fetched from separate ids, so
		// one of the pair can be null while the other is set if only one id is present.
		this.firstStatLayout = (LinearLayout)root.findViewById(R.id.first_stat_layout);
		this.firstStatText = (TextView)root.findViewById(R.id.first_stat_text);
		this.secondStatLayout = (LinearLayout)root.findViewById(R.id.second_stat_layout);
		this.secondStatText = (TextView)root.findViewById(R.id.second_stat_text);
		this.thirdStatLayout = (LinearLayout)root.findViewById(R.id.third_stat_layout);
		this.thirdStatText = (TextView)root.findViewById(R.id.third_stat_text);
		this.fourthStatLayout = (LinearLayout)root.findViewById(R.id.fourth_stat_layout);
		this.fourthStatText = (TextView)root.findViewById(R.id.fourth_stat_text);
		this.titleText = (TextView)root.findViewById(R.id.title_text);
		this.followText = (TextView)root.findViewById(R.id.follow_text);
		this.messageText = (TextView)root.findViewById(R.id.message_text);
		this.coverContainer = (FrameLayout)root.findViewById(R.id.cover_container);
		this.coverImage = (ImageView)root.findViewById(R.id.cover_image);
		this.actionLayout = (LinearLayout)root.findViewById(R.id.action_layout);
		this.profileImage = (RoundedImageView)root.findViewById(R.id.profile_image);
		this.profileNameText = (OpenSansTextView)root.findViewById(R.id.profile_name_text);
		this.profileSubtitleText = (TextView)root.findViewById(R.id.profile_subtitle_text);
		this.tabContainer = (RelativeLayout)root.findViewById(R.id.tab_container);
		this.tabLabelText = (TextView)root.findViewById(R.id.tab_label_text);
		this.tabCountText = (TextView)root.findViewById(R.id.tab_count_text);
		this.tabBar = (TabBarView)root.findViewById(R.id.TabBar);
		// The first tab uses the id tab_view, while the other two use ids prefixed second_ and
		// third_. findViewById returns the first match in the subtree, so only one view per id is
		// reached.
		this.firstTab = (TabView)root.findViewById(R.id.tab_view);
		this.secondTab = (TabView)root.findViewById(R.id.second_tab_view);
		this.thirdTab = (TabView)root.findViewById(R.id.third_tab_view);
	}
}
