/*
 * Binds the NotePublic API interface by forwarding get to KitesModule.provideNotePublicApi, which
 * creates it from the module's RestAdapter.
 */
package com.zennevik.kites;

import com.appspot.kites_app.NotePublic;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideNotePublicApiProvidesAdapter
  extends ProvidesBinding<NotePublic>
  implements Provider<NotePublic>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideNotePublicApiProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideNotePublicApi in KitesModule; renaming or moving the type
    // means editing this key too.
    super("com.appspot.kites_app.NotePublic", true, "com.zennevik.kites.KitesModule", "provideNotePublicApi");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public NotePublic get()
  {
    return this.module.provideNotePublicApi();
  }
}
