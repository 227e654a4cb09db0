/*
 * Binds the Google Analytics Tracker by forwarding get to KitesModule.provideTracker, which
 * creates and labels it, under the type-name key that getBindings also registers.
 */
package com.zennevik.kites;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideTrackerProvidesAdapter
  extends ProvidesBinding<Tracker>
  implements Provider<Tracker>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideTrackerProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideTracker in KitesModule.
    super("com.google.android.gms.analytics.Tracker", true, "com.zennevik.kites.KitesModule", "provideTracker");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public Tracker get()
  {
    return this.module.provideTracker();
  }
}
