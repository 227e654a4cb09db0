/*
 * Binds KitesDatabase by forwarding get to KitesModule.provideDatabase, which constructs it around
 * the application; the key equals the one getBindings contributes.
 */
package com.zennevik.kites;

import com.zennevik.kites.store.KitesDatabase;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideDatabaseProvidesAdapter
  extends ProvidesBinding<KitesDatabase>
  implements Provider<KitesDatabase>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideDatabaseProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideDatabase in KitesModule.
    super("com.zennevik.kites.store.KitesDatabase", true, "com.zennevik.kites.KitesModule", "provideDatabase");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public KitesDatabase get()
  {
    return this.module.provideDatabase();
  }
}
