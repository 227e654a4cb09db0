/*
 * Reads a friend profile with its notes and collections back from a disk LRU cache. The
 * constructor keeps an injected cache, or opens one under the external cache directory if none was
 * set. loadEntry deserializes the three stored strings and returns them as one entry, and finalize
 * closes the cache. The caller's key goes to the cache unchanged, with no toCacheKey mapping.
 */
package com.zennevik.kites.helpers.caches;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.helpers.SerializationUtil;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.Friend;
import com.zennevik.library.LoggingHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProfileCache
{
	private Context context;
	public DiskLruCache cache;

	public ProfileCache(KitesApplication application)
	{
		application.inject(this);
		context = application;
		if(cache == null)
			try
			{
				// Version 2 with three values per entry, where index 0 holds the friend, index 1
				// the notes and index 2 the collections, capped at 10 MB.
				cache = DiskLruCache.open(new File((new StringBuilder()).append(application.getExternalCacheDir()).append(File.pathSeparator).append("profiles").toString()), 2, 3, 10 * 1024 * 1024);
			}
			catch(IOException ioexception)
			{
				LoggingHelper.logException(ioexception);
			}
	}

	protected void finalize()
		throws Throwable
	{
		super.finalize();
		try
		{
			// Calls close whenever the cache is non-null, without checking isClosed, then drops
			// the reference.
			if(cache != null)
				cache.close();
		}
		catch(IOException ioexception)
		{
			LoggingHelper.logException(ioexception);
		}
		cache = null;
	}

	public final ProfileCache$Entry loadEntry(String key)
	{
		// Returns null when there is no cache, on a miss, when any of the three parts is missing,
		// or on a read IOException.
		if(cache == null) return null;
		try
		{
			Snapshot snapshot = cache.get(key);
			if(snapshot == null)
			{
				return null;
			}
			String serializedFriend = snapshot.getString(0);
			Friend friend;
			if(serializedFriend == null)
				friend = null;
			else
			{
				friend = (Friend)SerializationUtil.deserialize(serializedFriend);
			}
			String serializedNotes = snapshot.getString(1);
			ArrayList<BaseNote> rawNotes;
			if(serializedNotes == null)
				rawNotes = null;
			else
			{
				rawNotes = (ArrayList<BaseNote>)SerializationUtil.deserialize(serializedNotes);
			}
			String serializedCollections = snapshot.getString(2);
			ArrayList<Collection> rawCollections;
			if(serializedCollections == null)
				rawCollections = null;
			else
			{
				rawCollections = (ArrayList<Collection>)SerializationUtil.deserialize(serializedCollections);
			}
			// All three parts are required; an incomplete entry is passed to cache.remove and treated
			// as a miss.
			if(friend == null || rawNotes == null || rawCollections == null)
			{
				cache.remove(key);
				return null;
			}
			final ProfileCache$Entry entry = new ProfileCache$Entry(friend, rawNotes, rawCollections);
			return entry;
		}
		catch(IOException ioexception)
		{
			LoggingHelper.logException(ioexception);
			return null;
		}
	}
}
