/*
 * Binds the NotePrivate API interface by forwarding get to KitesModule.provideNotePrivateApi,
 * which creates it from the module's RestAdapter.
 */
package com.zennevik.kites;

import com.appspot.kites_app.NotePrivate;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideNotePrivateApiProvidesAdapter
  extends ProvidesBinding<NotePrivate>
  implements Provider<NotePrivate>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideNotePrivateApiProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideNotePrivateApi; the key must match the one getBindings
    // uses.
    super("com.appspot.kites_app.NotePrivate", true, "com.zennevik.kites.KitesModule", "provideNotePrivateApi");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public NotePrivate get()
  {
    return this.module.provideNotePrivateApi();
  }
}
