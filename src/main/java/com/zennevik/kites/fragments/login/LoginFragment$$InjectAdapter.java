/*
 * Builds LoginFragment instances and fills their injected fields through Dagger's runtime binding
 * model. attach asks the Linker for the bindings of the three stores and of the superclass's
 * members, and getDependencies reports them so the graph can be checked. get creates a fragment
 * and passes it to injectMembers, which sets the fields and then runs the superclass injection.
 * attach must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.zennevik.kites.fragments.login;

import com.zennevik.kites.fragments.KitesBaseFragment;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment>
    implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
  /**
   * Each of the four bindings is resolved in attach and read on every injection.
   */
  private Binding<KitesDatabase> database;
  private Binding<KitesManager> kitesManager;
  private Binding<ProfileManager> profileManager;
  private Binding<KitesBaseFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    // The provide key and the members key are both registered, and the false flag means each get()
    // builds a new fragment instead of reusing one.
    super("com.zennevik.kites.fragments.login.LoginFragment", "members/com.zennevik.kites.fragments.login.LoginFragment", false, LoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    database = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", LoginFragment.class, getClass().getClassLoader());
    kitesManager = (Binding<KitesManager>) linker.requestBinding("com.zennevik.kites.store.KitesManager", LoginFragment.class, getClass().getClassLoader());
    profileManager = (Binding<ProfileManager>) linker.requestBinding("com.zennevik.kites.store.ProfileManager", LoginFragment.class, getClass().getClassLoader());
    // The members/ key requests the superclass's field-injection binding, not a provider of
    // KitesBaseFragment.
    supertype = (Binding<KitesBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesBaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and getBindings stays empty, because the fragment is built
    // with its no-argument constructor and needs nothing at construction.
    injectMembersBindings.add(database);
    injectMembersBindings.add(kitesManager);
    injectMembersBindings.add(profileManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    object.database = database.get();
    object.kitesManager = kitesManager.get();
    object.profileManager = profileManager.get();
    // Superclass fields are filled after this class's own three fields.
    supertype.injectMembers(object);
  }

}
