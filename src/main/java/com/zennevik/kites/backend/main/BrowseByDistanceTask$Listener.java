package com.zennevik.kites.backend.main;

import com.zennevik.kites.backend.BackendTask$BaseListener;
import com.zennevik.kites.model.PublicNote;

import java.util.List;

/**
 * This listener receives events from the background task.
 */
public interface BrowseByDistanceTask$Listener extends BackendTask$BaseListener
{
	/**
	 * Called when the notes are loaded successfully.
	 */
	void onNotesLoaded(List<PublicNote> notes);
}
