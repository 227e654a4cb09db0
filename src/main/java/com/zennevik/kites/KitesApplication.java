/*
 * Holds app-wide state that every screen reaches through getInstance(). onCreate migrates the
 * Realm file, builds the Dagger graph, injects this object and then registers it on the Otto bus.
 * After that, ProfileChangedEvent posts keep the session in step, and the connectivity callbacks
 * feed the connected flag. Reads of profile, session and settings go through the injected
 * ProfileManager and SharedPreferences. logout and clearSession undo all of this for the signed-in
 * user.
 */
package com.zennevik.kites;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import com.novoda.merlin.NetworkStatus;
import com.novoda.merlin.registerable.bind.Bindable;
import com.novoda.merlin.registerable.connection.Connectable;
import com.novoda.merlin.registerable.disconnection.Disconnectable;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.zennevik.kites.backend.user.LogoutTask;
import com.zennevik.kites.events.ConnectionChangedEvent;
import com.zennevik.kites.events.ProfileChangedEvent;
import com.zennevik.kites.helpers.NotificationHelper;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;
import com.zennevik.kites.store.realm.RealmCollection;
import com.zennevik.kites.store.realm.RealmFeedItem;
import com.zennevik.kites.store.realm.RealmMigration;

import java.io.File;
import java.util.Map;

import javax.inject.Inject;

import dagger.ObjectGraph;
import io.realm.Realm;

/**
 * Builds the object graph, holds the signed-in user's session and tracks connectivity for the
 * whole app. The managers are injected here so that they exist, and listen on the bus, from the
 * start.
 */
public class KitesApplication extends Application implements Connectable, Disconnectable, Bindable {

    /**
     * accountId and user are set while someone is signed in and null otherwise.
     */
    public static final class Session {
        public String accountId;
        public Profile user;
    }

    /**
     * Set at the start of onCreate, so getInstance() returns null before the Application has been
     * created.
     */
    private static KitesApplication instance;

    public final Session session = new Session();
    /**
     * Starts true and changes only through setConnected, so it reads as online until the first
     * connectivity callback.
     */
    public boolean connected = true;

    @Inject Bus bus;
    @Inject SharedPreferences preferences;
    @Inject ProfileManager profileManager;
    @Inject KitesManager kitesManager;
    @Inject CollectionManager collectionManager;
    @Inject FriendManager friendManager;
    @Inject KitesDatabase database;

    private ObjectGraph objectGraph;
    private Typeface typeface;

    public static KitesApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Migrates the Realm file before the object graph is built and injected.
        Realm.migrateRealmAtPath(new File(getFilesDir(), "default.realm").getPath(), new RealmMigration());
        objectGraph = ObjectGraph.create(new KitesModule(this));
        // Injection must come before the bus call, because bus is one of the injected fields and
        // is null until here.
        objectGraph.inject(this);
        bus.register(this);
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    @Subscribe
    public void onProfileChanged(ProfileChangedEvent event) {
        // A null profile signs the session out: accountId follows it to null instead of throwing.
        session.user = event.profile;
        session.accountId = event.profile == null ? null : event.profile.username;
    }

    public Profile getProfile() {
        return profileManager.profile;
    }

    public String getUsername() {
        return session.accountId;
    }

    public String getSession() {
        // Returns the token carried by the session's profile, or null while nobody is signed in.
        return session.user == null ? null : session.user.session;
    }

    /**
     * The settings the server sent at sign-in, stored as SETTINGS_* preferences; null if there
     * are none.
     */
    public Settings getSettings() {
        Settings settings = new Settings();
        // Only keys with the SETTINGS_ prefix are copied, and each of their values must be a
        // Boolean or the cast throws ClassCastException. For example, {SETTINGS_A: true, NAME:
        // "x"} yields a Settings holding only SETTINGS_A.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith("SETTINGS_")) settings.put(entry.getKey(), (Boolean) entry.getValue());
        }
        return settings.isEmpty() ? null : settings;
    }

    public void clearSession() {
        // Wipes every preference, the SETTINGS_ entries included, so getSettings returns null
        // afterwards.
        preferences.edit().clear().apply();
        profileManager.profile = null;
        session.accountId = null;
        session.user = null;
    }

    /**
     * Ends the session on the server and stops its push messages, then forgets everything stored
     * for this user on the device.
     */
    public void logout() {
        new LogoutTask().execute();
        // Must run before clearSession at the end, which nulls the accountId that getUsername
        // reads here.
        profileManager.unsubscribeChannel(getUsername());
        NotificationHelper.cancelAll(this);
        SQLiteDatabase db = database.getWritableDatabase();
        // Only these three tables are emptied. Passing null as the where-clause deletes every row.
        for (String table : new String[] {"FRIENDS_TABLE", "PRIVATE_SENT_NOTES_TABLE", "PUBLIC_NOTES_TABLE"}) {
            db.delete(table, null, null);
        }
        // The instance is closed as soon as both classes are cleared, so it is not left open.
        Realm realm = Realm.getInstance(this);
        realm.clear(RealmFeedItem.class);
        realm.clear(RealmCollection.class);
        realm.close();
        new File(getFilesDir(), "PROFILE_PIC.png").delete();
        // Comes last, so the steps above can still read the signed-in username.
        clearSession();
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * The app's own package is always installed while this code runs, so NameNotFoundException is
     * unexpected and is rethrown unchecked.
     */
    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Typeface getTypeface() {
        // Loaded from assets on first use and then reused for the life of the process.
        if (typeface == null) typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        return typeface;
    }

    @Override
    public void onConnect() {
        setConnected(true);
    }

    @Override
    public void onDisconnect() {
        setConnected(false);
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        setConnected(networkStatus.isAvailable());
    }

    /**
     * Stores the flag and posts a ConnectionChangedEvent on every call, even when the value has
     * not changed.
     */
    private void setConnected(boolean connected) {
        this.connected = connected;
        bus.post(new ConnectionChangedEvent(connected));
    }
}
