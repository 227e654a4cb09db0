/*
 * A RecyclerView view holder for a friend card. Construction inflates card_friend, wraps it in a
 * Holdr_CardFriend and runs ButterKnife injection to attach the click handlers. It also puts a
 * grey-tinted icon at the start of each of four info texts. Callers set the public userId and
 * listeners and call bindActivity, and the click handlers read userId and activity when tapped.
 * AddFriendResultListener reports a failed add-friend request with a short toast.
 */
package com.zennevik.kites.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.holdr.Holdr_CardFriend;
import com.zennevik.kites.model.feed.FeedItemActivity;

public class FriendCardView
        extends RecyclerView.ViewHolder {
    /**
     * Public and read at click time; while it is null, card, profile and add-friend clicks do
     * nothing.
     */
    public FriendCardView$OnClickListener clickListener;

    public FeedItemActivity.OnActivityClickedListener activityClickListener;

    public Holdr_CardFriend holder;

    private FriendCardView(View itemView) {
        super(itemView);

        this.holder = new Holdr_CardFriend(itemView);
        ButterKnife.inject(this, itemView);

        // The tinted icons are created once and shared between all cards.
        Drawable groupIcon = groupDrawable;
        // On the first card the drawable is created and tinted, then cached; later cards find it
        // set and reuse it. mutate() gives the drawable its own state, so the color filter does
        // not tint other users of the same resource.
        if (null == groupIcon) {
            groupIcon = itemView.getResources().getDrawable(R.drawable.ic_group_white);
            groupIcon.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
            groupDrawable = groupIcon;
        }
        // With intrinsic bounds the icon is sized from its own dimensions and placed left of the
        // text.
        holder.infoText1.setCompoundDrawablesWithIntrinsicBounds(groupIcon, null, null, null);

        Drawable pinIcon = pinDrawable;
        if (null == pinIcon) {
            pinIcon = itemView.getResources().getDrawable(R.drawable.ic_pin_kites_grey);
            pinIcon.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
            pinDrawable = pinIcon;
        }
        holder.infoText2.setCompoundDrawablesWithIntrinsicBounds(pinIcon, null, null, null);

        Drawable starIcon = starDrawable;
        if (null == starIcon) {
            starIcon = itemView.getResources().getDrawable(R.drawable.ic_star_kites_grey);
            starIcon.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
            starDrawable = starIcon;
        }
        holder.infoText3.setCompoundDrawablesWithIntrinsicBounds(starIcon, null, null, null);

        Drawable personAddIcon = personAddDrawable;
        if (null == personAddIcon) {
            personAddIcon = itemView.getResources().getDrawable(R.drawable.ic_person_add_grey);
            personAddIcon.mutate().setColorFilter(itemView.getResources().getColor(R.color.grey_4), PorterDuff.Mode.SRC_ATOP);
            personAddDrawable = personAddIcon;
        }
        holder.infoText4.setCompoundDrawablesWithIntrinsicBounds(personAddIcon, null, null, null);
    }

    /**
     * These static fields are shared by all instances and, once set, persist as long as the class
     * is loaded, so all cards draw the same Drawable objects.
     */
    private static Drawable groupDrawable;
    private static Drawable pinDrawable;
    private static Drawable starDrawable;
    private static Drawable personAddDrawable;

    public FriendCardView(Context context, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(R.layout.card_friend, parent, false));
    }

    /**
     * Set by the caller before clicks matter; card, profile and add-friend clicks pass it on
     * unchanged.
     */
    public String userId;

    FeedItemActivity activity;

    public final void bindActivity(FeedItemActivity activity) {
        this.activity = activity;

        // A null activity or one of type NONE hides the title with GONE; any other type shows its
        // text in its own color.
        final boolean visible = (null != activity) && (FeedItemActivity.ActivityType.NONE != activity.type);
        holder.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            holder.titleText.setText(activity.text);
            holder.titleText.setTextColor(activity.textColor);
        }
    }

    /**
     * Result callback for one add-friend request, keeping the card it was started from.
     */
    static class AddFriendResultListener implements BackendTask$SimpleListener {
        final FriendCardView friendCardView;

        AddFriendResultListener(FriendCardView friendCardView) {
            this.friendCardView = friendCardView;
        }

        @Override
        public final void onStarted() {
        }

        @Override
        public final void onError() {
            // The toast is shown only while the card's view still has a parent, so a detached card
            // stays silent.
            if (friendCardView.itemView != null && friendCardView.itemView.getParent() != null) {
                Toast.makeText(friendCardView.itemView.getContext(), R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public final void onNetworkError() {
            // Same attachment check as onError, but with the network error message instead of the
            // server one.
            if (friendCardView.itemView != null && friendCardView.itemView.getParent() != null) {
                Toast.makeText(friendCardView.itemView.getContext(), R.string.kites_error_network_other, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
