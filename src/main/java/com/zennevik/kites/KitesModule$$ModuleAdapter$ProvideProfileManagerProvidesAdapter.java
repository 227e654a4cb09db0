/*
 * Binds ProfileManager by forwarding get to KitesModule.provideProfileManager, which builds it
 * from the application, under the key getBindings registers.
 */
package com.zennevik.kites;

import com.zennevik.kites.store.ProfileManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideProfileManagerProvidesAdapter
  extends ProvidesBinding<ProfileManager>
  implements Provider<ProfileManager>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideProfileManagerProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideProfileManager; setLibrary(false) matches the module
    // adapter's library flag.
    super("com.zennevik.kites.store.ProfileManager", true, "com.zennevik.kites.KitesModule", "provideProfileManager");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public ProfileManager get()
  {
    return this.module.provideProfileManager();
  }
}
