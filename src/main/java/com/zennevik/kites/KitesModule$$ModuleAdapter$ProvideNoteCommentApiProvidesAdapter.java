/*
 * Binds the NoteComment API interface by forwarding get to KitesModule.provideNoteCommentApi,
 * under the same type-name key getBindings contributes.
 */
package com.zennevik.kites;

import com.appspot.kites_app.NoteComment;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class KitesModule$$ModuleAdapter$ProvideNoteCommentApiProvidesAdapter
  extends ProvidesBinding<NoteComment>
  implements Provider<NoteComment>
{
  private final KitesModule module;
  
  public KitesModule$$ModuleAdapter$ProvideNoteCommentApiProvidesAdapter(KitesModule module)
  {
    // true matches @Singleton on provideNoteCommentApi; the key is the fully qualified name of the
    // bound type.
    super("com.appspot.kites_app.NoteComment", true, "com.zennevik.kites.KitesModule", "provideNoteCommentApi");
    this.module = module;
    setLibrary(false);
  }
  
  @Override
  public NoteComment get()
  {
    return this.module.provideNoteCommentApi();
  }
}
