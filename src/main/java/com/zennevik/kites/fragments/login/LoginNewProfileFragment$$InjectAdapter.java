/*
 * Lets Dagger create or fill a LoginNewProfileFragment: the linker calls attach to look up both
 * bindings, after which get builds a new fragment and injectMembers fills one made elsewhere, both
 * through injectFields. The two binding fields stay null until attach has run, so injection has to
 * follow linking.
 */
package com.zennevik.kites.fragments.login;

import com.zennevik.kites.fragments.KitesBaseFragment;
import com.zennevik.kites.store.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to do field injection.
 */
public final class LoginNewProfileFragment$$InjectAdapter extends Binding<LoginNewProfileFragment>
        implements MembersInjector<LoginNewProfileFragment>, Provider<LoginNewProfileFragment> {
    private Binding<ProfileManager> profileManagerBinding;
    private Binding<KitesBaseFragment> kitesBaseFragmentBinding;

    @Override
    public final LoginNewProfileFragment get() {
        LoginNewProfileFragment result = new LoginNewProfileFragment();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(LoginNewProfileFragment object) {
        injectFields(object);
    }

    public LoginNewProfileFragment$$InjectAdapter() {
        // The two keys are the provide key and the members key; false marks the binding as not a
        // singleton, so each get returns a new fragment.
        super("com.zennevik.kites.fragments.login.LoginNewProfileFragment", "members/com.zennevik.kites.fragments.login.LoginNewProfileFragment", false, LoginNewProfileFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void attach(Linker linker) {
        profileManagerBinding = (Binding<ProfileManager>) linker.requestBinding("com.zennevik.kites.store.ProfileManager", LoginNewProfileFragment.class, getClass().getClassLoader());
        // Asking for the superclass's members key lets injectFields pass the same object on, so
        // fields declared in KitesBaseFragment are injected too.
        kitesBaseFragmentBinding = (Binding<KitesBaseFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.KitesBaseFragment", LoginNewProfileFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectBindings) {
        injectBindings.add(profileManagerBinding);
        injectBindings.add(kitesBaseFragmentBinding);
    }

    private void injectFields(LoginNewProfileFragment object) {
        object.profileManager = profileManagerBinding.get();
        kitesBaseFragmentBinding.injectMembers(object);
    }
}
