/*
 * Binds the Otto Bus by forwarding get to KitesModule.provideMainBus, which returns the bus the
 * module created in its constructor.
 */
package com.zennevik.kites;

import com.squareup.otto.Bus;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideMainBusProvidesAdapter
  extends ProvidesBinding<Bus>
  implements Provider<Bus>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideMainBusProvidesAdapter(KitesModule module)
  {
    // false, yet every get still returns that one bus.
    super("com.squareup.otto.Bus", false, "com.zennevik.kites.KitesModule", "provideMainBus");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public Bus get()
  {
    return this.module.provideMainBus();
  }
}
