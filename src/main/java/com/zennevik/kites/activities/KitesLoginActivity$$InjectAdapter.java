/*
 * Builds KitesLoginActivity objects and fills their injected fields for the Dagger 1 runtime. The
 * Linker first calls attach, which looks up one binding per injected field plus a members binding
 * for KitesBaseActivity. getDependencies then reports those bindings. get and injectMembers rely
 * on attach having run; before that every field binding is null and injection throws a
 * NullPointerException. get builds a new activity and hands it to injectMembers, which copies each
 * binding's value into the matching field and ends with the superclass's own fields.
 */
package com.zennevik.kites.activities;

import android.content.SharedPreferences;

import com.google.android.gms.analytics.Tracker;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates KitesLoginActivity instances and injects their members.
 */
public final class KitesLoginActivity$$InjectAdapter extends Binding<KitesLoginActivity> implements MembersInjector<KitesLoginActivity>, Provider<KitesLoginActivity> {
  /**
   * Each field holds the binding for one injected field of the activity, found by its fully
   * qualified type key in attach.
   */
  private Binding<KitesDatabase> kitesDatabase;
  private Binding<KitesManager> kitesManager;
  private Binding<CollectionManager> collectionManager;
  private Binding<ProfileManager> profileManager;
  private Binding<FriendManager> friendManager;
  private Binding<Tracker> tracker;
  private Binding<SocialHelper> socialHelper;
  private Binding<SharedPreferences> sharedPreferences;
  /**
   * A members-only binding for the superclass, so KitesBaseActivity's fields can be injected into
   * an existing object without building one.
   */
  private Binding<KitesBaseActivity> supertype;

  public KitesLoginActivity$$InjectAdapter() {
    // The arguments are the provide key, the "members/" key for field injection, false so the
    // binding is not a singleton and each get() builds a new activity, and the class that requires
    // it.
    super("com.zennevik.kites.activities.KitesLoginActivity", "members/com.zennevik.kites.activities.KitesLoginActivity", false, KitesLoginActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach( Linker linker ){
    // Each lookup names KitesLoginActivity as the requester, so a missing binding is reported
    // against this activity, and uses this adapter's class loader to find the adapter for the key.
    this.kitesDatabase = (Binding<KitesDatabase>) linker.requestBinding(
        "com.zennevik.kites.store.KitesDatabase",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.kitesManager = (Binding<KitesManager>) linker.requestBinding(
        "com.zennevik.kites.store.KitesManager",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.collectionManager = (Binding<CollectionManager>) linker.requestBinding(
        "com.zennevik.kites.store.CollectionManager",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.profileManager = (Binding<ProfileManager>) linker.requestBinding(
        "com.zennevik.kites.store.ProfileManager",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.friendManager = (Binding<FriendManager>) linker.requestBinding(
        "com.zennevik.kites.store.FriendManager",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.tracker = (Binding<Tracker>) linker.requestBinding(
        "com.google.android.gms.analytics.Tracker",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.socialHelper = (Binding<SocialHelper>) linker.requestBinding(
        "com.zennevik.kites.helpers.social.SocialHelper",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    this.sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding(
        "android.content.SharedPreferences",
        KitesLoginActivity.class,
        getClass().getClassLoader()
    );
    // The "members/" prefix asks for the superclass's field injector, not a provider. The two
    // extra flags relax the lookup: injections are not required, and the binding is treated as a
    // library binding.
    this.supertype = (Binding<KitesBaseActivity>) linker.requestBinding(
        "members/com.zennevik.kites.activities.KitesBaseActivity",
        KitesLoginActivity.class,
        getClass().getClassLoader(),
        false, true
    );
  }

  /**
   * Reports the bindings this adapter depends on.
   */
  @Override
  public void getDependencies( Set<Binding<?>> get, Set<Binding<?>> injectMembers ){
    // Every dependency goes into the injectMembers set and none into get, because the activity
    // receives all of them through fields and none through constructor parameters.
    injectMembers.add( this.kitesDatabase );
    injectMembers.add( this.kitesManager );
    injectMembers.add( this.collectionManager );
    injectMembers.add( this.profileManager );
    injectMembers.add( this.friendManager );
    injectMembers.add( this.tracker );
    injectMembers.add( this.socialHelper );
    injectMembers.add( this.sharedPreferences );
    injectMembers.add( this.supertype );
  }

  @Override
  public KitesLoginActivity get(){
    // A no-argument constructor builds the instance, and the fields are set right after it rather
    // than passed in.
    KitesLoginActivity result = new KitesLoginActivity();
    this.injectMembers( result );
    return result;
  }

  @Override
  public void injectMembers( KitesLoginActivity object ){
    // Each get() returns whatever the dependency's own binding supplies, either a new object or a
    // shared one depending on that binding's scope.
    object.kitesDatabase = this.kitesDatabase.get();
    object.kitesManager = this.kitesManager.get();
    object.collectionManager = this.collectionManager.get();
    object.profileManager = this.profileManager.get();
    object.friendManager = this.friendManager.get();
    object.tracker = this.tracker.get();
    object.socialHelper = this.socialHelper.get();
    object.sharedPreferences = this.sharedPreferences.get();
    // Superclass fields are injected last, after this class's eight fields.
    this.supertype.injectMembers( object );
  }
}
