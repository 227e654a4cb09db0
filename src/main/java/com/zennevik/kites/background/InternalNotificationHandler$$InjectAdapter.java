/*
 * A Dagger binding that builds an InternalNotificationHandler and fills its fields. attach must
 * run first: it asks the linker for one binding per injected field. getDependencies then reports
 * those bindings so the graph can link them, and get or injectMembers copies each binding's
 * current value into the matching package-visible field of the handler.
 */
package com.zennevik.kites.background;

import com.google.android.gms.analytics.Tracker;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InternalNotificationHandler$$InjectAdapter extends Binding<InternalNotificationHandler> implements MembersInjector<InternalNotificationHandler>, Provider<InternalNotificationHandler> {
    private Binding<KitesApplication> applicationBinding;
    private Binding<Tracker> trackerBinding;
    private Binding<ProfileManager> profileManagerBinding;
    private Binding<FriendManager> friendManagerBinding;
    private Binding<KitesDatabase> kitesDatabaseBinding;
    private Binding<KitesManager> kitesManagerBinding;

    public InternalNotificationHandler$$InjectAdapter() {
        // The first key is for providing instances and the second for members injection. False
        // marks the binding as not a singleton, so each get() builds a new handler. The class
        // argument records who requires the binding.
        super("com.zennevik.kites.background.InternalNotificationHandler",
                "members/com.zennevik.kites.background.InternalNotificationHandler", false,
                InternalNotificationHandler.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each key is a fully qualified type name. The handler class is passed as the class
        // requiring the binding, and the adapter's own class loader is used to load the types.
        applicationBinding = (Binding<KitesApplication>) linker.requestBinding(
                "com.zennevik.kites.KitesApplication",
                InternalNotificationHandler.class,
                getClass().getClassLoader());
        trackerBinding = (Binding<Tracker>) linker.requestBinding(
                "com.google.android.gms.analytics.Tracker",
                InternalNotificationHandler.class,
                getClass().getClassLoader());
        profileManagerBinding = (Binding<ProfileManager>) linker.requestBinding(
                "com.zennevik.kites.store.ProfileManager",
                InternalNotificationHandler.class,
                getClass().getClassLoader());
        friendManagerBinding = (Binding<FriendManager>) linker.requestBinding(
                "com.zennevik.kites.store.FriendManager",
                InternalNotificationHandler.class,
                getClass().getClassLoader());
        kitesDatabaseBinding = (Binding<KitesDatabase>) linker.requestBinding(
                "com.zennevik.kites.store.KitesDatabase",
                InternalNotificationHandler.class,
                getClass().getClassLoader());
        kitesManagerBinding = (Binding<KitesManager>) linker.requestBinding(
                "com.zennevik.kites.store.KitesManager",
                InternalNotificationHandler.class,
                getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set getBindings, Set injectMembersBindings) {
        // All six bindings go into the members-injection set and none go into getBindings, because
        // the handler receives them through fields, not through constructor parameters.
        injectMembersBindings.add(applicationBinding);
        injectMembersBindings.add(trackerBinding);
        injectMembersBindings.add(profileManagerBinding);
        injectMembersBindings.add(friendManagerBinding);
        injectMembersBindings.add(kitesDatabaseBinding);
        injectMembersBindings.add(kitesManagerBinding);
    }

    @Override
    public final InternalNotificationHandler get() {
        // The constructor runs before injectFields, so any values it assigns to these fields are
        // replaced by the ones from the bindings.
        InternalNotificationHandler result = new InternalNotificationHandler();
        injectFields(result);
        return result;
    }

    @Override
    public final void injectMembers(InternalNotificationHandler iNH) {
        // Fills a handler that already exists instead of creating one.
        injectFields(iNH);
    }

    private void injectFields(InternalNotificationHandler iNH) {
        // Each binding is read here, so attach must already have run; otherwise the binding fields
        // are null and this throws NullPointerException.
        iNH.application = applicationBinding.get();
        iNH.tracker = trackerBinding.get();
        iNH.profileManager = profileManagerBinding.get();
        iNH.friendManager = friendManagerBinding.get();
        iNH.kitesDatabase = kitesDatabaseBinding.get();
        iNH.kitesManager = kitesManagerBinding.get();
    }
}
