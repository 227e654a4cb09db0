/*
 * Pairs a cached note with its comments, as CommentsCache.loadEntry returns them.
 */
package com.zennevik.kites.helpers.caches;

import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Comment;

import java.util.List;

public final class CommentsCache$Entry
{
	public BaseNote note;
	public List<Comment> comments;
}
