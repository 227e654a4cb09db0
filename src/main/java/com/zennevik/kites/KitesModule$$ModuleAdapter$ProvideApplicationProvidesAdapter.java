/*
 * Supplies KitesApplication to the Dagger 1 graph by forwarding each get call to
 * KitesModule.provideApplication, under the same key that KitesModule$$ModuleAdapter.getBindings
 * registers it with.
 */
package com.zennevik.kites;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideApplicationProvidesAdapter
  extends ProvidesBinding<KitesApplication>
  implements Provider<KitesApplication>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideApplicationProvidesAdapter(KitesModule module)
  {
    // false matches the absence of @Singleton on provideApplication.
    super("com.zennevik.kites.KitesApplication", false, "com.zennevik.kites.KitesModule", "provideApplication");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public KitesApplication get()
  {
    return this.module.provideApplication();
  }
}
