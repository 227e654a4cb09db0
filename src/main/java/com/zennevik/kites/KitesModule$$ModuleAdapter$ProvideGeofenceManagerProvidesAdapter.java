/*
 * Binds GeofenceManager, from the background package, by forwarding get to
 * KitesModule.provideGeofenceManager under the type-name key that getBindings also registers.
 */
package com.zennevik.kites;

import com.zennevik.kites.background.GeofenceManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideGeofenceManagerProvidesAdapter
  extends ProvidesBinding<GeofenceManager>
  implements Provider<GeofenceManager>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideGeofenceManagerProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideGeofenceManager; the last two arguments name the module
    // class and method.
    super("com.zennevik.kites.background.GeofenceManager", true, "com.zennevik.kites.KitesModule", "provideGeofenceManager");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public GeofenceManager get()
  {
    return this.module.provideGeofenceManager();
  }
}
