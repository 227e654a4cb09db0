package com.zennevik.kites.backend.main;

import com.zennevik.kites.model.BaseNote;

import java.util.List;

/**
 * This listener receives the result of the query.
 */
public interface BrowseTask$Listener
{
	/**
	 * Called when an error occurs.
	 */
	void onError();

	/**
	 * Called when loading the notes succeeded.
	 * @param pNotes The list of notes.
	 */
	void onNotesLoaded(List<BaseNote> pNotes);

	/**
	 * Called when there are no more updates to expect for this query.
	 */
	void onFinished();
}
