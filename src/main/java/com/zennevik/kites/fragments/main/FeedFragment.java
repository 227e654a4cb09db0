/*
 * Builds the feed list from a FeedManager that owns both the loading and the FeedAdapter. The
 * fragment starts a database load, turns pull to refresh into loadNewer and scrolling near the end
 * into loadOlder, and reacts to the manager's callbacks by hiding the loading indicator, stopping
 * the refresh spinner or showing an empty or error message. Clicks in the adapter are routed back
 * here and turned into screen changes or store calls. Two header cards are added before the
 * adapter is attached, each only until its answered flag is saved in SharedPreferences, after
 * which it is never built again.
 */
package com.zennevik.kites.fragments.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.FeedAdapter;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.FeedbackDialog;
import com.zennevik.kites.fragments.inner.CollectionFragment;
import com.zennevik.kites.fragments.inner.FriendsAddSocialFragment;
import com.zennevik.kites.fragments.inner.KiteCommentsFragment;
import com.zennevik.kites.fragments.inner.KiteFragment;
import com.zennevik.kites.holdr.Holdr_FragmentFeed;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.SocialType;
import com.zennevik.kites.store.FeedManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.views.RatingRequestCardView;
import com.zennevik.kites.views.SocialAddRequestCardView;
import com.zennevik.kites.views.SocialAddRequestCardView$Listener;

import javax.inject.Inject;

/**
 * Friends' activity, newest first: cached items first, then newer ones from the server. Pull to
 * refresh loads newer items and scrolling to the end loads older ones. Until answered, a card
 * asking to find friends on social networks and a card asking for a rating head the list.
 */
public class FeedFragment extends KitesMainBaseFragment implements FeedManager.Listener, FeedAdapter.Listener,
        RatingRequestCardView.Listener, SocialAddRequestCardView$Listener {
    /**
     * Once either flag is saved as true, onCreateView skips its card on every later visit.
     */
    private static final String PREFERENCE_RATING_ANSWERED = "PREFERENCE_RATING_ANSWERED";
    private static final String PREFERENCE_SOCIAL_ANSWERED = "PREFERENCE_SOCIAL_ANSWERED";
    /**
     * Keys used to add a header card and later remove the same card from the adapter.
     */
    private static final int HEADER_SOCIAL = 0;
    private static final int HEADER_RATING = 1;

    @Inject SharedPreferences preferences;
    @Inject KitesManager kitesManager;
    @Inject FriendManager friendManager;

    Holdr_FragmentFeed holder;
    FeedManager feedManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        holder = new Holdr_FragmentFeed(view);

        // A new manager is made with each view, and both its listener and its adapter's listener
        // are this fragment, so loading results and item clicks come back here.
        feedManager = new FeedManager(getActivity());
        feedManager.listener = this;
        feedManager.adapter.listener = this;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        holder.feedRecyclerView.setLayoutManager(layoutManager);

        if (!preferences.getBoolean(PREFERENCE_SOCIAL_ANSWERED, false)) {
            SocialAddRequestCardView socialCard = new SocialAddRequestCardView(getActivity(), holder.feedRecyclerView);
            socialCard.listener = this;
            feedManager.adapter.addHeader(HEADER_SOCIAL, socialCard.itemView);
        }
        if (!preferences.getBoolean(PREFERENCE_RATING_ANSWERED, false)) {
            RatingRequestCardView ratingCard = new RatingRequestCardView(getActivity(), holder.feedRecyclerView);
            ratingCard.listener = this;
            feedManager.adapter.addHeader(HEADER_RATING, ratingCard.itemView);
        }

        holder.feedRecyclerView.setAdapter(feedManager.adapter);
        holder.feedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Near the end: load the next page of older items
                if (layoutManager.findLastVisibleItemPosition() >= feedManager.adapter.getItemCount() - 2) {
                    feedManager.loadOlder();
                }
            }
        });
        holder.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When loadNewer returns false the spinner is stopped here instead of in
                // onUpdateFinished.
                if (!feedManager.loadNewer()) {
                    holder.refreshLayout.setRefreshing(false);
                }
            }
        });

        holder.emptyText.setVisibility(View.GONE);
        holder.loadingButton.setVisibility(View.VISIBLE);
        // The loading indicator stays up and the empty text hidden until the first callback calls
        // showMessage.
        feedManager.loadFromDatabase(-1);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Marks the manager cancelled before the view goes away, as the manager is not reused by
        // the next view.
        feedManager.cancelled = true;
        super.onDestroyView();
    }

    @Override
    public final String getScreenName() {
        return "FeedFragment";
    }

    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);
        holder.feedRecyclerView.setPadding(left, top, right, bottom);
        // With clipping off, items scroll under the system bars while the first and last can still
        // rest inside the padding.
        holder.feedRecyclerView.setClipToPadding(false);
        // The refresh spinner starts below the top inset and stops two diameters further down.
        holder.refreshLayout.setProgressViewOffset(false, top, top + holder.refreshLayout.getProgressCircleDiameter() * 2);
    }

    private void showMessage(int message) {
        // The loading indicator is always hidden, but the message shows only when the adapter has
        // no data items, so an error over loaded items appears as a toast alone.
        holder.loadingButton.setVisibility(View.GONE);
        holder.emptyText.setText(message);
        holder.emptyText.setVisibility(feedManager.adapter.getDataCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /*
     * FeedManager.Listener
     */

    @Override
    public final void onLoaded() {
        // Callbacks can arrive after the fragment is detached, and then nothing is touched.
        if (isAdded()) {
            showMessage(R.string.feed_empty);
        }
    }

    @Override
    public final void onUpdateFinished() {
        if (isAdded()) {
            holder.refreshLayout.setRefreshing(false);
            // The empty message is shown only after the first load has finished, so a refresh that
            // ends early does not hide the loading indicator.
            if (feedManager.loaded) {
                showMessage(R.string.feed_empty);
            }
        }
    }

    @Override
    public final void onNoInternet() {
        if (isAdded()) {
            showMessage(R.string.kites_error_network_other);
            showToast(R.string.kites_error_network_other);
        }
    }

    @Override
    public final void onError() {
        if (isAdded()) {
            showMessage(R.string.kites_error_server_other);
            showToast(R.string.kites_error_server_other);
        }
    }

    @Override
    public final void onEndReached() {
    }

    /*
     * FeedAdapter.Listener
     */

    @Override
    public final void onNoteClicked(String noteId) {
        ((KitesMainActivity) getActivity()).pushFragment(KiteFragment.newInstance(noteId));
    }

    @Override
    public final void onCollectionClicked(String collectionId) {
        ((KitesMainActivity) getActivity()).pushFragment(CollectionFragment.newInstanceForId(collectionId));
    }

    @Override
    public final void onCollectionClicked(Collection collection) {
        ((KitesMainActivity) getActivity()).pushFragment(CollectionFragment.newInstance(collection));
    }

    @Override
    public final void onNoteClicked(BaseNote note) {
        ((KitesMainActivity) getActivity()).openNote(note);
    }

    @Override
    public final void onCommentClicked(BaseNote note) {
        ((KitesMainActivity) getActivity()).pushFragment(KiteCommentsFragment.newInstance(note));
    }

    @Override
    public final void onStarClicked(PublicNote note, StarNoteTask$Listener listener) {
        // The adapter's listener is passed straight on, so the result goes back to the item that
        // asked.
        kitesManager.starNote(note, listener);
    }

    @Override
    public final void onProfilePictureClicked(String username) {
        ((KitesMainActivity) getActivity()).openProfile(username);
    }

    @Override
    public final boolean onFriendLongClicked(String username) {
        // True hides the add-friend button: the user self or someone already a friend.
        return application.getUsername().equals(username) || friendManager.isFriend(username);
    }

    @Override
    public final void onAddFriend(String username, BackendTask$SimpleListener listener) {
        friendManager.addFriendByUsername(username, listener);
    }

    /*
     * Cards
     */

    @Override
    public final void onRatingResponse(boolean positiveRating, boolean positiveFeedback) {
        // Any answer counts, so the card is removed for good whether the rating was positive or
        // not.
        preferences.edit().putBoolean(PREFERENCE_RATING_ANSWERED, true).apply();
        feedManager.adapter.removeHeader(HEADER_RATING);
        // A positive rating opens the app's store page; otherwise feedback is offered only when
        // asked for, and with neither nothing more happens.
        if (positiveRating) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + application.getPackageName())));
        } else if (positiveFeedback) {
            FeedbackDialog.newInstance().show(getFragmentManager());
        }
    }

    @Override
    public final void onSocialClicked(SocialType socialType) {
        ((KitesMainActivity) getActivity()).pushFragment(FriendsAddSocialFragment.newInstance(socialType));
    }

    @Override
    public final void onPositiveRating() {
        // Saves the social request as answered and removes its header, so the social card is not
        // built again.
        preferences.edit().putBoolean(PREFERENCE_SOCIAL_ANSWERED, true).apply();
        feedManager.adapter.removeHeader(HEADER_SOCIAL);
    }
}
