/*
 * Dagger binding that creates AccountFragment instances and fills their eight @Inject fields, plus
 * the fields declared by KitesMainBaseFragment. The Linker calls attach first, which resolves each
 * dependency by its string key into the binding fields. getDependencies then reports those
 * bindings so the graph can link them. get builds a fragment with the no-argument constructor and
 * passes it to injectMembers, which reads one value from each binding and then delegates to the
 * superclass binding. The binding fields are null until attach has run, so get and injectMembers
 * rely on that call order.
 */
package com.zennevik.kites.fragments.inner;

import android.content.SharedPreferences;

import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.helpers.caches.ProfileCache;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link AccountFragment}'s members.
 */
public final class AccountFragment$$InjectAdapter extends Binding<AccountFragment> implements MembersInjector<AccountFragment>, Provider<AccountFragment> {
    /**
     * Each binding field is filled by attach and read once per injection by injectMembers.
     */
    private Binding<SharedPreferences> sharedPreferencesBinding;
    private Binding<ProfileManager> profileManagerBinding;
    private Binding<FriendManager> friendManagerBinding;
    private Binding<KitesManager> kitesManagerBinding;
    private Binding<CollectionManager> collectionManagerBinding;
    private Binding<KitesDatabase> databaseBinding;
    private Binding<SocialHelper> socialHelperBinding;
    /**
     * Because the Lazy key is requested, the fragment receives a wrapper, and the ProfileCache
     * itself is only obtained when the fragment calls profileCache.get().
     */
    private Binding<Lazy<ProfileCache>> profileCacheBinding;
    /**
     * Members-only binding for the base class, used so the superclass's injected fields are filled
     * on the same object.
     */
    private Binding<KitesMainBaseFragment> superBinding;

    public AccountFragment$$InjectAdapter() {
        // The first key serves provision through get and the second serves members injection; get
        // creates a new fragment on every call.
        super("com.zennevik.kites.fragments.inner.AccountFragment", "members/com.zennevik.kites.fragments.inner.AccountFragment", false, AccountFragment.class);
    }

    @Override public void attach(Linker linker) {
        // Keys are fully qualified type names; the Lazy key must spell out its type argument to
        // match the binding that supplies it.
        sharedPreferencesBinding = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", AccountFragment.class, getClass().getClassLoader());
        profileManagerBinding = (Binding<ProfileManager>) linker.requestBinding("com.zennevik.kites.store.ProfileManager", AccountFragment.class, getClass().getClassLoader());
        friendManagerBinding = (Binding<FriendManager>) linker.requestBinding("com.zennevik.kites.store.FriendManager", AccountFragment.class, getClass().getClassLoader());
        kitesManagerBinding = (Binding<KitesManager>) linker.requestBinding("com.zennevik.kites.store.KitesManager", AccountFragment.class, getClass().getClassLoader());
        collectionManagerBinding = (Binding<CollectionManager>) linker.requestBinding("com.zennevik.kites.store.CollectionManager", AccountFragment.class, getClass().getClassLoader());
        databaseBinding = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", AccountFragment.class, getClass().getClassLoader());
        socialHelperBinding = (Binding<SocialHelper>) linker.requestBinding("com.zennevik.kites.helpers.social.SocialHelper", AccountFragment.class, getClass().getClassLoader());
        profileCacheBinding = (Binding<Lazy<ProfileCache>>) linker.requestBinding("dagger.Lazy<com.zennevik.kites.helpers.caches.ProfileCache>", AccountFragment.class, getClass().getClassLoader());
        // The base class is requested by its members key, so only its field injection is linked,
        // not a way to construct it.
        superBinding = (Binding<KitesMainBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesMainBaseFragment", AccountFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * getBindings gets nothing because construction uses the plain no-argument constructor; all
     * nine bindings are needed only for field injection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sharedPreferencesBinding);
        injectMembersBindings.add(profileManagerBinding);
        injectMembersBindings.add(friendManagerBinding);
        injectMembersBindings.add(kitesManagerBinding);
        injectMembersBindings.add(collectionManagerBinding);
        injectMembersBindings.add(databaseBinding);
        injectMembersBindings.add(socialHelperBinding);
        injectMembersBindings.add(profileCacheBinding);
        injectMembersBindings.add(superBinding);
    }

    @Override public AccountFragment get() {
        AccountFragment result = new AccountFragment();
        injectMembers(result);
        return result;
    }

    /**
     * The fragment's own fields are assigned before the superclass binding runs, and each takes
     * whatever its binding returns at that moment.
     */
    @Override public void injectMembers(AccountFragment object) {
        object.preferences = sharedPreferencesBinding.get();
        object.profileManager = profileManagerBinding.get();
        object.friendManager = friendManagerBinding.get();
        object.kitesManager = kitesManagerBinding.get();
        object.collectionManager = collectionManagerBinding.get();
        object.database = databaseBinding.get();
        object.socialHelper = socialHelperBinding.get();
        object.profileCache = profileCacheBinding.get();
        superBinding.injectMembers(object);
    }
}
