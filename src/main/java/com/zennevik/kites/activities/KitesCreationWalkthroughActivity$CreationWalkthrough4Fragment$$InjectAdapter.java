/*
 * Dagger binding for the final walkthrough page. attach resolves the bindings for the database,
 * the social helper and the base fragment's members. get builds a fragment with the no-argument
 * constructor and injects it. injectMembers sets the two fields and then hands the object to the
 * parent binding. attach must run before get or injectMembers, because the binding fields are null
 * until then.
 */
package com.zennevik.kites.activities;

import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.store.KitesDatabase;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment$$InjectAdapter extends Binding<KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment> implements MembersInjector<KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment>, Provider<KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment> {
    /**
     * Filled in by attach and read in injectMembers.
     */
    private Binding<KitesDatabase> kitesDatabaseBinding;
    private Binding<SocialHelper> socialHelperBinding;
    private Binding<KitesCreationWalkthroughActivity$CreationWalkthroughFragment> parentFragmentBinding;

    public KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment$$InjectAdapter() {
        // Registers the class's provide key and "members/" key. The false flag marks the binding
        // as not a singleton.
        super("com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment", "members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment", false, KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each dependency is requested by its fully qualified class name, which must match the key
        // the providing module binds.
        this.kitesDatabaseBinding = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment.class, getClass().getClassLoader());
        this.socialHelperBinding = (Binding<SocialHelper>) linker.requestBinding("com.zennevik.kites.helpers.social.SocialHelper", KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment.class, getClass().getClassLoader());
        // The parent fragment's members binding is requested so that the base class's injected
        // fields are set as well.
        this.parentFragmentBinding = (Binding<KitesCreationWalkthroughActivity$CreationWalkthroughFragment>) linker.requestBinding("members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthroughFragment", KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.kitesDatabaseBinding);
        injectMembersBindings.add(this.socialHelperBinding);
        injectMembersBindings.add(this.parentFragmentBinding);
    }

    @Override
    public KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment get() {
        KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment result = new KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment object) {
        // The fragment's own fields are set before the parent binding runs, so the order is
        // subclass fields first, then base-class fields.
        object.database = this.kitesDatabaseBinding.get();
        object.socialHelper = this.socialHelperBinding.get();
        // Delegates to the base fragment's binding for the fields declared there.
        this.parentFragmentBinding.injectMembers(object);
    }
}
