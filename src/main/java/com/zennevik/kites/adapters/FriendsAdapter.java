/*
 * Lists one flat set of friends in a RecyclerView. It creates FriendViews that all share the same
 * listener, placeholder size and action type, and binds each to the friend at its position.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.views.FriendView;
import com.zennevik.kites.views.FriendView$Listener;
import com.zennevik.kites.views.FriendView$ActionType;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends RecyclerViewAdapter {

    public List<com.zennevik.kites.model.Friend> friends;
    private FriendView$Listener listener;

    private final ImageHelper.PlaceholderSize placeholderSize;

    private FriendView$ActionType actionType;

    public FriendsAdapter(Context context, ImageHelper.PlaceholderSize size, FriendView$Listener listener, FriendView$ActionType actionType, List<com.zennevik.kites.model.Friend> friends) {
        super(context);
        this.placeholderSize = size;
        this.listener = listener;
        this.actionType = actionType;
        // The list is kept by reference and may be null. getDataCount then returns 0, and
        // addFriends starts a new list.
        this.friends = friends;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        FriendView view = new FriendView(this.context, parent);
        view.listener = listener;
        view.setPlaceholderSize(placeholderSize);
        // The action type is fixed per adapter and set once when the view is created, so every row
        // shows the same action.
        view.setActionType(actionType);
        return view;
    }

    @Override
    public final void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendView view = (FriendView) holder;
        view.bindFriend(friends.get(position));
    }

    @Override
    public final int getDataCount() {
        return this.friends != null ? this.friends.size() : 0;
    }


    /**
     * Appends to the existing list, creating one on first use, then refreshes every row; when the
     * list came from the constructor, the caller's list grows too.
     */
    public final void addFriends(List<com.zennevik.kites.model.Friend> friends) {
        if (this.friends == null) {
            this.friends = new ArrayList<>();
        }
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

}
