/*
 * Dagger binding that fills in the members of an existing GetCollectionsTask. attach looks up the
 * KitesManager binding and BackendTask's members binding, and getDependencies reports both as
 * member-injection dependencies. injectMembers then sets the kitesManager field before injecting
 * the fields inherited from BackendTask. With a null provide key and a members/ key, it injects
 * instances but does not construct them.
 */
package com.zennevik.kites.backend.collection;

import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.store.KitesManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GetCollectionsTask$$InjectAdapter extends Binding<GetCollectionsTask> implements MembersInjector<GetCollectionsTask>{
  private Binding<KitesManager> kitesManager;
  private Binding<BackendTask> supertype;

  public GetCollectionsTask$$InjectAdapter() {
    super(null, "members/com.zennevik.kites.backend.collection.GetCollectionsTask", false, GetCollectionsTask.class);
  }

  @Override
  public final void attach(Linker linker) {
    kitesManager = (Binding<KitesManager>) linker.requestBinding("com.zennevik.kites.store.KitesManager", GetCollectionsTask.class, getClass().getClassLoader());
    supertype = (Binding<BackendTask>) linker.requestBinding("members/com.zennevik.kites.backend.BackendTask", GetCollectionsTask.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(kitesManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public final void injectMembers(GetCollectionsTask object) {
    // The task's own field is set first, then the inherited BackendTask fields are injected
    // through the supertype binding.
    object.kitesManager = kitesManager.get();
    supertype.injectMembers(object);
  }

}
