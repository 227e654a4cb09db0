/*
 * Keeps the signed-in user's Profile in SharedPreferences, announces changes on the Otto bus, and
 * manages push-channel registrations and settings uploads. The constructor injects its fields,
 * restores the saved profile and starts fetching a GCM registration ID, whose arrival triggers a
 * push sync. Channels to register and unregister live in two sets mirrored in preferences.
 * Preference flags mark pending picture and settings work, so onConnectionChanged can retry it
 * once the device is back online.
 */
package com.zennevik.kites.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.zennevik.kites.KitesApplication;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.user.PushRegistrationTask;
import com.zennevik.kites.backend.user.UpdateSettingsTask;
import com.zennevik.kites.events.ConnectionChangedEvent;
import com.zennevik.kites.events.ProfileChangedEvent;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.SerializationUtil;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.kites.tasks.GetGcmRegistrationIdTask;
import com.zennevik.kites.tasks.GetGcmRegistrationIdTask$Listener;
import com.zennevik.library.LoggingHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class ProfileManager {
	@Inject public KitesApplication application;
	@Inject public SocialHelper socialHelper;
	@Inject public Bus bus;
	@Inject public SharedPreferences preferences;
	
	Set<String> channelsToRegister;
	Set<String> channelsToUnregister;
	/**
	 * Set only by the GCM listener in the constructor.
	 */
	String registrationId;
	
	public Profile profile;
	
	public ProfileManager(final KitesApplication application) {
		// Injection must come first, because bus and preferences are used right below.
		application.inject(this);
		
		bus.register(this);
		
		final String savedProfile = preferences.getString("PROFILE", null);
		
		if (savedProfile == null) {
			profile = null;
		} else {
			// A stored profile that fails to deserialise is logged and treated as signed out.
			try {
				profile = (Profile) SerializationUtil.deserialize(savedProfile);
				Crashlytics.setUserIdentifier(profile.username);
			} catch (final Exception e) {
				Crashlytics.logException(e);
				LoggingHelper.logException(e);
				profile = null;
			}
		}
		
		bus.post(new ProfileChangedEvent(profile, true));
		
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(application);
		new GetGcmRegistrationIdTask(application, preferences, gcm, new GetGcmRegistrationIdTask$Listener() {
			@Override
			public void onRegistrationIdReceived(final boolean cached, final String registrationId) {
				loadChannels();
				ProfileManager.this.registrationId = registrationId;
				
				// When the listener reports a cached ID and a profile was restored, the username
				// is added to the register set so the sync below includes it.
				if (cached && profile != null) {
					channelsToRegister.add(profile.username);
				}
				
				syncPushRegistrations();
			}
		}).execute("YOUR_GCM_SENDER_ID");
	}
	
	/**
	 * Otto calls this producer when a subscriber registers, so late subscribers receive the
	 * current profile at once.
	 */
	@Produce
	public ProfileChangedEvent produceProfileChangedEvent() {
		return new ProfileChangedEvent(profile, true);
	}
	
	/**
	 * A null profile is still saved and announced, but it leaves the channel sets untouched.
	 */
	public final void updateProfile(final Profile resultProfile) {
		saveProfile(resultProfile);
		preferences.edit().putInt("LAST_APP_VERSION", application.getVersionCode()).apply();
		
		if (resultProfile != null) {
			final String username = resultProfile.username;
			
			loadChannels();
			
			channelsToRegister.add(username);
			// Removing the name from the unregister set keeps a pending unsubscribe from undoing
			// this registration.
			channelsToUnregister.remove(username);
			
			saveChannels();
			
			syncPushRegistrations();
		}
	}
	
	public final void saveProfile(final Profile profile) {
		Crashlytics.setUserIdentifier(profile != null ? profile.username : null);
		this.profile = profile;
		preferences.edit().putString("PROFILE", SerializationUtil.serialize(profile)).apply();
		bus.post(new ProfileChangedEvent(profile, false));
	}
	
	/**
	 * Non-null while a load is in progress, which blocks new fetches. The field also holds a
	 * strong reference to the target, since Picasso keeps targets only weakly.
	 */
	Target pictureTarget;
	public final void fetchProfilePicture() {
		if (profile != null && pictureTarget == null) {
			// The ignore flag is consumed: it skips exactly one fetch and is then cleared.
			if (preferences.getBoolean("PROFILE_IGNORE_NEXT_PIC_UPDATE", false)) {
				preferences.edit().putBoolean("PROFILE_IGNORE_NEXT_PIC_UPDATE", false).apply();
				return;
			}
			
			// Set before loading and cleared only in savePicture after a write. A failed load or
			// write leaves it set, so onConnectionChanged fetches again.
			preferences.edit().putBoolean("PROFILE_NEEDS_PIC_UPDATE", true).apply();
			
			pictureTarget = new Target() {
				@Override
				public void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) { pictureTarget = null; }

				@Override
				public void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) { }
				
				@Override
				public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
					savePicture(bitmap);
					pictureTarget = null;
				}
			};
			
			final String username = profile.username;
			final int desiredSize = ImageHelper.PROFILE_PIC_SIZE;
			
			final RequestCreator creator = Picasso.with(application).load(ImageHelper.getProfilePictureUrl(username, desiredSize));
			// Skips Picasso's memory cache, so a changed picture is downloaded instead of served
			// from memory.
			creator.skipMemoryCache();
			creator.into(pictureTarget);
		}
	}
	
	/**
	 * A null bitmap does nothing. Otherwise the event is posted whether or not the file write
	 * succeeded.
	 */
	public final void savePicture(final Bitmap bitmap) {
		if (bitmap != null) {
			try {
				final FileOutputStream out = application.openFileOutput("PROFILE_PIC.png", Context.MODE_PRIVATE);
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				preferences.edit().putBoolean("PROFILE_NEEDS_PIC_UPDATE", false).apply();
			} catch (final IOException e) {
				LoggingHelper.logWithException("Profile pic saving failed", e);
				Crashlytics.logException(e);
			}
			
			bus.post(new ProfileChangedEvent(profile, true));
		}
	}
	
	@Subscribe
	public void onConnectionChanged(final ConnectionChangedEvent event) {
		if (event.connected) {
			if (profile != null && preferences.getBoolean("PROFILE_NEEDS_PIC_UPDATE", false)) {
				fetchProfilePicture();
			}
			if (preferences.getBoolean("NEEDS_SETTINGS_UPLOAD", false)) {
				uploadSettings();
			}
			syncPushRegistrations();
		}
	}
	
	/**
	 * Requires a profile; with none, it throws a NullPointerException.
	 */
	public final Friend getAsFriend() {
		return new Friend(profile.username, profile.name, profile.phoneNumber);
	}
	
	/**
	 * Each entry is stored as a boolean preference under its own key, applied in one batch. Null
	 * settings change nothing.
	 */
	public final void applySettings(final Settings settings) {
		if (settings != null) {
			final SharedPreferences.Editor edit = preferences.edit();
			for (final Map.Entry<String, Boolean> settingEntries : settings.entrySet()) {
				edit.putBoolean(settingEntries.getKey(), settingEntries.getValue());
			}
			edit.apply();
		}
	}
	
	private static String[] settingKeys = new String[] { 
		"SETTINGS_RECIPIENT_STARRED_ALERT", 
		"SETTINGS_NEW_FRIEND", 
		"SETTINGS_COMMENT_CREATOR_ALERT", 
		"SETTINGS_COMMENT_COMMENTER_ALERT"
	};
	
	public final void uploadSettings() {
		// The flag is raised before the request and cleared only by onSuccess, so an error or
		// failure leaves it set for onConnectionChanged to retry. Keys never set are sent as true.
		preferences.edit().putBoolean("NEEDS_SETTINGS_UPLOAD", true).apply();
		
		final Settings settings = new Settings();
		for (final String key : settingKeys) {
			settings.put(key, preferences.getBoolean(key, true));
		}
		
		new UpdateSettingsTask(settings, new BackendTask$SimpleListener() {
			@Override public void onSuccess() {
				preferences.edit().putBoolean("NEEDS_SETTINGS_UPLOAD", false).apply();
			}
			
			@Override public void onError() {}
			@Override public void onFailure() {}
		}).execute();
	}
	
	/**
	 * Each set is read from preferences only while its field is null. After that the in-memory set
	 * is the source, and saveChannels writes it back.
	 */
	final void loadChannels() {
		// Copies, since sets returned by SharedPreferences must not be modified
		if (channelsToRegister == null) {
			channelsToRegister = new HashSet<String>(preferences.getStringSet("CHANNELS_TO_REGISTER", new HashSet<String>()));
		}
		
		if (channelsToUnregister == null) {
			channelsToUnregister = new HashSet<String>(preferences.getStringSet("CHANNELS_TO_UNREGISTER", new HashSet<String>()));
		}
	}
	
	final void saveChannels() {
		if (channelsToRegister != null) {
			preferences.edit().putStringSet("CHANNELS_TO_REGISTER", channelsToRegister).apply();
		}
		
		if (channelsToUnregister != null) {
			preferences.edit().putStringSet("CHANNELS_TO_UNREGISTER", channelsToUnregister).apply();
		}
	}
	
	public final void unsubscribeChannel(final String channel) {
		// Mirrors updateProfile: moves the channel to the unregister set, persists both sets, then
		// syncs.
		loadChannels();
		
		channelsToRegister.remove(channel);
		channelsToUnregister.add(channel);
		
		saveChannels();
		
		syncPushRegistrations();
	}
	
	/**
	 * Registrations and unregistrations wait until registrationId is known and stay queued until
	 * then. Each success removes only its own channel and saves the sets.
	 */
	final void syncPushRegistrations() {
		loadChannels();
		
		for (final String channel : channelsToRegister) {
			if (registrationId != null) {
				PushRegistrationTask.createRegistration(registrationId, new BackendTask$SimpleListener() {
					@Override public void onSuccess() { 
						channelsToRegister.remove(channel);
						saveChannels();
					}
					
					@Override public void onError() {
					}
					
					// Failures fall through to onError, which does nothing, so the channel stays
					// in its set and is tried again on the next sync.
					@Override public void onFailure() {
						onError();
					}
					
				}).execute();
			}
		}
		for (final String channel : channelsToUnregister) {
			if (registrationId != null) {
				PushRegistrationTask.createUnregistration(channel, registrationId, new BackendTask$SimpleListener() {
					@Override public void onSuccess() { 
						channelsToUnregister.remove(channel);
						saveChannels();
					}
				
					@Override public void onError() {
					}
	
					@Override public void onFailure() {
						onError();
					}
				}).execute();
			}
		}
	}
}
