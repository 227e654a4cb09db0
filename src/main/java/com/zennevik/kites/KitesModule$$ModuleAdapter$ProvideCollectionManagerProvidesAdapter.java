/*
 * Binds CollectionManager to KitesModule.provideCollectionManager, which builds it from the
 * application; getBindings registers this adapter under the same type-name key.
 */
package com.zennevik.kites;

import com.zennevik.kites.store.CollectionManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideCollectionManagerProvidesAdapter
  extends ProvidesBinding<CollectionManager>
  implements Provider<CollectionManager>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideCollectionManagerProvidesAdapter(KitesModule module)
  {
    // The true flag matches @Singleton on the module method, and setLibrary(false) below matches
    // the module adapter's library flag.
    super("com.zennevik.kites.store.CollectionManager", true, "com.zennevik.kites.KitesModule", "provideCollectionManager");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public CollectionManager get()
  {
    return this.module.provideCollectionManager();
  }
}
