/*
 * Binds CollectionCache, although the module method is named provideCollectionNotesCache; the key
 * is the returned type's name, which getBindings uses too.
 */
package com.zennevik.kites;

import com.zennevik.kites.helpers.caches.CollectionCache;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideCollectionNotesCacheProvidesAdapter
  extends ProvidesBinding<CollectionCache>
  implements Provider<CollectionCache>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideCollectionNotesCacheProvidesAdapter(KitesModule module)
  {
    // false matches the absence of @Singleton, and each get call builds a fresh CollectionCache
    // from the application.
    super("com.zennevik.kites.helpers.caches.CollectionCache", false, "com.zennevik.kites.KitesModule", "provideCollectionNotesCache");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public CollectionCache get()
  {
    return this.module.provideCollectionNotesCache();
  }
}
