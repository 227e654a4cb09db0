/*
 * ButterKnife binding for FriendCardView: inject attaches debounced listeners to four required
 * views, each keeping the target holder. Card and profile-button clicks both forward the holder's
 * current userId to clickListener.onProfilePictureClicked. A notification panel click forwards the
 * activity only when it is shown. An add-friend click starts the request through clickListener and
 * hides that view.
 */
package com.zennevik.kites.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zennevik.kites.R;
import com.zennevik.kites.model.feed.FeedItemActivity;

public class FriendCardView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, FriendCardView target, Object source) {
        // All four ids must be in the inflated card layout, or findRequiredView fails injection;
        // the strings only label that error.
        finder.findRequiredView(source, R.id.card_view, "method 'onClicked'").setOnClickListener(new CardClickListener(target));
        finder.findRequiredView(source, R.id.profile_button, "method 'onProfilePicClicked'").setOnClickListener(new ProfileClickListener(target));
        finder.findRequiredView(source, R.id.info_panel_notification_panel, "method 'onActivityClicked'").setOnClickListener(new ActivityClickListener(target));
        finder.findRequiredView(source, R.id.info_text_panel_4, "method 'onAddFriendClicked'").setOnClickListener(new AddFriendClickListener(target));
    }

    public static void reset(FriendCardView target) {
    }

    static final class CardClickListener extends DebouncingOnClickListener {
        final FriendCardView friendCardView;

        CardClickListener(FriendCardView friendCardView) {
            this.friendCardView = friendCardView;
        }

        @Override
        public final void doClick(View view) {
            FriendCardView friendCardView = this.friendCardView;
            if (friendCardView.clickListener != null) {
                // The whole card acts like the profile button, with the same callback and
                // argument; userId is passed as set, including null.
                friendCardView.clickListener.onProfilePictureClicked(friendCardView.userId);
            }
        }
    }

    static final class ProfileClickListener extends DebouncingOnClickListener {
        final FriendCardView friendCardView;

        ProfileClickListener(FriendCardView friendCardView) {
            this.friendCardView = friendCardView;
        }

        @Override
        public final void doClick(View view) {
            FriendCardView friendCardView = this.friendCardView;
            if (friendCardView.clickListener != null) {
                friendCardView.clickListener.onProfilePictureClicked(friendCardView.userId);
            }
        }
    }

    static final class ActivityClickListener extends DebouncingOnClickListener {
        final FriendCardView friendCardView;

        ActivityClickListener(FriendCardView friendCardView) {
            this.friendCardView = friendCardView;
        }

        @Override
        public final void doClick(View view) {
            FriendCardView friendCardView = this.friendCardView;
            // Uses the same test bindActivity uses to show the title: the activity is non-null and
            // its type is not NONE.
            if (friendCardView.activityClickListener != null && friendCardView.activity != null && FeedItemActivity.ActivityType.NONE != friendCardView.activity.type) {
                friendCardView.activityClickListener.onActivityClicked(friendCardView.activity);
            }
        }
    }

    static final class AddFriendClickListener extends DebouncingOnClickListener {
        final FriendCardView friendCardView;

        AddFriendClickListener(FriendCardView friendCardView) {
            this.friendCardView = friendCardView;
        }

        @Override
        public final void doClick(View view) {
            FriendCardView friendCardView = this.friendCardView;
            if (friendCardView.clickListener != null) {
                // A new result listener per tap keeps the holder, so a failure can show its toast
                // through the card's current view.
                friendCardView.clickListener.onAddFriend(friendCardView.userId, new FriendCardView.AddFriendResultListener(friendCardView));
                // INVISIBLE keeps the button's space so the row does not shift. The button is
                // hidden as soon as the request starts, and only when clickListener is set.
                friendCardView.holder.infoText4.setVisibility(View.INVISIBLE);
            }
        }
    }
}
