/*
 * Hands out the Collection API interface by forwarding get to KitesModule.provideCollectionApi;
 * the key string must stay identical to the one getBindings contributes.
 */
package com.zennevik.kites;

import com.appspot.kites_app.Collection;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideCollectionApiProvidesAdapter
  extends ProvidesBinding<Collection>
  implements Provider<Collection>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideCollectionApiProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideCollectionApi.
    super("com.appspot.kites_app.Collection", true, "com.zennevik.kites.KitesModule", "provideCollectionApi");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public Collection get()
  {
    return this.module.provideCollectionApi();
  }
}
