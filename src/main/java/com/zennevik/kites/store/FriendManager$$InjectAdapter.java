/*
 * Supplies a FriendManager's four injected fields through Dagger's binding API. attach looks up
 * one binding per dependency by its key string. getDependencies reports all four to the linker as
 * members-injection dependencies so it can resolve them. injectMembers then reads each binding and
 * writes its value into the matching field, so attach must run first or the binding fields are
 * still null.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;

import com.zennevik.kites.KitesApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FriendManager$$InjectAdapter extends Binding<FriendManager>
    implements MembersInjector<FriendManager> {
  private Binding<KitesApplication> kitesApplicationBinding;
  private Binding<KitesDatabase> kitesDatabaseBinding;
  private Binding<SharedPreferences> sharedPreferencesBinding;
  private Binding<Bus> busBinding;

  public FriendManager$$InjectAdapter() {
    // A null provide key, a "members/" key and a false singleton flag register a members-only
    // binding that never constructs a FriendManager itself.
    super(null, "members/com.zennevik.kites.store.FriendManager", false, FriendManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key string must match the registered key of the wanted type exactly;
    // FriendManager.class is passed as the class that requires the binding.
    kitesApplicationBinding = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication", FriendManager.class, getClass().getClassLoader());
    kitesDatabaseBinding = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", FriendManager.class, getClass().getClassLoader());
    sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", FriendManager.class, getClass().getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FriendManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into injectMembersBindings rather than getBindings because they are only used
    // for field injection.
    injectMembersBindings.add(kitesApplicationBinding);
    injectMembersBindings.add(kitesDatabaseBinding);
    injectMembersBindings.add(sharedPreferencesBinding);
    injectMembersBindings.add(busBinding);
  }

  @Override
  public void injectMembers(FriendManager object) {
    object.application = kitesApplicationBinding.get();
    object.database = kitesDatabaseBinding.get();
    object.preferences = sharedPreferencesBinding.get();
    object.bus = busBinding.get();
  }
}
