/*
 * Builds the shared services for the app's Dagger 1 object graph from one KitesApplication. The
 * constructor creates a Retrofit RestAdapter and an Otto Bus once; the API providers derive
 * interface implementations from that adapter, the manager, database and cache providers construct
 * their objects around the application, and the Merlin and Tracker providers also configure what
 * they create. Methods marked @Singleton yield one instance per graph, while the unscoped cache
 * and preferences providers run on every injection. KitesModule$$ModuleAdapter mirrors the injects
 * list and the provider methods, so both must change together.
 */
package com.zennevik.kites;

import android.content.Context;
import android.content.SharedPreferences;

import com.appspot.kites_app.Collection;
import com.appspot.kites_app.Main;
import com.appspot.kites_app.NoteComment;
import com.appspot.kites_app.NotePrivate;
import com.appspot.kites_app.NotePublic;
import com.appspot.kites_app.User;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.novoda.merlin.Merlin;
import com.zennevik.kites.activities.KitesCreationWalkthroughActivity;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesTutorialActivity;
import com.zennevik.kites.backend.collection.AddCollectionImageTask;
import com.zennevik.kites.backend.collection.AddCollectionTask;
import com.zennevik.kites.backend.collection.AddNoteToCollectionTask;
import com.zennevik.kites.backend.collection.DeleteCollectionTask;
import com.zennevik.kites.backend.collection.FollowCollectionTask;
import com.zennevik.kites.backend.collection.GetCollectionsTask;
import com.zennevik.kites.backend.collection.RemoveNoteFromCollectionTask;
import com.zennevik.kites.backend.collection.UnfollowCollectionTask;
import com.zennevik.kites.backend.collection.UpdateCollectionTask;
import com.zennevik.kites.backend.main.BrowseByDistanceTask;
import com.zennevik.kites.backend.main.BrowseTask;
import com.zennevik.kites.backend.main.GetProfileTask;
import com.zennevik.kites.backend.main.GetProfilesTask;
import com.zennevik.kites.backend.main.SendFeedbackTask;
import com.zennevik.kites.backend.main.SendSmsTask;
import com.zennevik.kites.backend.note.AddCommentTask;
import com.zennevik.kites.backend.note.AddNoteImageTask;
import com.zennevik.kites.backend.note.AddPrivateNoteTask;
import com.zennevik.kites.backend.note.AddPublicNoteTask;
import com.zennevik.kites.backend.note.ChangeStatusTask;
import com.zennevik.kites.backend.note.DeleteCommentTask;
import com.zennevik.kites.backend.note.DeletePrivateNoteTask;
import com.zennevik.kites.backend.note.DeletePublicNoteTask;
import com.zennevik.kites.backend.note.FlagSpamTask;
import com.zennevik.kites.backend.note.GetCommentsTask;
import com.zennevik.kites.backend.note.GetConvertedNotesTask;
import com.zennevik.kites.backend.note.GetNoteFromIdTask;
import com.zennevik.kites.backend.note.GetPrivateNotesTask;
import com.zennevik.kites.backend.note.GetPublicNotesTask;
import com.zennevik.kites.backend.note.PinNoteTask;
import com.zennevik.kites.backend.note.ReportCommentTask;
import com.zennevik.kites.backend.note.StarNoteTask;
import com.zennevik.kites.backend.user.AddFriendTask;
import com.zennevik.kites.backend.user.CreateProfileTask;
import com.zennevik.kites.backend.user.ForgotDetailsTask;
import com.zennevik.kites.backend.user.GetUpdatesTask;
import com.zennevik.kites.backend.user.LoginTask;
import com.zennevik.kites.backend.user.LogoutTask;
import com.zennevik.kites.backend.user.PushRegistrationTask;
import com.zennevik.kites.backend.user.UpdatePasswordTask;
import com.zennevik.kites.backend.user.UpdatePhoneNumberTask;
import com.zennevik.kites.backend.user.UpdateProfilePictureTask;
import com.zennevik.kites.backend.user.UpdateProfileTask;
import com.zennevik.kites.backend.user.UpdateSettingsTask;
import com.zennevik.kites.background.GeofenceHandler;
import com.zennevik.kites.background.GeofenceManager;
import com.zennevik.kites.background.InternalNotificationHandler;
import com.zennevik.kites.background.KitesService;
import com.zennevik.kites.background.KitesWearableService;
import com.zennevik.kites.background.PushHandler;
import com.zennevik.kites.fragments.dialogs.AlertDialog;
import com.zennevik.kites.fragments.dialogs.ChangePasswordDialog;
import com.zennevik.kites.fragments.dialogs.CreateCollectionDialog;
import com.zennevik.kites.fragments.dialogs.CropImageDialog;
import com.zennevik.kites.fragments.dialogs.EditTextDialog;
import com.zennevik.kites.fragments.dialogs.FeedbackDialog;
import com.zennevik.kites.fragments.dialogs.ForgotDetailsDialog;
import com.zennevik.kites.fragments.dialogs.KiteShareDialog;
import com.zennevik.kites.fragments.dialogs.SelectCollectionsDialog;
import com.zennevik.kites.fragments.dialogs.SelectKiteRecipientsDialog;
import com.zennevik.kites.fragments.dialogs.SelectUsernameDialog;
import com.zennevik.kites.fragments.dialogs.ShareDialog;
import com.zennevik.kites.fragments.dialogs.StarAchievementDialog;
import com.zennevik.kites.fragments.dialogs.VerifyPhoneDialog;
import com.zennevik.kites.fragments.inner.AccountFragment;
import com.zennevik.kites.fragments.inner.BrowseCollectionNotesFragment;
import com.zennevik.kites.fragments.inner.BrowseUserNotesFragment;
import com.zennevik.kites.fragments.inner.CollectionFragment;
import com.zennevik.kites.fragments.inner.CreateKiteFragment;
import com.zennevik.kites.fragments.inner.FriendsAddFragment;
import com.zennevik.kites.fragments.inner.FriendsAddSocialFragment;
import com.zennevik.kites.fragments.inner.ImageFragment;
import com.zennevik.kites.fragments.inner.KiteCommentsFragment;
import com.zennevik.kites.fragments.inner.KiteFragment;
import com.zennevik.kites.fragments.login.LoginFragment;
import com.zennevik.kites.fragments.login.LoginNewProfileFragment;
import com.zennevik.kites.fragments.main.AboutFragment;
import com.zennevik.kites.fragments.main.CollectionsFragment;
import com.zennevik.kites.fragments.main.FeedFragment;
import com.zennevik.kites.fragments.main.FriendsFragment;
import com.zennevik.kites.fragments.main.PublicFragment;
import com.zennevik.kites.fragments.main.SettingsFragment;
import com.zennevik.kites.helpers.caches.CollectionCache;
import com.zennevik.kites.helpers.caches.CommentsCache;
import com.zennevik.kites.helpers.caches.ProfileCache;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FeedManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

@dagger.Module(injects = {
		// Main Classes
		KitesApplication.class, KitesWearableService.class, KitesService.class,
		ProfileManager.class, ProfileCache.class,
		CollectionCache.class, CommentsCache.class,
		// Managers
		KitesManager.class, CollectionManager.class, FriendManager.class, FeedManager.class,
		// Fragments & Activities
		KitesLoginActivity.class, LoginFragment.class, LoginNewProfileFragment.class,
		SelectKiteRecipientsDialog.class, KitesMainActivity.class,
		CropImageDialog.class, PublicFragment.class, BrowseCollectionNotesFragment.class,
		FeedFragment.class, CollectionsFragment.class, CreateCollectionDialog.class,
		AboutFragment.class, ImageFragment.class, BrowseUserNotesFragment.class,
		FriendsFragment.class, FriendsAddFragment.class, FriendsAddSocialFragment.class,
		SettingsFragment.class, ShareDialog.class, KiteShareDialog.class, VerifyPhoneDialog.class,
		FeedbackDialog.class, EditTextDialog.class, ForgotDetailsDialog.class, AlertDialog.class,
		PushHandler.class, GeofenceHandler.class, AccountFragment.class,
		KitesTutorialActivity.class, KitesCreationWalkthroughActivity.class,
		InternalNotificationHandler.class, SocialHelper.class, SelectUsernameDialog.class,
		ChangePasswordDialog.class, CreateKiteFragment.class, KiteFragment.class,
		CollectionFragment.class, KiteCommentsFragment.class, StarAchievementDialog.class,
		SelectCollectionsDialog.class,
		// Walkthrough fragments
		com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment.class,
		com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment.class,
		com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment.class,
		com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment.class,
		// Tasks
		BrowseTask.class, BrowseByDistanceTask.class,
		GetProfilesTask.class, GetProfileTask.class,
		SendFeedbackTask.class, SendSmsTask.class,
		AddCommentTask.class, AddPrivateNoteTask.class, AddPublicNoteTask.class,
		AddNoteImageTask.class, ChangeStatusTask.class, DeleteCommentTask.class,
		DeletePrivateNoteTask.class, DeletePublicNoteTask.class, FlagSpamTask.class,
		GetCommentsTask.class, GetConvertedNotesTask.class, GetNoteFromIdTask.class,
		GetPrivateNotesTask.class, GetPublicNotesTask.class, PinNoteTask.class,
		ReportCommentTask.class, StarNoteTask.class,
		AddCollectionTask.class, DeleteCollectionTask.class, AddCollectionImageTask.class,
		GetCollectionsTask.class, UpdateCollectionTask.class, AddNoteToCollectionTask.class,
		RemoveNoteFromCollectionTask.class, FollowCollectionTask.class, UnfollowCollectionTask.class,
		AddFriendTask.class, CreateProfileTask.class, ForgotDetailsTask.class, GetUpdatesTask.class,
		LoginTask.class, LogoutTask.class, PushRegistrationTask.class, UpdatePasswordTask.class,
		UpdatePhoneNumberTask.class, UpdateProfilePictureTask.class, UpdateProfileTask.class,
		UpdateSettingsTask.class
})

class KitesModule {

	// When true the endpoint is the development server and the kites.api system property is
	// ignored; being a boxed Boolean, it is unboxed in the conditional below.
	public static final Boolean USE_DEV_SERVER = false;

	// Set once in the constructor and passed to every manager, cache, Merlin and the Tracker
	// setup.
	private KitesApplication application;
	// One RestAdapter serves all six API providers, so they share its endpoint.
	private RestAdapter restAdapter;
	// Created once here; provideMainBus hands out this same Bus to every requester.
	private Bus bus;

	// Does all fixed setup eagerly: the RestAdapter and Bus exist before any provider runs, so
	// provider methods may assume both fields are set.
	public KitesModule(KitesApplication application) {
		this.application = application;
		// Endpoint choice: with USE_DEV_SERVER false, the kites.api system property wins if set,
		// otherwise the built-in production URL is used; with it true, the development URL is used
		// regardless of the property. Example: if kites.api is set, every API interface created
		// below sends its requests to that base URL.
		restAdapter = new RestAdapter.Builder()
				.setEndpoint(USE_DEV_SERVER ? "https://dev.api.example/_ah/api/kitesapi/1.0/" :
						System.getProperty("kites.api", "https://api.example/_ah/api/kitesapi/1.0/"))
				.build();
		// Otto's no-argument Bus constructor enforces that posting and registration happen on the
		// main thread.
		bus = new Bus();
	}

	// Unscoped, but it returns the field set in the constructor, so every lookup sees the same
	// application.
	@Provides KitesApplication provideApplication() {
		return application;
	}

	// RestAdapter.create returns a proxy implementing Main whose methods become HTTP calls against
	// the chosen endpoint; @Singleton keeps one proxy per graph. The next five API providers work
	// the same way.
	@Provides @Singleton Main provideMainApi() {
		return restAdapter.create(Main.class);
	}

	@Provides @Singleton User provideUserApi() {
		return restAdapter.create(User.class);
	}

	@Provides @Singleton NotePublic provideNotePublicApi() {
		return restAdapter.create(NotePublic.class);
	}

	@Provides @Singleton NoteComment provideNoteCommentApi() {
		return restAdapter.create(NoteComment.class);
	}
	
	@Provides @Singleton NotePrivate provideNotePrivateApi() {
		return restAdapter.create(NotePrivate.class);
	}

	@Provides @Singleton Collection provideCollectionApi() {
		return restAdapter.create(Collection.class);
	}
	
	// This builds Merlin with all three callback kinds wired up and registers the application for
	// each. A MerlinException from a register call escapes the provider, so any injection asking for
	// Merlin fails.
	@Provides @Singleton Merlin provideMerlin() {
		// Builder set up with connectable, disconnectable and bindable callbacks
		Merlin merlin = new Merlin.Builder().withConnectableCallbacks().withDisconnectableCallbacks()
				.withBindableCallbacks().build(application);
		// These register calls take the application as callback target, so KitesApplication must
		// implement Merlin's connectable, disconnectable and bindable callback interfaces.
		merlin.registerConnectable(application);
		merlin.registerDisconnectable(application);
		merlin.registerBindable(application);
		// Because the provider is @Singleton, registration runs once per graph and later
		// injections reuse this Merlin.
		return merlin;
	}

	// Unscoped, but it returns the one bus field, so posting and subscribing code always meet on
	// the same Bus.
	@Provides Bus provideMainBus() {
		return bus;
	}

	// Each manager provider here wraps the application in a new object; @Singleton makes the graph
	// build it once and reuse it.
	@Provides @Singleton ProfileManager provideProfileManager() {
		return new ProfileManager(application);
	}

	@Provides @Singleton CollectionManager provideCollectionManager() {
		return new CollectionManager(application);
	}

	@Provides @Singleton KitesManager provideKitesManager() {
		return new KitesManager(application);
	}
	
	@Provides @Singleton FriendManager provideFriendManager() {
		return new FriendManager(application);
	}

	// Same pattern as the store managers, for the background GeofenceManager.
	@Provides @Singleton GeofenceManager provideGeofenceManager() {
		return new GeofenceManager(application);
	}

	// @Singleton keeps one KitesDatabase per graph, built around the application context.
	@Provides @Singleton KitesDatabase provideDatabase() {
		return new KitesDatabase(application);
	}

	// Unscoped: each injection calls getSharedPreferences again; Android returns the same instance
	// for the same name within a process, and MODE_PRIVATE keeps the file readable only by this
	// app. Every reader and writer must use this PREFERENCES name to see the same values.
	@Provides SharedPreferences provideSharedPreferences() {
		return application.getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
	}

	@Provides @Singleton Tracker provideTracker() {
		// Obtains the GoogleAnalytics instance for the application and creates a tracker for the
		// given property ID; @Singleton means one tracker per graph.
		Tracker t = GoogleAnalytics.getInstance(application).newTracker("UA-XXXXXXXX-X");
		// "&av" and "&an" are the Measurement Protocol application version and application name
		// fields, so every hit sent through this tracker carries both values.
		t.set("&av", application.getVersionName());
		t.set("&an", application.getString(R.string.app_name));
		return t;
	}

	// Built with no arguments, unlike the managers, so it gets nothing from the application here;
	// @Singleton shares one instance per graph.
	@Provides @Singleton
	SocialHelper provideSocialHelper() {
		return new SocialHelper();
	}

	// The three cache providers are unscoped: every injection point receives its own new cache
	// built from the application, so two classes injecting ProfileCache don't share one object.
	@Provides ProfileCache provideProfileCache() {
		return new ProfileCache(application);
	}

	// Returns CollectionCache; the binding key is that type, not this method's name.
	@Provides CollectionCache provideCollectionNotesCache() {
		return new CollectionCache(application);
	}

	// Unscoped like the other caches, so each injection gets a fresh CommentsCache.
	@Provides CommentsCache provideCommentsCache() {
		return new CommentsCache(application);
	}

}
