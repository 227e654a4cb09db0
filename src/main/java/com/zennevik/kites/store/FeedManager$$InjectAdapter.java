/*
 * Supplies member injection for FeedManager. attach asks the linker for bindings to the four
 * dependency keys, getDependencies reports them as members-injection dependencies, and
 * injectMembers copies each binding's get() result into the matching package-private FeedManager
 * field. attach must run before injectMembers, because the binding fields start out null.
 */
package com.zennevik.kites.store;

import com.appspot.kites_app.User;
import com.zennevik.kites.KitesApplication;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeedManager$$InjectAdapter extends Binding<FeedManager> implements MembersInjector<FeedManager> {
  private Binding<KitesApplication> application;
  private Binding<KitesDatabase> database;
  private Binding<CollectionManager> collectionManager;
  private Binding<Lazy<User>> userLazy;

  public FeedManager$$InjectAdapter() {
    // No provide key is passed, so this binding serves only members injection, and false marks it
    // as not a singleton.
    super(null, "members/com.zennevik.kites.store.FeedManager", false, FeedManager.class);
  }

  @Override
  public void attach(Linker linker) {
    application = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication", FeedManager.class, getClass().getClassLoader());
    database = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", FeedManager.class, getClass().getClassLoader());
    collectionManager = (Binding<CollectionManager>) linker.requestBinding("com.zennevik.kites.store.CollectionManager", FeedManager.class, getClass().getClassLoader());
    // The key names Lazy of User, so the injected field receives a Lazy wrapper rather than a
    // User.
    userLazy = (Binding<Lazy<User>>) linker.requestBinding("dagger.Lazy<com.appspot.kites_app.User>", FeedManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(application);
    injectMembersBindings.add(database);
    injectMembersBindings.add(collectionManager);
    injectMembersBindings.add(userLazy);
  }

  @Override
  public void injectMembers(FeedManager object) {
    object.application = application.get();
    object.database = database.get();
    object.collectionManager = collectionManager.get();
    object.userLazy = userLazy.get();
  }
}
