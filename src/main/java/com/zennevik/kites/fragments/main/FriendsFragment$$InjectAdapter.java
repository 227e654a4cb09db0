/*
 * Lets Dagger create or fill in a FriendsFragment. attach looks up two bindings: one for the
 * KitesDatabase and one for the members of the base fragment. getDependencies reports both of
 * these as member dependencies. get and injectMembers both go through injectFields, so attach must
 * run before either of them, while the two binding fields are still unset.
 */
package com.zennevik.kites.fragments.main;

import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.store.KitesDatabase;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FriendsFragment$$InjectAdapter extends Binding<FriendsFragment> implements Provider<FriendsFragment>, MembersInjector<FriendsFragment> {
  private Binding<KitesDatabase> kitesDatabaseBinding;
  private Binding<KitesMainBaseFragment> superBinding;

  public FriendsFragment$$InjectAdapter() {
    // The provide key is the class name and the members key has the "members/" prefix; false means
    // the binding is not a singleton, so each get builds a new fragment.
    super("com.zennevik.kites.fragments.main.FriendsFragment", "members/com.zennevik.kites.fragments.main.FriendsFragment", false, FriendsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    kitesDatabaseBinding = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", FriendsFragment.class, getClass().getClassLoader());
    // Asks for the "members/" key, so only the field injection of KitesMainBaseFragment is
    // requested, never its construction.
    superBinding = (Binding<KitesMainBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesMainBaseFragment", FriendsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(kitesDatabaseBinding);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public FriendsFragment get() {
    FriendsFragment result = new FriendsFragment();
    injectFields(result);
    return result;
  }

  @Override
  public void injectMembers(FriendsFragment object) {
    injectFields(object);
  }

  private void injectFields(FriendsFragment object) {
    // Sets this class's own field first, then hands the same object to the base-class binding so
    // the inherited fields are filled as well.
    object.database = kitesDatabaseBinding.get();
    superBinding.injectMembers(object);
  }
}
