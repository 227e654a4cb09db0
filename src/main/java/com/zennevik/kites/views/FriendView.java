/*
 * Row holder for a recycler list of friends. The constructor inflates the row layout, styles its
 * texts and action button, and sets the row to show no action. bindFriend stores the Friend and
 * fills the name, subtitle and avatar from it. setActionType and setPlaceholderSize restyle the
 * row only when the value changes. The injected click listeners read the stored friend, actionType
 * and listener at click time, so these must be set before the row can be tapped.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.R;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.holdr.Holdr_ViewFriend;
import com.zennevik.kites.model.Friend;

public class FriendView extends RecyclerView.ViewHolder {
	public Holdr_ViewFriend holder;
	public FriendView$Listener listener;

	private ImageHelper.PlaceholderSize placeholderSize;
	FriendView$ActionType actionType;

	/**
	 * Package-private, like actionType, so the click listeners in the same package can read it; it
	 * is null until bindFriend runs.
	 */
	Friend friend;

	public FriendView(Context context, ViewGroup parent) {
		this(LayoutInflater.from(context).inflate(R.layout
		     .view_friend, parent, false));
	}

	private FriendView(View view) {
		super(view);
		holder = new Holdr_ViewFriend(view);
		// Attaches the row, action button and profile picture click handlers, which forward to
		// listener.
		ButterKnife.inject(this, view);

		holder.actionButton.setColorFilter(itemView.getResources()
		            .getColor(R.color.kites_main));

		holder.actionButton.setFocusable(false);
		holder.nameText.setTypeface(KitesApplication.getInstance().getTypeface());
		holder.phoneText.setTypeface(KitesApplication.getInstance().getTypeface(),
		                             Typeface.BOLD);
		// This only records SMEDIUM and does not resize anything. The avatar and name keep the
		// layout's own sizes until a different size is passed to setPlaceholderSize, and passing
		// SMEDIUM before then does nothing.
		placeholderSize = ImageHelper.PlaceholderSize.SMEDIUM;
		// The field starts null, so this call passes the change check and hides both the button
		// and the checkbox.
		setActionType(FriendView$ActionType.NONE);
	}

	public final void setPlaceholderSize(ImageHelper.PlaceholderSize placeholderSize) {
		// A size is applied once; repeat calls with the current size skip the resource lookups and
		// the relayout.
		if (this.placeholderSize != placeholderSize) {
			Resources resources = itemView.getResources();

			int nameSize = resources.getDimensionPixelSize(R.dimen
			                                               .listNameSize);

			// Only SMALL gets the small name text; every other size uses the normal list name
			// size.
			if (placeholderSize == ImageHelper.PlaceholderSize.SMALL) {
				nameSize = resources.getDimensionPixelSize(R.dimen
				                    .listNameSizeSmall);
			}

			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			                                nameSize);

			ViewGroup.LayoutParams layoutParams = holder.avatar
			                    .getLayoutParams();

			// The avatar becomes a square whose side is the size's sizeRes dimension.
			layoutParams.height = resources
			                    .getDimensionPixelSize(placeholderSize
			                                .sizeRes);

			layoutParams.width = resources
			                    .getDimensionPixelSize(placeholderSize
			                                .sizeRes);

			holder.avatar.setLayoutParams(layoutParams);
			this.placeholderSize = placeholderSize;
		}
	}

	public final void setActionType(FriendView$ActionType actionType) {
		// Calls with the current type are skipped, so rebinding a recycled row with the same type
		// costs nothing.
		if (this.actionType != actionType) {
			this.actionType = actionType;

			// ADD and INVITE show the button with their own icon and hide the checkbox, SELECT
			// shows only the checkbox, and NONE shows neither.
			if (actionType == FriendView$ActionType.ADD) {
				holder.actionButton
				            .setImageResource(R.drawable.ic_list_add);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			} else if (actionType == FriendView$ActionType.INVITE) {
				holder.actionButton.setImageResource(R.drawable.ic_list_invite);
				holder.actionButton.setVisibility(View.VISIBLE);
				holder.checkBox.setVisibility(View.GONE);
			} else if (actionType == FriendView$ActionType.SELECT) {
				holder.actionButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.actionButton.setVisibility(View.GONE);
				holder.checkBox.setVisibility(View.GONE);
			}
			// The button's art is a plain placeholder: a word under it says what it does.
			TextView actionText = (TextView) itemView.findViewById(R.id.action_text);
			// INVITE gets the invite label and every other type gets the add label, even when the
			// label ends up hidden.
			actionText.setText(actionType == FriendView$ActionType.INVITE ? R.string.friends_add_group_invite : R.string.add_friend);
			// The label follows the button: it is visible for ADD and INVITE and gone otherwise.
			actionText.setVisibility(holder.actionButton.getVisibility());
		}
	}

	public final void bindFriend(Friend friend) {
		this.friend = friend;

		// The subtitle prefers the username, falls back to the phone number, and is hidden when
		// both are null; a friend with only a phone number shows that number.
		if (friend.username != null) {
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.phoneText.setText(friend.username);
		} else if (friend.phoneNumber != null) {
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.phoneText.setText(friend.phoneNumber);
		} else {
			holder.phoneText.setVisibility(View.GONE);
		}

		holder.nameText.setText(friend.name);
		// The avatar key uses the same preference and is null when the friend has neither.
		String identifier = friend.username != null ? friend.username
		       : friend.phoneNumber;
		holder.avatar.setUser(identifier);
	}
}
