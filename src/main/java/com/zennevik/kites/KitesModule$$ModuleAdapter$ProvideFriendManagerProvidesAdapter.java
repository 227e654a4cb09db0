/*
 * Binds FriendManager to the graph: get forwards to KitesModule.provideFriendManager, and the key
 * here must equal the one getBindings passes with this adapter.
 */
package com.zennevik.kites;

import com.zennevik.kites.store.FriendManager;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideFriendManagerProvidesAdapter
  extends ProvidesBinding<FriendManager>
  implements Provider<FriendManager>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideFriendManagerProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideFriendManager.
    super("com.zennevik.kites.store.FriendManager", true, "com.zennevik.kites.KitesModule", "provideFriendManager");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public FriendManager get()
  {
    return this.module.provideFriendManager();
  }
}
