/*
 * Keeps one set of network clients per screen and routes each sign-in result back to one pending
 * listener per network. For Facebook and Google, login stores the listener and starts the flow.
 * The asynchronous Facebook status callback or Google connection callbacks then pick the listener
 * up, clear it and report once. Twitter reports straight from its authorize callback. The share
 * methods build an ACTION_SEND text intent for one app's package and start it only if that app can
 * take it. The nested callbacks turn Twitter and Google+ profile look-ups into Picasso downloads
 * for a ProfilePictureListener.
 */
package com.zennevik.kites.helpers.social;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.zennevik.kites.model.SocialType;

/**
 * Signs in with Facebook, Twitter and Google+ and shares to their apps. One instance serves the
 * app (KitesModule); each screen that uses it calls onCreate first, and KitesBaseActivity passes
 * the activity's lifecycle and results on to the clients kept here.
 */
public class SocialHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set by onCreate; the profile picture callbacks load through it with Picasso, so it is null
     * until onCreate has run.
     */
    public Context context;
    /**
     * Rebuilt by every onCreate for the current activity; login(GOOGLE) uses it without a null
     * check, so onCreate must come first.
     */
    public GoogleApiClient apiClient;
    /**
     * Replaced in each onCreate and built with statusCallback, so Facebook session changes it sees
     * end in onSessionStateChange.
     */
    public UiLifecycleHelper uiLifecycleHelper;
    /**
     * A new TwitterAuthClient for each onCreate; login(TWITTER) authorizes through it.
     */
    public TwitterAuthClient activityResultHandler;
    // The last failed Google connection, cleared when its resolution returns (request code 999).
    public ConnectionResult connectionResult;
    public boolean connectOnResult;

    // Logins waiting for a Facebook session or a Google connection.
    private SocialHelper$LoginListener facebookListener;
    private SocialHelper$LoginListener googleListener;

    /**
     * One instance is shared by UiLifecycleHelper and openActiveSession, so status changes from
     * either path land in onSessionStateChange.
     */
    private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChange(session, state, exception);
        }
    };

    /**
     * Sets up the clients for this activity; the Google client is connected by the activity's
     * onStart or by a Google login.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The application context is kept, not the activity passed in.
        context = activity.getApplicationContext();
        uiLifecycleHelper = new UiLifecycleHelper(activity, statusCallback);
        activityResultHandler = new TwitterAuthClient();
        // A client left connected from the previous screen is disconnected before the field is
        // pointed at a new one.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
        // The helper is both the connection listener and the failure listener, so onConnected and
        // onConnectionFailed finish a pending Google login.
        apiClient = new GoogleApiClient.Builder(activity)
                .addApi(Plus.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    /**
     * True only while the active Facebook session is open; no session or a closed one gives false.
     */
    public static boolean isFacebookLoggedIn() {
        Session session = Session.getActiveSession();
        return session != null && session.isOpened();
    }

    /**
     * True whenever the Twitter session manager holds an active session.
     */
    public static boolean isTwitterLoggedIn() {
        return TwitterCore.getInstance().getSessionManager().getActiveSession() != null;
    }

    /**
     * Signs in with the network and tells the listener the user's id and names there.
     */
    public void login(SocialType socialType, Activity activity, final SocialHelper$LoginListener listener) {
        // Each case calls onLoginStarted before it starts the network flow. An unhandled type does
        // nothing, and its listener is never called.
        switch (socialType) {
            case FACEBOOK:
                // Stored before the session opens because onSessionStateChange reads it on a later
                // status change. A second login replaces it, so only the latest listener is told.
                facebookListener = listener;
                listener.onLoginStarted();
                // Passing true lets the Facebook login UI appear; the outcome arrives through
                // statusCallback.
                Session.openActiveSession(activity, true, statusCallback);
                break;
            case TWITTER:
                listener.onLoginStarted();
                activityResultHandler.authorize(activity, new Callback<TwitterSession>() {
                    @Override
                    public void success(Result<TwitterSession> result) {
                        // The numeric user id becomes the social id as text, the screen name is
                        // passed as firstName, and lastName is null.
                        listener.onLoginSuccess(SocialType.TWITTER, String.valueOf(result.data.getUserId()), result.data.getUserName(), null);
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        listener.onLoginError();
                    }
                });
                break;
            case GOOGLE:
                // Stored first, because onConnected reads and clears it whether it is called here
                // or later by the client.
                googleListener = listener;
                listener.onLoginStarted();
                // A client that is already connected does not report onConnected again, so it is
                // called directly with a null hint.
                if (apiClient.isConnected()) {
                    onConnected(null);
                } else {
                    apiClient.connect();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every Facebook status change, but acts only for a pending login; with no stored
     * listener the change is ignored. An opened session clears the listener before the async /me
     * request, so a later status change cannot report twice. An exception clears it and reports an
     * error. Any other state keeps waiting.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
        final SocialHelper$LoginListener listener = facebookListener;
        if (listener == null) {
            return;
        }
        if (session.isOpened()) {
            facebookListener = null;
            Request.newMeRequest(session, new Request.GraphUserCallback() {
                @Override
                public void onCompleted(GraphUser user, Response response) {
                    // A null user means the /me request gave no user even though the session is
                    // open, and that counts as a failed login.
                    if (user == null) {
                        listener.onLoginError();
                    } else {
                        listener.onLoginSuccess(SocialType.FACEBOOK, user.getId(), user.getFirstName(), user.getLastName());
                    }
                }
            }).executeAsync();
        } else if (exception != null) {
            facebookListener = null;
            listener.onLoginError();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Without a pending Google login, a connection reports nothing, for example one that the
        // activity starts.
        SocialHelper$LoginListener listener = googleListener;
        if (listener == null) {
            return;
        }
        googleListener = null;
        // A connected client without a current person has nobody signed in.
        Person person = Plus.PeopleApi.getCurrentPerson(apiClient);
        if (person == null) {
            listener.onLoginError();
        } else {
            // The given and family names become firstName and lastName.
            listener.onLoginSuccess(SocialType.GOOGLE, person.getId(), person.getName().getGivenName(), person.getName().getFamilyName());
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Stored whether or not a login is pending.
        connectionResult = result;
        // The pending login fails at once and is cleared, so a later successful connection does
        // not also report success.
        if (googleListener != null) {
            googleListener.onLoginError();
            googleListener = null;
        }
    }

    /**
     * Shares text and link through the Facebook app. Returns false when it is not installed; a
     * started share is told to the listener, if any.
     */
    public boolean shareOnFacebook(String description, String name, String link, Activity activity, SocialHelper$ShareListener listener) {
        // The description and link are joined by one space: "Look" and "L" give "Look L". The name
        // goes in as EXTRA_SUBJECT.
        Intent intent = shareIntent("com.facebook.katana", description + " " + link).putExtra(Intent.EXTRA_SUBJECT, name);
        // resolveActivity returns null when no activity in that package accepts the intent, and
        // the method then reports false without starting anything.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        // Success is reported as soon as the app is launched; no later result is waited for.
        if (listener != null) {
            listener.onShareResult(true);
        }
        return true;
    }

    /**
     * Shares text and link through the Twitter app; false when it is not installed.
     */
    public static boolean shareOnTwitter(String text, String link, Activity activity) {
        Intent intent = shareIntent("com.twitter.android", text + " " + link);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * Shares text and link through the Google+ app, whose result returns to the fragment; false
     * when it is not installed.
     */
    public static boolean shareOnGooglePlus(String link, String text, Activity activity, Fragment fragment) {
        // The link is the first parameter, yet the shared text still reads text and then link.
        Intent intent = shareIntent("com.google.android.apps.plus", text + " " + link);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        // Request code 0; the result is delivered to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 0);
        return true;
    }

    /**
     * setPackage limits the intent to that one app, so only its activities can receive it.
     */
    private static Intent shareIntent(String packageName, String text) {
        return new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_TEXT, text);
    }

    /**
     * Hands a downloaded profile picture on to the listener; a failed download leaves it untold.
     */
    public static class ProfilePictureTarget implements Target {
        final SocialHelper$ProfilePictureListener listener;

        public ProfilePictureTarget(SocialHelper helper, SocialHelper$ProfilePictureListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            listener.onPictureLoaded(bitmap);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * Twitter user look-up for the profile picture: the picture is downloaded at full size ("_normal"
     * dropped from its name) and cut to size x size. A failed look-up leaves the listener untold.
     */
    public static class TwitterProfilePictureCallback extends Callback<KitesTwitterApiClient$User> {
        final SocialHelper helper;
        final int size;
        final SocialHelper$ProfilePictureListener listener;

        public TwitterProfilePictureCallback(SocialHelper helper, int size, SocialHelper$ProfilePictureListener listener) {
            this.helper = helper;
            this.size = size;
            this.listener = listener;
        }

        @Override
        public void success(Result<KitesTwitterApiClient$User> result) {
            // A URL such as ".../abc_normal.jpg" loads as ".../abc.jpg". replace drops every
            // "_normal" in the URL. resize and centerCrop then fill a size x size square by
            // cropping the longer side.
            Picasso.with(helper.context)
                    .load(result.data.profileImageUrl.replace("_normal", ""))
                    .resize(size, size)
                    .centerCrop()
                    .into(new ProfilePictureTarget(helper, listener));
        }

        @Override
        public void failure(TwitterException exception) {
        }
    }

    /**
     * Google+ person look-up for the profile picture: the image is asked for at size ("sz") pixels. No
     * person found leaves the listener untold.
     */
    public static class GoogleProfilePictureCallback implements ResultCallback<People.LoadPeopleResult> {
        final SocialHelper helper;
        final SocialHelper$ProfilePictureListener listener;
        final int size;

        public GoogleProfilePictureCallback(SocialHelper helper, SocialHelper$ProfilePictureListener listener, int size) {
            this.helper = helper;
            this.listener = listener;
            this.size = size;
        }

        @Override
        public void onResult(People.LoadPeopleResult result) {
            PersonBuffer people = result.getPersonBuffer();
            // An empty buffer, with no person found, reports nothing.
            if (people.getCount() > 0) {
                // Any query on the image URL is cleared before sz is added, so a size of 200 gives
                // a URL ending in ?sz=200.
                Uri url = Uri.parse(people.get(0).getImage().getUrl()).buildUpon()
                        .clearQuery().appendQueryParameter("sz", String.valueOf(size)).build();
                // No resize here; the server is asked for the size instead.
                Picasso.with(helper.context).load(url).into(new ProfilePictureTarget(helper, listener));
            }
        }
    }
}
