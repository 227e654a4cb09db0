/*
 * Reads a note and its comments back from a disk LRU cache keyed by note id. Construction keeps an
 * injected cache, or opens one under the external cache directory if none was set. loadEntry maps
 * the id through toCacheKey, deserializes both stored strings and returns them together, and
 * finalize closes the cache. Failures are logged and reach callers as null.
 */
package com.zennevik.kites.helpers.caches;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.jakewharton.disklrucache.DiskLruCache.Snapshot;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.helpers.SerializationUtil;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Comment;
import com.zennevik.library.LoggingHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CommentsCache
{
    private Context context;
    /**
     * May be set by application.inject; if it is still null after construction, each lookup
     * returns null.
     */
    public DiskLruCache cache;

    public CommentsCache(KitesApplication application)
    {
        application.inject(this);
        context = application;
        if(cache == null)
            try
            {
                // Version 1 with two values per entry, where index 0 holds the note and index 1
                // its comments, capped at 10 MB. Any exception while opening, not only an
                // IOException, is logged and leaves the cache null.
                cache = DiskLruCache.open(new File((new StringBuilder()).append(application.getExternalCacheDir()).append(File.pathSeparator).append("note_comments").toString()), 1, 2, 10 * 1024 * 1024);
            }
            catch(Exception exception)
            {
                LoggingHelper.logException(exception);
            }
    }

    protected void finalize()
        throws Throwable
    {
        super.finalize();
        try
        {
            // Closes the cache only if it is still open, then drops the reference.
            if(cache != null && !cache.isClosed())
                cache.close();
        }
        catch(IOException ioexception)
        {
            LoggingHelper.logException(ioexception);
        }
        cache = null;
    }

    public final CommentsCache$Entry loadEntry(String id)
    {
        // Null covers a missing cache, a miss, an incomplete entry and a read IOException alike,
        // so callers cannot tell these cases apart.
        CommentsCache$Entry result;
        if(cache == null)
        {
            result = null;
        } else
        {
            try
            {
                Snapshot snapshot = cache.get(toCacheKey(id));
                if(snapshot == null)
                {
                    result = null;
                } else
                {
                    String serializedNote = snapshot.getString(0);
					BaseNote note;
                    if(serializedNote == null)
						note = null;
                    else
						note = (BaseNote)SerializationUtil.deserialize(serializedNote);
                    String serializedComments = snapshot.getString(1);
					List<Comment> comments;
                    if(serializedComments == null)
						comments = null;
                    else
						comments = (List<Comment>)SerializationUtil.deserialize(serializedComments);
                    // An entry missing either part is passed to cache.remove and reported as a miss.
                    if(comments == null || note == null)
                    {
                        cache.remove(toCacheKey(id));
                        result = null;
                    } else
                    {
                        final CommentsCache$Entry entry = new CommentsCache$Entry();
                        entry.note = note;
                        entry.comments = comments;
						result = entry;
                    }
                }
            }
            catch(IOException ioexception)
            {
                LoggingHelper.logException(ioexception);
                result = null;
            }
        }
        return result;
    }

    // Reads the id as a number whose digits are the characters of the string below
    public static String toCacheKey(String id)
    {
        // Same mapping as in the collection cache, with base 34. For example, "b0" gives 12 × 34 +
        // 1 = 409, returned as "409". An empty id gives "0", and ids longer than 12 characters can
        // wrap past the range of a long.
        int base = "_0123456789abcdefghijklmnopqrstuvw".length();
        long next = 0L;
        char chars[] = id.toCharArray();
        int length = chars.length;
        int index = 0;
        long key;
        for(key = 0L; index < length; key = next)
        {
            char character = chars[index];
            next = base * key + "_0123456789abcdefghijklmnopqrstuvw".indexOf(character);
            index++;
        }

        return String.valueOf(key);
    }
}
