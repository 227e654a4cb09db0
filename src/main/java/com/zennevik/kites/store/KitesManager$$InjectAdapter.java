/*
 * Connects KitesManager to the Dagger object graph by looking up one binding for each of its six
 * injected fields and copying their values into them. attach must run first to resolve the
 * bindings through the Linker, getDependencies then reports them to the graph, and injectMembers
 * assigns them to a live KitesManager.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.background.GeofenceManager;
import com.squareup.otto.Bus;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class KitesManager$$InjectAdapter extends Binding<KitesManager>
		implements MembersInjector<KitesManager> {
	private Binding<KitesApplication> application;
	private Binding<KitesDatabase> database;
	private Binding<Lazy<GeofenceManager>> geofenceManager;
	private Binding<Lazy<CollectionManager>> collectionManager;
	private Binding<SharedPreferences> preferences;
	private Binding<Bus> bus;

	public KitesManager$$InjectAdapter() {
		// The null provide key and the "members/" key register this binding for member injection
		// only, and false marks it as not a singleton.
		super(null, "members/com.zennevik.kites.store.KitesManager", false, KitesManager.class);
	}

	@Override
	public void attach(Linker linker) {
		// Each key string must match the injected type exactly, including the type argument inside
		// dagger.Lazy, or the Linker resolves a different binding.
		application = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication",
				KitesManager.class, getClass().getClassLoader());
		database = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase",
				KitesManager.class, getClass().getClassLoader());
		geofenceManager = (Binding<Lazy<GeofenceManager>>) linker.requestBinding("dagger.Lazy<com.zennevik.kites.background.GeofenceManager>",
				KitesManager.class, getClass().getClassLoader());
		collectionManager = (Binding<Lazy<CollectionManager>>) linker.requestBinding("dagger.Lazy<com.zennevik.kites.store.CollectionManager>",
				KitesManager.class, getClass().getClassLoader());
		preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences",
				KitesManager.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
				KitesManager.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All six bindings are listed as member-injection dependencies and none as get-time ones,
		// because they are set by field assignment and not passed to a constructor.
		injectMembersBindings.add(application);
		injectMembersBindings.add(database);
		injectMembersBindings.add(geofenceManager);
		injectMembersBindings.add(collectionManager);
		injectMembersBindings.add(preferences);
		injectMembersBindings.add(bus);
	}

	@Override
	public void injectMembers(KitesManager object) {
		// Calling this before attach would dereference null bindings. The two Lazy fields receive
		// wrappers, so GeofenceManager and CollectionManager are only built on their first get().
		object.application = application.get();
		object.database = database.get();
		object.geofenceManager = geofenceManager.get();
		object.collectionManager = collectionManager.get();
		object.preferences = preferences.get();
		object.bus = bus.get();
	}
}
