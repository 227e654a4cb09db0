/*
 * Connects FriendsAddSocialFragment to Dagger's object graph. attach asks the Linker for bindings
 * of ProfileManager, FriendManager, KitesDatabase and SocialHelper, plus the members binding of
 * KitesMainBaseFragment. getDependencies reports all five as members-injection dependencies.
 * injectMembers copies one instance from each binding into the fragment's package-visible fields
 * and then hands the object to the parent binding. get builds a fragment with the no-argument
 * constructor and runs the same injection. attach must run before get or injectMembers, because
 * the binding fields stay null until then.
 */
package com.zennevik.kites.fragments.inner;

import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FriendsAddSocialFragment$$InjectAdapter extends Binding<FriendsAddSocialFragment> implements MembersInjector<FriendsAddSocialFragment>, Provider<FriendsAddSocialFragment> {
  private Binding<ProfileManager> profileManager;
  private Binding<FriendManager> friendManager;
  private Binding<KitesDatabase> database;
  private Binding<SocialHelper> socialHelper;
  private Binding<KitesMainBaseFragment> superBinding;

  public FriendsAddSocialFragment$$InjectAdapter() {
    // The first key is used when the fragment is requested as a value, and the "members/" key when
    // only its fields are injected. The false makes the binding non-singleton, so each get call
    // builds a new fragment.
    super("com.zennevik.kites.fragments.inner.FriendsAddSocialFragment", "members/com.zennevik.kites.fragments.inner.FriendsAddSocialFragment", false, FriendsAddSocialFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    profileManager = (Binding<ProfileManager>) linker.requestBinding("com.zennevik.kites.store.ProfileManager", FriendsAddSocialFragment.class, getClass().getClassLoader());
    friendManager = (Binding<FriendManager>) linker.requestBinding("com.zennevik.kites.store.FriendManager", FriendsAddSocialFragment.class, getClass().getClassLoader());
    database = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", FriendsAddSocialFragment.class, getClass().getClassLoader());
    socialHelper = (Binding<SocialHelper>) linker.requestBinding("com.zennevik.kites.helpers.social.SocialHelper", FriendsAddSocialFragment.class, getClass().getClassLoader());
    // The parent class is requested by its members key only, so its fields are filled without
    // needing KitesMainBaseFragment to be constructible by the graph.
    superBinding = (Binding<KitesMainBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesMainBaseFragment", FriendsAddSocialFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(profileManager);
    injectMembersBindings.add(friendManager);
    injectMembersBindings.add(database);
    injectMembersBindings.add(socialHelper);
    injectMembersBindings.add(superBinding);
  }

  @Override
  public FriendsAddSocialFragment get() {
    FriendsAddSocialFragment result = new FriendsAddSocialFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FriendsAddSocialFragment object) {
    object.profileManager = profileManager.get();
    object.friendManager = friendManager.get();
    object.database = database.get();
    object.socialHelper = socialHelper.get();
    // Inherited fields are filled last, by the parent's own members binding, so this adapter sets
    // only the four fields declared on the subclass.
    superBinding.injectMembers(object);
  }

}
