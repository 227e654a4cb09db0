/*
 * Dagger members-injection adapter that fills the four @Inject fields of ProfileManager. attach
 * looks up a binding per field type, getDependencies reports them to the graph, and injectMembers
 * copies each binding's value into its field. attach must run before injectMembers, because the
 * binding fields start as null.
 */
package com.zennevik.kites.store;

import android.content.SharedPreferences;

import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ProfileManager$$InjectAdapter extends Binding<ProfileManager> implements MembersInjector<ProfileManager> {
	private Binding<Bus> bus;
	
	private Binding<KitesApplication> application;
	private Binding<SharedPreferences> preferences;
	private Binding<SocialHelper> socialHelper;
	
	public ProfileManager$$InjectAdapter() {
		// The null provide key means this binding only injects members into an existing
		// ProfileManager and never constructs one. This matches the constructor's own call to
		// application.inject.
		super(null, "members/com.zennevik.kites.store.ProfileManager", false, ProfileManager.class);
	}
	
	@Override
	public final void attach(final Linker linker) {
		// Each binding is requested by its type's key, with ProfileManager recorded as the class
		// that needs it.
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ProfileManager.class, ProfileManager$$InjectAdapter.class.getClassLoader());
		
		application = (Binding<KitesApplication>) linker.requestBinding("com.zennevik.kites.KitesApplication", ProfileManager.class, ProfileManager$$InjectAdapter.class.getClassLoader());
		preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", ProfileManager.class, ProfileManager$$InjectAdapter.class.getClassLoader());
		socialHelper = (Binding<SocialHelper>) linker.requestBinding("com.zennevik.kites.helpers.social.SocialHelper", ProfileManager.class, ProfileManager$$InjectAdapter.class.getClassLoader());
	}
	
	@Override
	public final void getDependencies(final Set getBindings, final Set injectMembersBindings) {
		// All four go into the members-injection set, and nothing is listed for construction.
		injectMembersBindings.add(bus);
		
		injectMembersBindings.add(application);
		injectMembersBindings.add(preferences);
		injectMembersBindings.add(socialHelper);
	}
	
	@Override
	public final void injectMembers(final ProfileManager object) {
		object.bus = bus.get();
		
		object.application = application.get();
		object.preferences = preferences.get();
		object.socialHelper = socialHelper.get();
	}
}
