/*
 * Creates StarAchievementDialog for Dagger and sets its SocialHelper and KitesDatabase fields.
 * attach must run first: it asks the Linker for both bindings and for the base class's members
 * binding, and getDependencies lists all three. get builds the dialog with its no-argument
 * constructor and then injects it. injectMembers can also fill a dialog that was created
 * elsewhere.
 */
package com.zennevik.kites.fragments.dialogs;

import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.store.KitesDatabase;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Uses annotations at compile time to help inject our dependencies at runtime
 */
public final class StarAchievementDialog$$InjectAdapter extends Binding<StarAchievementDialog>
    implements Provider<StarAchievementDialog>, MembersInjector<StarAchievementDialog> {
  private Binding<SocialHelper> socialHelper;
  private Binding<KitesDatabase> database;
  private Binding<KitesBaseDialogFragment> supertype;

  public StarAchievementDialog$$InjectAdapter() {
    // With false, each get() builds a new dialog.
    super("com.zennevik.kites.fragments.dialogs.StarAchievementDialog", "members/com.zennevik.kites.fragments.dialogs.StarAchievementDialog", false, StarAchievementDialog.class);
  }

  @Override
  public void attach(Linker linker) {
    socialHelper = (Binding<SocialHelper>) linker.requestBinding("com.zennevik.kites.helpers.social.SocialHelper", StarAchievementDialog.class, getClass().getClassLoader());
    database = (Binding<KitesDatabase>) linker.requestBinding("com.zennevik.kites.store.KitesDatabase", StarAchievementDialog.class, getClass().getClassLoader());
    // Members binding of the base class, so its own @Inject fields are filled in the same pass.
    supertype = (Binding<KitesBaseDialogFragment>) linker.requestBinding("members/com.zennevik.kites.fragments.dialogs.KitesBaseDialogFragment", StarAchievementDialog.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(socialHelper);
    injectMembersBindings.add(database);
    injectMembersBindings.add(supertype);
  }

  @Override
  public StarAchievementDialog get() {
    StarAchievementDialog result = new StarAchievementDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(StarAchievementDialog object) {
    object.socialHelper = socialHelper.get();
    // Must be set before onCreate, which uses the database to load the note.
    object.database = database.get();
    // Base-class fields are filled last.
    supertype.injectMembers(object);
  }
}
