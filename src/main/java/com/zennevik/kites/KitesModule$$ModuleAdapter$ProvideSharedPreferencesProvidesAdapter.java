/*
 * Binds Android SharedPreferences by forwarding get to KitesModule.provideSharedPreferences, which
 * opens the private preferences file named in that method.
 */
package com.zennevik.kites;

import android.content.SharedPreferences;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideSharedPreferencesProvidesAdapter
  extends ProvidesBinding<SharedPreferences>
  implements Provider<SharedPreferences>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideSharedPreferencesProvidesAdapter(KitesModule module)
  {
    // false matches the absence of @Singleton, and each get asks the application for the
    // preferences again.
    super("android.content.SharedPreferences", false, "com.zennevik.kites.KitesModule", "provideSharedPreferences");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public SharedPreferences get()
  {
    return this.module.provideSharedPreferences();
  }
}
