/*
 * Binds Merlin by forwarding get to KitesModule.provideMerlin, which builds it and registers the
 * application for its callbacks.
 */
package com.zennevik.kites;

import com.novoda.merlin.Merlin;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideMerlinProvidesAdapter
  extends ProvidesBinding<Merlin>
  implements Provider<Merlin>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideMerlinProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideMerlin in KitesModule.
    super("com.novoda.merlin.Merlin", true, "com.zennevik.kites.KitesModule", "provideMerlin");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public Merlin get()
  {
    return this.module.provideMerlin();
  }
}
