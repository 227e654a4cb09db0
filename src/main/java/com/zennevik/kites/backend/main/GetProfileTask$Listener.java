package com.zennevik.kites.backend.main;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.Friend;

import java.util.List;

/**
 * This listener receives events from the background task.
 */
public interface GetProfileTask$Listener extends BackendTask$BaseListener
{
	/**
	 * Called when the profile is loaded successfully.
	 */
	void onProfileLoaded(Friend pProfile, List<BaseNote> pNotes, List<Collection> pCollections);

	/**
	 * Called when the backend reports that the user does not exist.
	 */
	void onUserNotFound();
}
