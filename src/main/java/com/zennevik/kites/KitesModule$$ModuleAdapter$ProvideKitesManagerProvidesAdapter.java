/*
 * Binds KitesManager by forwarding get to KitesModule.provideKitesManager, which builds it from
 * the application, under the key getBindings registers.
 */
package com.zennevik.kites;

import com.zennevik.kites.store.KitesManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideKitesManagerProvidesAdapter
  extends ProvidesBinding<KitesManager>
  implements Provider<KitesManager>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideKitesManagerProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideKitesManager, and setLibrary(false) matches the module
    // adapter's library flag.
    super("com.zennevik.kites.store.KitesManager", true, "com.zennevik.kites.KitesModule", "provideKitesManager");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public KitesManager get()
  {
    return this.module.provideKitesManager();
  }
}
