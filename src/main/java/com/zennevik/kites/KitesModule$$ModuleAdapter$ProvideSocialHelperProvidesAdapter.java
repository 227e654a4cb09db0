/*
 * Binds SocialHelper by forwarding get to KitesModule.provideSocialHelper, which builds it with no
 * arguments, under the key getBindings registers.
 */
package com.zennevik.kites;

import com.zennevik.kites.helpers.social.SocialHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideSocialHelperProvidesAdapter
  extends ProvidesBinding<SocialHelper>
  implements Provider<SocialHelper>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideSocialHelperProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideSocialHelper in KitesModule; the key must track the
    // class's package and name.
    super("com.zennevik.kites.helpers.social.SocialHelper", true, "com.zennevik.kites.KitesModule", "provideSocialHelper");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public SocialHelper get()
  {
    return this.module.provideSocialHelper();
  }
}
