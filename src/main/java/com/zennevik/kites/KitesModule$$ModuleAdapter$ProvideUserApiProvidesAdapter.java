/*
 * Binds the User API interface by forwarding get to KitesModule.provideUserApi, which creates it
 * from the module's RestAdapter.
 */
package com.zennevik.kites;

import com.appspot.kites_app.User;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideUserApiProvidesAdapter
  extends ProvidesBinding<User>
  implements Provider<User>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideUserApiProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideUserApi in KitesModule.
    super("com.appspot.kites_app.User", true, "com.zennevik.kites.KitesModule", "provideUserApi");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public User get()
  {
    return this.module.provideUserApi();
  }
}
