/*
 * Callbacks a FriendView row sends when its row or its action button is tapped.
 */
package com.zennevik.kites.views;

import com.zennevik.kites.model.Friend;

public interface FriendView$Listener extends OnProfilePictureClickedListener {
	public void onFriendClicked(Friend friend);
	public void onActionClicked(FriendView$ActionType actionType, Friend friend);
}
