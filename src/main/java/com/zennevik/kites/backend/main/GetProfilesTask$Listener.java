package com.zennevik.kites.backend.main;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.FriendList;

/**
 * This listener receives events from the background task.
 */
public interface GetProfilesTask$Listener extends BackendTask$BaseListener
{
	/**
	 * Called when the profiles are loaded successfully.
	 */
	void onProfilesLoaded(FriendList pFriends);
}
