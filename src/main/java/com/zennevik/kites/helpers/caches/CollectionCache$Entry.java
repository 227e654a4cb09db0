/*
 * Pairs a cached collection with its note list, as CollectionCache.loadEntry returns them.
 */
package com.zennevik.kites.helpers.caches;

import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;

import java.util.List;

public final class CollectionCache$Entry
{
	public Collection collection;
	public List<BaseNote> notes;
}
