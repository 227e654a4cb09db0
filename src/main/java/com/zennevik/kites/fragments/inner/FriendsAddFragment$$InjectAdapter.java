/*
 * Wires FriendsAddFragment's dependencies for the injection framework. attach resolves a binding
 * for the database, the profile manager, the friend manager and the base fragment's members, and
 * getDependencies reports all four as member-injection dependencies. injectMembers copies the
 * three values into the fragment's fields and then lets the base fragment inject its own members.
 * get builds a fresh fragment through the no-argument constructor and injects it. attach must run
 * before injectMembers or get, because the binding fields stay null until then.
 */
package com.zennevik.kites.fragments.inner;

import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FriendsAddFragment$$InjectAdapter extends Binding<FriendsAddFragment>
        implements MembersInjector<FriendsAddFragment>, Provider<FriendsAddFragment> {
    private Binding<KitesDatabase> database;
    private Binding<ProfileManager> profileManager;
    private Binding<FriendManager> friendManager;
    private Binding<KitesMainBaseFragment> supertype;

    /**
     * The first key provides instances and the second injects members; false marks the binding as
     * not a singleton, so each get creates a new fragment.
     */
    public FriendsAddFragment$$InjectAdapter() {
        super("com.zennevik.kites.fragments.inner.FriendsAddFragment",
                "members/com.zennevik.kites.fragments.inner.FriendsAddFragment",
                false, FriendsAddFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        database = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase",
                FriendsAddFragment.class, getClass().getClassLoader());
        profileManager = (Binding<ProfileManager>) linker.requestBinding("com.zennevik.kites.store.ProfileManager",
                FriendsAddFragment.class, getClass().getClassLoader());
        friendManager = (Binding<FriendManager>) linker.requestBinding("com.zennevik.kites.store.FriendManager",
                FriendsAddFragment.class, getClass().getClassLoader());
        // Requested under the members key, so only the base fragment's field injection is used,
        // not a way to construct it.
        supertype = (Binding<KitesMainBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesMainBaseFragment",
                FriendsAddFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(database);
        injectMembersBindings.add(profileManager);
        injectMembersBindings.add(friendManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(FriendsAddFragment object) {
        object.database = database.get();
        object.profileManager = profileManager.get();
        object.friendManager = friendManager.get();
        supertype.injectMembers(object);
    }

    @Override
    public FriendsAddFragment get() {
        FriendsAddFragment result = new FriendsAddFragment();
        injectMembers(result);
        return result;
    }
}
