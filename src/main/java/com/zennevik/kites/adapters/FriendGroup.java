/*
 * Holds one named section of friends with an action type, keeping the full list and a filtered
 * copy that the section adapter displays. Its filter expects friends sorted by name and picks the
 * contiguous range whose names start with the typed text, ignoring case. It then replaces
 * filteredFriends with that range and asks the owning FriendsActionAdapter to refresh. adapter is
 * set by that adapter when the group is added.
 */
package com.zennevik.kites.adapters;

import android.widget.Filter;
import android.widget.Filterable;

import com.zennevik.kites.model.Friend;
import com.zennevik.kites.views.FriendView;
import com.zennevik.kites.views.FriendView$ActionType;

import java.util.ArrayList;
import java.util.List;

public class FriendGroup implements Filterable {
    final FriendView$ActionType actionType;
    final String name;
    public final List<Friend> friends;
    public List<Friend> filteredFriends;
    CharSequence filterText;
    FriendsActionAdapter adapter;

    public FriendGroup(String name, List<Friend> friends, FriendView$ActionType actionType) {
        this.name = name;
        this.friends = friends;
        this.actionType = actionType;
        // The filtered list starts as a copy of all friends, so an unfiltered group shows
        // everyone.
        this.filteredFriends = new ArrayList<>(friends);
    }

    public final Friend getFilteredFriend(int filteredPosition) {
        return this.filteredFriends.get(filteredPosition);
    }

    public final void addFriends(List<Friend> list) {
        friends.addAll(list);
        // New friends go into both lists without rerunning the filter, so they are shown even
        // while a filter text is active.
        this.filteredFriends.addAll(list);
    }

    public final void removeFriend(Friend friend) {
        this.friends.remove(friend);
        this.filteredFriends.remove(friend);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values carries the [start, end] index pair from performFiltering, not a
                // list of friends.
                int start = ((int[]) results.values)[0];
                int end = (((int[]) results.values)[1]);
                filteredFriends.clear();
                // An end of -1 means the matching range runs to the end of the list; larger values
                // are clamped to the size.
                if(end == -1 || end >= friends.size()) {
                    end = friends.size();
                }
                // A start of -1 (nothing matched) or equal to the size (a greater name came before
                // any match) leaves the filtered list empty.
                if(start >= 0 && start < friends.size()) {
                    filteredFriends.addAll((friends).subList(start, end));
                }
                // filterText is updated only once results are published, not when filtering
                // starts.
                filterText = constraint;
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.count = 2;
                int start = -1;
                int end = -1;

                // Null or empty text selects the whole list as [0, size].
                if(constraint == null || constraint.length() == 0) {
                    results.values = new int[]{0, friends.size()};
                    return results;
                }

                String prefix = constraint.toString().toLowerCase();
                final int len = prefix.length();

                // Friends are expected in sorted order: find the range whose names start with the constraint
                for(int i = 0; i < friends.size(); i++) {
                    Friend friend = friends.get(i);
                    String friendName = friend.name.toLowerCase();

                    boolean shorter = friendName.length() < len;

                    // Before a match, names shorter than the prefix are skipped and the first
                    // greater name ends the search. After a match, the first shorter or greater
                    // name marks end. With Ann, Bob, Bobby, Carl and text "bo", start becomes 1 at
                    // Bob and end becomes 3 at Carl, so Bob and Bobby remain.
                    if(start == -1) {
                        if(!shorter) {
                            final int comparisonFw = friendName.substring(0, len).compareTo(prefix);
                            if(comparisonFw == 0) {
                                start = i;
                            } else if(comparisonFw > 0) {
                                start = friends.size();
                                break;
                            }
                        }
                    } else {
                        if(shorter || friendName.substring(0, len).compareTo(prefix) > 0) {
                            end = i;
                            break;
                        }
                    }
                }

                results.values = new int[]{start, end};

                return results;
            }
        };
    }

}
