/*
 * Dagger binding adapter that builds CollectionFragment instances and fills their injected fields.
 * The linker calls attach first to resolve the four field bindings and the superclass's members
 * binding. getDependencies then reports those five bindings so the object graph can check and link
 * them. get and injectMembers only work after attach, because the binding fields stay null until
 * then.
 */
package com.zennevik.kites.fragments.inner;

import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.helpers.caches.CollectionCache;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CollectionFragment$$InjectAdapter extends Binding<CollectionFragment> implements MembersInjector<CollectionFragment>, Provider<CollectionFragment> {
  private Binding<CollectionManager> collectionManagerBinding;
  private Binding<KitesManager> kitesManagerBinding;
  private Binding<CollectionCache> collectionCacheBinding;
  private Binding<FriendManager> friendManagerBinding;
  private Binding<KitesMainBaseFragment> superBinding;

  public CollectionFragment$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a false singleton flag (each
    // get builds a new fragment), and the class that requires the binding.
    super("com.zennevik.kites.fragments.inner.CollectionFragment", "members/com.zennevik.kites.fragments.inner.CollectionFragment", false, CollectionFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    collectionManagerBinding = (Binding<CollectionManager>) linker.requestBinding("com.zennevik.kites.store.CollectionManager", CollectionFragment.class, getClass().getClassLoader());
    kitesManagerBinding = (Binding<KitesManager>) linker.requestBinding("com.zennevik.kites.store.KitesManager", CollectionFragment.class, getClass().getClassLoader());
    collectionCacheBinding = (Binding<CollectionCache>) linker.requestBinding("com.zennevik.kites.helpers.caches.CollectionCache", CollectionFragment.class, getClass().getClassLoader());
    friendManagerBinding = (Binding<FriendManager>) linker.requestBinding("com.zennevik.kites.store.FriendManager", CollectionFragment.class, getClass().getClassLoader());
    // A members key asks for the superclass's field injector. The extra flags let
    // KitesMainBaseFragment have no injected fields of its own without failing the link.
    superBinding = (Binding<KitesMainBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesMainBaseFragment", CollectionFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members set and none into getBindings, because the fragment is built
    // with its no-argument constructor and needs nothing injected through it.
    injectMembersBindings.add(collectionManagerBinding);
    injectMembersBindings.add(kitesManagerBinding);
    injectMembersBindings.add(collectionCacheBinding);
    injectMembersBindings.add(friendManagerBinding);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public CollectionFragment get() {
    CollectionFragment result = new CollectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CollectionFragment object) {
    object.kiteCollectionManager = collectionManagerBinding.get();
    object.kitesManager = kitesManagerBinding.get();
    object.collectionCache = collectionCacheBinding.get();
    object.friendManager = friendManagerBinding.get();
    // The superclass's injected fields are filled last, after this class's four fields.
    superBinding.injectMembers(object);
  }

}
