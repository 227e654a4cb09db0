/*
 * Describes KitesModule to the Dagger 1 runtime: the constructor passes the module class, the
 * member-injection keys for the types in its injects list, and the module flags, and getBindings
 * registers one provides adapter per @Provides method. Every adapter receives the same KitesModule
 * instance, so they all share its application, RestAdapter and Bus. The lists here mirror
 * KitesModule's annotation and methods, so adding, renaming or moving an injected type or a
 * provider method needs a matching change here and in the relevant adapter's key.
 */
package com.zennevik.kites;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

public final class KitesModule$$ModuleAdapter
  extends ModuleAdapter<KitesModule>
{
  /**
   * Member-injection keys, each the fully qualified class name prefixed with members/, in the same
   * order as the injects list on KitesModule; a type absent here is not registered as an injection
   * entry point of this module. Nested classes use the $ binary-name form, as in
   * KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment.
   */
  private static final String[] INJECTABLE_TYPES = { "members/com.zennevik.kites.KitesApplication", "members/com.zennevik.kites.background.KitesWearableService", "members/com.zennevik.kites.background.KitesService", "members/com.zennevik.kites.store.ProfileManager", "members/com.zennevik.kites.helpers.caches.ProfileCache", "members/com.zennevik.kites.helpers.caches.CollectionCache", "members/com.zennevik.kites.helpers.caches.CommentsCache", "members/com.zennevik.kites.store.KitesManager", "members/com.zennevik.kites.store.CollectionManager", "members/com.zennevik.kites.store.FriendManager", "members/com.zennevik.kites.store.FeedManager", "members/com.zennevik.kites.activities.KitesLoginActivity", "members/com.zennevik.kites.fragments.login.LoginFragment", "members/com.zennevik.kites.fragments.login.LoginNewProfileFragment", "members/com.zennevik.kites.fragments.dialogs.SelectKiteRecipientsDialog", "members/com.zennevik.kites.activities.KitesMainActivity", "members/com.zennevik.kites.fragments.dialogs.CropImageDialog", "members/com.zennevik.kites.fragments.main.PublicFragment", "members/com.zennevik.kites.fragments.inner.BrowseCollectionNotesFragment", "members/com.zennevik.kites.fragments.main.FeedFragment", "members/com.zennevik.kites.fragments.main.CollectionsFragment", "members/com.zennevik.kites.fragments.dialogs.CreateCollectionDialog", "members/com.zennevik.kites.fragments.main.AboutFragment", "members/com.zennevik.kites.fragments.inner.ImageFragment", "members/com.zennevik.kites.fragments.inner.BrowseUserNotesFragment", "members/com.zennevik.kites.fragments.main.FriendsFragment", "members/com.zennevik.kites.fragments.inner.FriendsAddFragment", "members/com.zennevik.kites.fragments.inner.FriendsAddSocialFragment", "members/com.zennevik.kites.fragments.main.SettingsFragment", "members/com.zennevik.kites.fragments.dialogs.ShareDialog", "members/com.zennevik.kites.fragments.dialogs.KiteShareDialog", "members/com.zennevik.kites.fragments.dialogs.VerifyPhoneDialog", "members/com.zennevik.kites.fragments.dialogs.FeedbackDialog", "members/com.zennevik.kites.fragments.dialogs.EditTextDialog", "members/com.zennevik.kites.fragments.dialogs.ForgotDetailsDialog", "members/com.zennevik.kites.fragments.dialogs.AlertDialog", "members/com.zennevik.kites.background.PushHandler", "members/com.zennevik.kites.background.GeofenceHandler", "members/com.zennevik.kites.fragments.inner.AccountFragment", "members/com.zennevik.kites.activities.KitesTutorialActivity", "members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity", "members/com.zennevik.kites.background.InternalNotificationHandler", "members/com.zennevik.kites.helpers.social.SocialHelper", "members/com.zennevik.kites.fragments.dialogs.SelectUsernameDialog", "members/com.zennevik.kites.fragments.dialogs.ChangePasswordDialog", "members/com.zennevik.kites.fragments.inner.CreateKiteFragment", "members/com.zennevik.kites.fragments.inner.KiteFragment", "members/com.zennevik.kites.fragments.inner.CollectionFragment", "members/com.zennevik.kites.fragments.inner.KiteCommentsFragment", "members/com.zennevik.kites.fragments.dialogs.StarAchievementDialog", "members/com.zennevik.kites.fragments.dialogs.SelectCollectionsDialog", "members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough1Fragment", "members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough2Fragment", "members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough3Fragment", "members/com.zennevik.kites.activities.KitesCreationWalkthroughActivity$CreationWalkthrough4Fragment", "members/com.zennevik.kites.backend.main.BrowseTask", "members/com.zennevik.kites.backend.main.BrowseByDistanceTask", "members/com.zennevik.kites.backend.main.GetProfilesTask", "members/com.zennevik.kites.backend.main.GetProfileTask", "members/com.zennevik.kites.backend.main.SendFeedbackTask", "members/com.zennevik.kites.backend.main.SendSmsTask", "members/com.zennevik.kites.backend.note.AddCommentTask", "members/com.zennevik.kites.backend.note.AddPrivateNoteTask", "members/com.zennevik.kites.backend.note.AddPublicNoteTask", "members/com.zennevik.kites.backend.note.AddNoteImageTask", "members/com.zennevik.kites.backend.note.ChangeStatusTask", "members/com.zennevik.kites.backend.note.DeleteCommentTask", "members/com.zennevik.kites.backend.note.DeletePrivateNoteTask", "members/com.zennevik.kites.backend.note.DeletePublicNoteTask", "members/com.zennevik.kites.backend.note.FlagSpamTask", "members/com.zennevik.kites.backend.note.GetCommentsTask", "members/com.zennevik.kites.backend.note.GetConvertedNotesTask", "members/com.zennevik.kites.backend.note.GetNoteFromIdTask", "members/com.zennevik.kites.backend.note.GetPrivateNotesTask", "members/com.zennevik.kites.backend.note.GetPublicNotesTask", "members/com.zennevik.kites.backend.note.PinNoteTask", "members/com.zennevik.kites.backend.note.ReportCommentTask", "members/com.zennevik.kites.backend.note.StarNoteTask", "members/com.zennevik.kites.backend.collection.AddCollectionTask", "members/com.zennevik.kites.backend.collection.DeleteCollectionTask", "members/com.zennevik.kites.backend.collection.AddCollectionImageTask", "members/com.zennevik.kites.backend.collection.GetCollectionsTask", "members/com.zennevik.kites.backend.collection.UpdateCollectionTask", "members/com.zennevik.kites.backend.collection.AddNoteToCollectionTask", "members/com.zennevik.kites.backend.collection.RemoveNoteFromCollectionTask", "members/com.zennevik.kites.backend.collection.FollowCollectionTask", "members/com.zennevik.kites.backend.collection.UnfollowCollectionTask", "members/com.zennevik.kites.backend.user.AddFriendTask", "members/com.zennevik.kites.backend.user.CreateProfileTask", "members/com.zennevik.kites.backend.user.ForgotDetailsTask", "members/com.zennevik.kites.backend.user.GetUpdatesTask", "members/com.zennevik.kites.backend.user.LoginTask", "members/com.zennevik.kites.backend.user.LogoutTask", "members/com.zennevik.kites.backend.user.PushRegistrationTask", "members/com.zennevik.kites.backend.user.UpdatePasswordTask", "members/com.zennevik.kites.backend.user.UpdatePhoneNumberTask", "members/com.zennevik.kites.backend.user.UpdateProfilePictureTask", "members/com.zennevik.kites.backend.user.UpdateProfileTask", "members/com.zennevik.kites.backend.user.UpdateSettingsTask" };
  /**
   * Empty because KitesModule declares no staticInjections, so no static fields are injected
   * through it.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  /**
   * Empty because KitesModule includes no other modules; all its bindings come from getBindings
   * below.
   */
  private static final Class<?>[] INCLUDES = new Class[0];
  
  /**
   * The constructor takes no arguments and fixes only static metadata; the KitesModule instance
   * arrives later through getBindings.
   */
  public KitesModule$$ModuleAdapter()
  {
    // overrides false marks these as ordinary bindings rather than replacements for other modules'
    // bindings; complete true means every dependency of the injected types is expected to be
    // satisfied by this module; library false keeps these bindings subject to the unused-binding
    // check.
    super(KitesModule.class, INJECTABLE_TYPES, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }
  
  @Override
  public void getBindings(BindingsGroup bindings, KitesModule module)
  {
    // The application binding is unscoped, but provideApplication returns the constructor
    // argument, so every lookup yields the same object.
    bindings.contributeProvidesBinding("com.zennevik.kites.KitesApplication", new KitesModule$$ModuleAdapter$ProvideApplicationProvidesAdapter(module));
    // These six API bindings each ask the module's single RestAdapter for an interface
    // implementation, so they all share one endpoint.
    bindings.contributeProvidesBinding("com.appspot.kites_app.Main", new KitesModule$$ModuleAdapter$ProvideMainApiProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.appspot.kites_app.User", new KitesModule$$ModuleAdapter$ProvideUserApiProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.appspot.kites_app.NotePublic", new KitesModule$$ModuleAdapter$ProvideNotePublicApiProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.appspot.kites_app.NoteComment", new KitesModule$$ModuleAdapter$ProvideNoteCommentApiProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.appspot.kites_app.NotePrivate", new KitesModule$$ModuleAdapter$ProvideNotePrivateApiProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.appspot.kites_app.Collection", new KitesModule$$ModuleAdapter$ProvideCollectionApiProvidesAdapter(module));
    // Building this binding's value registers the application with Merlin, so requesting Merlin
    // has that side effect.
    bindings.contributeProvidesBinding("com.novoda.merlin.Merlin", new KitesModule$$ModuleAdapter$ProvideMerlinProvidesAdapter(module));
    // Unscoped, yet provideMainBus returns the one Bus created in the KitesModule constructor, so
    // all subscribers share it.
    bindings.contributeProvidesBinding("com.squareup.otto.Bus", new KitesModule$$ModuleAdapter$ProvideMainBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.store.ProfileManager", new KitesModule$$ModuleAdapter$ProvideProfileManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.store.CollectionManager", new KitesModule$$ModuleAdapter$ProvideCollectionManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.store.KitesManager", new KitesModule$$ModuleAdapter$ProvideKitesManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.store.FriendManager", new KitesModule$$ModuleAdapter$ProvideFriendManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.background.GeofenceManager", new KitesModule$$ModuleAdapter$ProvideGeofenceManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.store.KitesDatabase", new KitesModule$$ModuleAdapter$ProvideDatabaseProvidesAdapter(module));
    // Unscoped: each lookup calls getSharedPreferences on the application again.
    bindings.contributeProvidesBinding("android.content.SharedPreferences", new KitesModule$$ModuleAdapter$ProvideSharedPreferencesProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.android.gms.analytics.Tracker", new KitesModule$$ModuleAdapter$ProvideTrackerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.helpers.social.SocialHelper", new KitesModule$$ModuleAdapter$ProvideSocialHelperProvidesAdapter(module));
    // These three cache bindings are unscoped, so each injection receives a new cache instance
    // built from the application.
    bindings.contributeProvidesBinding("com.zennevik.kites.helpers.caches.ProfileCache", new KitesModule$$ModuleAdapter$ProvideProfileCacheProvidesAdapter(module));
    // The key is the CollectionCache type name even though the adapter and module method say
    // CollectionNotesCache.
    bindings.contributeProvidesBinding("com.zennevik.kites.helpers.caches.CollectionCache", new KitesModule$$ModuleAdapter$ProvideCollectionNotesCacheProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.zennevik.kites.helpers.caches.CommentsCache", new KitesModule$$ModuleAdapter$ProvideCommentsCacheProvidesAdapter(module));
  }
}
