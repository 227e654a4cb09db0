/*
 * Holds a cached friend profile together with that friend's notes and collections, all set at once
 * by the constructor, as ProfileCache.loadEntry returns them.
 */
package com.zennevik.kites.helpers.caches;

import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.Friend;

import java.util.ArrayList;

public class ProfileCache$Entry
{
	public Friend friend;
	public ArrayList<BaseNote> notes;
	public ArrayList<Collection> collections;

	public ProfileCache$Entry(Friend friend, ArrayList<BaseNote> notes, ArrayList<Collection> collections)
	{
		this.friend = friend;
		this.notes = notes;
		this.collections = collections;
	}
}
