/*
 * Drives a mixed feed in a RecyclerView. It maps each FeedItem's view type to an int code, creates
 * a NoteView, CollectionView or FriendCardView for that code, and binds the item into it. Every
 * created view gets the external Listener for its own clicks and this adapter for clicks on its
 * activity line. onActivityClicked then turns an activity into a profile, note or collection
 * callback by its type. The Listener must be set before rows are created, since each holder copies
 * it at that point.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zennevik.kites.R;
import com.zennevik.kites.model.feed.CollectionFeedItem;
import com.zennevik.kites.model.feed.FeedItem;
import com.zennevik.kites.model.feed.FeedItemActivity;
import com.zennevik.kites.model.feed.FriendFeedItem;
import com.zennevik.kites.model.feed.NoteFeedItem;
import com.zennevik.kites.views.CollectionView;
import com.zennevik.kites.views.CollectionView$OnClickListener;
import com.zennevik.kites.views.FriendCardView;
import com.zennevik.kites.views.FriendCardView$OnClickListener;
import com.zennevik.kites.views.NoteView;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerViewAdapter<RecyclerView.ViewHolder> implements FeedItemActivity.OnActivityClickedListener {
    public List<FeedItem> items = new ArrayList<>();
    public int itemSize;

    /**
     * Combines the click callbacks of all three card types with note and collection opens, so one
     * object can be handed to every view.
     */
    public interface Listener extends CollectionView$OnClickListener, FriendCardView$OnClickListener, NoteView.OnClickListener {
        void onNoteClicked(String noteId);
        void onCollectionClicked(String collectionId);
    }

    public Listener listener;

    public FeedAdapter(Context context) {
        super(context);

        this.itemSize = this.context.getResources().getDimensionPixelSize(R.dimen.feed_preview_image_size_2);
    }

    @Override
    public final void onActivityClicked(FeedItemActivity activity) {
        // Taps are ignored when no activity is given or no listener is attached; the listener is
        // checked at click time, unlike the copies held by the views.
        if(activity == null || this.listener == null) {
            return;
        }

        // Activity types other than these three fall through without any callback.
        switch(activity.type) {
            case USER:
                this.listener.onProfilePictureClicked(activity.targetId);
                break;
            case NOTE:
                this.listener.onNoteClicked(activity.targetId);
                break;
            case COLLECTION:
                this.listener.onCollectionClicked(activity.targetId);
                break;
        }
    }

    public final void setItems(List<FeedItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private FeedItem getFeedItem(int dataPosition) {
        return this.items.get(dataPosition);
    }

    /**
     * Returns the timestamp of the first item, or -1 when the list is null or empty; a list whose
     * first entry has timestamp 1500 gives 1500.
     */
    public final long getFirstItemId() {
        return (this.items == null || this.items.size() == 0) ? -1L : items.get(0).timestamp;
    }

    @Override
    public final int getDataCount() {
        return this.items.size();
    }

    @Override
    public final int getDataItemViewType(int dataPosition) {
        FeedItem item = getFeedItem(dataPosition);
        // Codes 1000, 1001 and 1002 stand for note, collection and friend; any other type yields
        // 0, for which onCreateDataViewHolder creates no view and returns null.
        switch(item.getViewType()) {
            case NOTE: {
                return 1000;
            }
            case COLLECTION: {
                return 1001;
            }
            case FRIEND: {
                return 1002;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch(viewType) {
            case 1000: {
                NoteView noteView = new NoteView(this.context, parent);
                // The adapter registers itself as activity listener so activity taps come back
                // through onActivityClicked.
                noteView.clickListener = this.listener;
                noteView.activityClickListener = this;
                viewHolder = noteView;
                break;
            }
            case 1001: {
                CollectionView collectionView = new CollectionView(this.context, parent);
                collectionView.clickListener = this.listener;
                collectionView.activityClickListener = this;
                viewHolder = collectionView;
                break;
            }
            case 1002: {
                FriendCardView friendCardView = new FriendCardView(this.context, parent);
                friendCardView.clickListener = this.listener;
                friendCardView.activityClickListener = this;
                viewHolder = friendCardView;
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int dataPosition) {
        FeedItem item = this.getFeedItem(dataPosition);
        // Recomputes the code from the item at this position, the same source the holder's type
        // was chosen from.
        switch(this.getDataItemViewType(dataPosition)) {
            case 1000: {
                // Content is bound only when the item is the matching subclass, while the activity
                // line is bound for every item with this code.
                if(item instanceof NoteFeedItem) {
                    ((NoteView) holder).bindNote(((NoteFeedItem) item).getNote(), this.itemSize);
                }
                ((NoteView) holder).bindActivity(item.activity);
                break;
            }
            case 1001: {
                if(item instanceof CollectionFeedItem) {
                    ((CollectionView) holder).bind(((CollectionFeedItem) item).getCollection(), this.itemSize);
                }
                ((CollectionView) holder).bindActivity(item.activity);
                break;
            }
            case 1002: {
                // Friend-coded items are cast straight to FriendFeedItem; its three values fill
                // the card's counters as text.
                FriendFeedItem friendItem = (FriendFeedItem) item;
                String username = friendItem.getUsername();
                String name = friendItem.getName();
                int walkableCount = friendItem.getValueOne();
                int circleCount = friendItem.getValueTwo();
                int collectionCount = friendItem.getValueThree();

                FriendCardView friendCardView = (FriendCardView) holder;
                friendCardView.userId = username;

                friendCardView.holder.profilePicture.setUser(username);

                friendCardView.holder.usernameText.setText(username);
                friendCardView.holder.nameText.setText(name);

                friendCardView.holder.valueOneText.setText(String.valueOf(walkableCount));
                friendCardView.holder.valueTwoText.setText(String.valueOf(circleCount));
                friendCardView.holder.valueThreeText.setText(String.valueOf(collectionCount));
                // The action view is shown only when a listener exists and its onFriendLongClicked
                // returns false for this user; that call runs on every bind.
                friendCardView.holder.actionView.setVisibility(friendCardView.clickListener == null || friendCardView.clickListener.onFriendLongClicked(username) ? View.INVISIBLE : View.VISIBLE);

                ((FriendCardView) holder).bindActivity(FeedItemActivity.EMPTY);
                ((FriendCardView) holder).bindActivity(item.activity);
                break;
            }
        }
    }
}
