/*
 * Builds SelectCollectionsDialog instances for Dagger and fills their injected fields. attach must
 * run first: it asks the Linker for the CollectionManager binding and for the members binding of
 * KitesBaseDialogFragment. getDependencies reports both bindings, and injectMembers then reads
 * them. get creates the dialog with its no-argument constructor and injects it, while
 * injectMembers alone can fill a dialog that was created elsewhere.
 */
package com.zennevik.kites.fragments.dialogs;

import com.zennevik.kites.store.CollectionManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Uses annotations at compile time to help inject our dependencies at runtime
 */
public final class SelectCollectionsDialog$$InjectAdapter extends Binding<SelectCollectionsDialog>
    implements Provider<SelectCollectionsDialog>, MembersInjector<SelectCollectionsDialog> {
  /**
   * Set in attach and null until then, so injectMembers must not run before linking.
   */
  private Binding<CollectionManager> collectionManager;
  private Binding<KitesBaseDialogFragment> supertype;

  public SelectCollectionsDialog$$InjectAdapter() {
    // The first key serves get() and the "members/" key serves injectMembers. With false, each
    // get() makes a new dialog instead of reusing one.
    super("com.zennevik.kites.fragments.dialogs.SelectCollectionsDialog", "members/com.zennevik.kites.fragments.dialogs.SelectCollectionsDialog", false, SelectCollectionsDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    collectionManager = (Binding<CollectionManager>) linker.requestBinding("com.zennevik.kites.store.CollectionManager", SelectCollectionsDialog.class, getClass().getClassLoader());
    // Members binding of the base class, so the @Inject fields that class declares are filled as
    // well.
    supertype = (Binding<KitesBaseDialogFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.dialogs.KitesBaseDialogFragment", SelectCollectionsDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members set, and getBindings stays empty because the
    // constructor takes no dependencies.
    injectMembersBindings.add(collectionManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SelectCollectionsDialog get() {
    SelectCollectionsDialog result = new SelectCollectionsDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SelectCollectionsDialog object) {
    object.collectionManager = collectionManager.get();
    // Runs after this class's own field, so the base-class fields are filled last.
    supertype.injectMembers(object);
  }
}
