/*
 * Binds the Main API interface by forwarding get to KitesModule.provideMainApi, which asks the
 * module's RestAdapter for an implementation.
 */
package com.zennevik.kites;

import com.appspot.kites_app.Main;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideMainApiProvidesAdapter
  extends ProvidesBinding<Main>
  implements Provider<Main>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideMainApiProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideMainApi in KitesModule.
    super("com.appspot.kites_app.Main", true, "com.zennevik.kites.KitesModule", "provideMainApi");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public Main get()
  {
    return this.module.provideMainApi();
  }
}
