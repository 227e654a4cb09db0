/*
 * Shows several FriendGroups as titled sections of FriendViews. Section sizes and rows come from
 * each group's filteredFriends, so a group's filter changes what is shown. Every group gets this
 * adapter as its owner so its filter can request a refresh. Checked state is kept as friend hash
 * codes in checkedIds.
 */
package com.zennevik.kites.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.views.FriendView;
import com.zennevik.kites.views.FriendView$Listener;

import java.util.ArrayList;
import java.util.List;

public class FriendsActionAdapter extends SectionedRecyclerViewAdapter {

    public List<FriendGroup> groups;
    public List<Long> checkedIds;
    private FriendView$Listener listener;
    private final ImageHelper.PlaceholderSize placeholderSize;

    public FriendsActionAdapter(Context context, List<FriendGroup> groups, ImageHelper.PlaceholderSize placeholderSize, FriendView$Listener listener) {
        super(context);
        this.groups = groups;
        this.listener = listener;
        this.placeholderSize = placeholderSize;

        // Entries are compared against a friend's hashCode widened to long, so they must be stored
        // in that form to match.
        this.checkedIds = new ArrayList<>();

        for (FriendGroup group : groups) {
            group.adapter = this;
        }
    }

    public final void addGroup(FriendGroup group) {
        this.groups.add(group);
        group.adapter = this;
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        FriendView view = new FriendView(this.context, parent);
        view.listener = this.listener;
        view.setPlaceholderSize(this.placeholderSize);
        return view;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int section, int position) {
        FriendView view = (FriendView) holder;

        final FriendGroup group = groups.get(section);
        // The action type is set on every bind because a view created here can be reused in any
        // section, and sections can differ in type.
        view.setActionType(group.actionType);

        Friend friend = group.getFilteredFriend(position);
        view.bindFriend(friend);
        boolean checked = this.checkedIds.contains((long)friend.hashCode());
        view.holder.checkBox.setChecked(checked);
    }

    @Override
    protected final String getSectionTitle(int section) {
        return this.groups.get(section).name;
    }

    @Override
    protected final List<Integer> computeSectionSizes() {
        List<Integer> list = new ArrayList<>();
        for (FriendGroup group : this.groups) {
            // Sizes are read from the filtered lists, so after filtering a section can shrink to
            // zero rows.
            list.add(group.filteredFriends.size());
        }
        return list;
    }

    @Override
    public final int getItemIdInSection(int section, int position) {
        // Uses the friend's hashCode as the row id, the same value checkedIds is compared against.
        return groups.get(section).getFilteredFriend(position).hashCode();
    }

}
