/*
 * Fills the three injected fields of an existing CollectionManager for a Dagger 1 object graph.
 * attach looks up the bindings for the application, the shared preferences and the Otto bus,
 * getDependencies reports them to the graph, and injectMembers copies their current values into
 * the target. attach has to run before injectMembers, because the binding fields stay null until
 * it does.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;

import com.zennevik.kites.KitesApplication;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.MembersInjector} implementation for {@link com.zennevik.kites.store.CollectionManager}.
 */
public final class CollectionManager$$InjectAdapter extends Binding
        implements MembersInjector {
    /**
     * Set in attach and read in injectMembers, which calls get on each one per injection.
     */
    private Binding<KitesApplication> application;
    private Binding<SharedPreferences> preferences;
    private Binding<Bus> bus;

    public CollectionManager$$InjectAdapter() {
        // The null provide key and the members key beginning with "members/" make this binding
        // inject fields into an object built elsewhere rather than create one; false marks it as
        // not a singleton.
        super(null, "members/com.zennevik.kites.store.CollectionManager", false, CollectionManager.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key is the fully qualified type name, resolved with this adapter's class loader,
        // and CollectionManager.class is recorded as the class that requires it.
        application = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication",
                CollectionManager.class, getClass().getClassLoader());
        preferences = (Binding<SharedPreferences>) linker
                .requestBinding("android.content.SharedPreferences", CollectionManager.class,
                        getClass().getClassLoader());
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
                CollectionManager.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(application);
        injectMembersBindings.add(preferences);
        injectMembersBindings.add(bus);
    }

    @Override
    public final void injectMembers(Object o) {
        CollectionManager object = (CollectionManager) o;
        object.application = application.get();
        object.preferences = preferences.get();
        object.bus = bus.get();
    }
}
