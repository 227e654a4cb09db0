/*
 * Binds CommentsCache by forwarding get to KitesModule.provideCommentsCache under the type-name
 * key that getBindings also uses.
 */
package com.zennevik.kites;

import com.zennevik.kites.helpers.caches.CommentsCache;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideCommentsCacheProvidesAdapter
  extends ProvidesBinding<CommentsCache>
  implements Provider<CommentsCache>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideCommentsCacheProvidesAdapter(KitesModule module)
  {
    super("com.zennevik.kites.helpers.caches.CommentsCache", false, "com.zennevik.kites.KitesModule", "provideCommentsCache");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public CommentsCache get()
  {
    // No caching here: every call returns a new CommentsCache, matching the false singleton flag
    // passed to super.
    return this.module.provideCommentsCache();
  }
}
