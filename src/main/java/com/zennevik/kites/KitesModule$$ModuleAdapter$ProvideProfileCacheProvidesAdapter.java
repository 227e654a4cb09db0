/*
 * Binds ProfileCache by forwarding get to KitesModule.provideProfileCache, under the type-name key
 * that getBindings also passes.
 */
package com.zennevik.kites;

import com.zennevik.kites.helpers.caches.ProfileCache;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideProfileCacheProvidesAdapter
  extends ProvidesBinding<ProfileCache>
  implements Provider<ProfileCache>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideProfileCacheProvidesAdapter(KitesModule module)
  {
    // false matches the absence of @Singleton, and each get call returns a new ProfileCache built
    // from the application.
    super("com.zennevik.kites.helpers.caches.ProfileCache", false, "com.zennevik.kites.KitesModule", "provideProfileCache");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public ProfileCache get()
  {
    return this.module.provideProfileCache();
  }
}
