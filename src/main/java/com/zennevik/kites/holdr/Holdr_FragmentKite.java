/*
 * Binds the views of a kite detail screen: a MapView, the kite image frame, user and date texts,
 * title and description, like and comment rows, a join button, three action buttons, a comment
 * list and a load-more button. The constructor resolves every field from the given root by id in
 * one pass and casts it to its declared type. It throws ClassCastException if the layout holds
 * another type under an id.
 */
package com.zennevik.kites.holdr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.zennevik.kites.R;
import com.zennevik.kites.common.views.LoadingButton;
import com.zennevik.kites.views.BoundedLinearLayout;
import com.zennevik.kites.views.KiteFrameLayout;
import com.zennevik.kites.views.OpenSansTextView;
import com.zennevik.kites.views.RoundedImageView;

import me.tatarka.holdr.Holdr;

public class Holdr_FragmentKite extends Holdr
{
	public MapView mapView;
	public KiteFrameLayout kiteFrame;
	public ImageView kiteImage;
	public FrameLayout imageContainer;
	public BoundedLinearLayout contentLayout;
	public RoundedImageView avatarImage;
	public LinearLayout userLayout;
	public TextView userNameText;
	public TextView userSubtitleText;
	public TextView dateText;
	public OpenSansTextView titleText;
	public OpenSansTextView descriptionText;
	public LinearLayout likesLayout;
	public ImageView likeIcon;
	public TextView likesText;
	public LinearLayout commentsLayout;

	public LoadingButton joinButton;
	public TextView membersText;
	public LinearLayout actionsLayout;
	public ImageButton firstActionButton;
	public ImageButton secondActionButton;
	public ImageButton thirdActionButton;
	public ListView commentsList;
	public LoadingButton loadMoreButton;
	public TextView footerText;

	public Holdr_FragmentKite(View root)
	{
		super(root);
		this.mapView = (MapView)root.findViewById(R.id.MapView);
		this.kiteFrame = (KiteFrameLayout)root.findViewById(R.id.KiteFrame);
		this.kiteImage = (ImageView)root.findViewById(R.id.kite_image);
		this.imageContainer = (FrameLayout)root.findViewById(R.id.ImageContainer);
		// contentLayout is read from the shared root_view id and cast to BoundedLinearLayout.
		this.contentLayout = (BoundedLinearLayout)root.findViewById(R.id.root_view);
		this.avatarImage = (RoundedImageView)root.findViewById(R.id.profile_image);
		this.userLayout = (LinearLayout)root.findViewById(R.id.UserLayout);
		this.userNameText = (TextView)root.findViewById(R.id.user_name_text);
		this.userSubtitleText = (TextView)root.findViewById(R.id.user_subtitle_text);
		this.dateText = (TextView)root.findViewById(R.id.DateText);
		this.titleText = (OpenSansTextView)root.findViewById(R.id.kite_title_text);
		// descriptionText is read from the DescriptionEditText id and cast to OpenSansTextView, so
		// the view under that id in this layout must be of that class.
		this.descriptionText = (OpenSansTextView)root.findViewById(R.id.DescriptionEditText);
		this.likesLayout = (LinearLayout)root.findViewById(R.id.LikesLayout);
		this.likeIcon = (ImageView)root.findViewById(R.id.LikeIcon);
		this.likesText = (TextView)root.findViewById(R.id.likes_text);
		this.commentsLayout = (LinearLayout)root.findViewById(R.id.CommentsLayout);

		// joinButton is read from the badge_view id and cast to LoadingButton, while the dialog
		// holder reads the same id as an ImageView. Each holder searches its own root, so the two
		// casts apply to different views.
		this.joinButton = (LoadingButton)root.findViewById(R.id.badge_view);
		this.membersText = (TextView)root.findViewById(R.id.members_text);
		this.actionsLayout = (LinearLayout)root.findViewById(R.id.options_layout);
		// The three action buttons reuse the star_button_1 to star_button_3 ids.
		this.firstActionButton = (ImageButton)root.findViewById(R.id.star_button_1);
		this.secondActionButton = (ImageButton)root.findViewById(R.id.star_button_2);
		this.thirdActionButton = (ImageButton)root.findViewById(R.id.star_button_3);
		this.commentsList = (ListView)root.findViewById(R.id.comments_list);
		this.loadMoreButton = (LoadingButton)root.findViewById(R.id.list_loading_button);
		// footerText is read from the title_text id.
		this.footerText = (TextView)root.findViewById(R.id.title_text);
	}
}
