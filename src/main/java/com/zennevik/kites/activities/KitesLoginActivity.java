/*
 * Runs the sign-in screen: it sends signed-in users straight on, and otherwise takes a new user
 * through social login and profile creation. onCreate first checks Google Play Services and an
 * existing session. If neither stops it, onCreate starts the tutorial for a result and sets up a
 * two-page pager that the user cannot swipe. loginWithSocial goes through SocialHelper and then a
 * LoginTask keyed by the social id. A known user goes to onLoginSuccess, which fills the managers.
 * An unknown user's name, id and picture are kept in fields until the username dialog calls
 * onUsernameSelected, which runs CreateProfileTask and then onAccountCreated. Both paths finish in
 * startMainActivity(true) followed by the creation walkthrough.
 */
package com.zennevik.kites.activities;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.Plus;
import com.zennevik.kites.R;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.user.CreateProfileTask;
import com.zennevik.kites.backend.user.CreateProfileTask$Listener;
import com.zennevik.kites.backend.user.LoginTask;
import com.zennevik.kites.backend.user.LoginTask$Listener;
import com.zennevik.kites.backend.user.UpdateProfilePictureTask;
import com.zennevik.kites.events.WindowInsetsUpdatedEvent;
import com.zennevik.kites.fragments.dialogs.SelectUsernameDialog;
import com.zennevik.kites.fragments.dialogs.SelectUsernameDialog$Listener;
import com.zennevik.kites.fragments.login.LoginFragment;
import com.zennevik.kites.fragments.login.LoginNewProfileFragment;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.social.KitesTwitterApiClient;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.helpers.social.SocialHelper$ProfilePictureListener;
import com.zennevik.kites.helpers.social.SocialHelper$LoginListener;
import com.zennevik.kites.helpers.social.SocialHelper.ProfilePictureTarget;
import com.zennevik.kites.helpers.social.SocialHelper.TwitterProfilePictureCallback;
import com.zennevik.kites.helpers.social.SocialHelper.GoogleProfilePictureCallback;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.Settings;
import com.zennevik.kites.model.SocialType;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout$Listener;
import com.zennevik.kites.views.KitesViewPager;
import com.squareup.otto.Produce;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.List;

import javax.inject.Inject;

/**
 * The username dialog reports the chosen name back through one interface. The content layout
 * reports inset changes through the other.
 */
public class KitesLoginActivity extends KitesBaseActivity
    implements SelectUsernameDialog$Listener, FitsSystemWindowsFrameLayout$Listener {

    /**
     * Tells the tutorial's result apart from other results in onActivityResult.
     */
    private static int TUTORIAL_REQUEST_CODE = 1000;

    /**
     * Set by ButterKnife.inject after setContentView. These stay null when onCreate returned
     * early.
     */
    @InjectView(R.id.viewContent) FitsSystemWindowsFrameLayout viewContent;
    @InjectView(R.id.viewPager) KitesViewPager viewPager;
    @InjectView(R.id.background) ImageView background;

    /**
     * Filled by the Dagger adapter's injectMembers.
     */
    @Inject SharedPreferences sharedPreferences;

    @Inject KitesDatabase kitesDatabase;

    @Inject KitesManager kitesManager;
    @Inject CollectionManager collectionManager;
    @Inject ProfileManager profileManager;
    @Inject FriendManager friendManager;

    @Inject Tracker tracker;
    @Inject SocialHelper socialHelper;

    /**
     * These carry data from the unknown-user callback to onUsernameSelected. Only the id field for
     * the network used in that attempt is set.
     */
    String firstName;
    String lastName;
    String facebookId;
    String twitterId;
    String googleId;
    /**
     * Set later by the picture listener when the download finishes, so it may still be null when
     * the profile is created.
     */
    Bitmap profilePicture;

    @Override
    protected void onCreate( Bundle bundle ){
        super.onCreate( bundle );

        // Only these three codes stop the activity. Any other non-success code carries on to the
        // login flow.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable( this );
        if( resultCode == ConnectionResult.SERVICE_MISSING
            || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
            || resultCode == ConnectionResult.SERVICE_DISABLED ){
            // Shows the error dialog for this code. The return comes before setContentView, so no
            // layout is set and no views are injected.
            GooglePlayServicesUtil.getErrorDialog(
                resultCode,
                this,
                0
            )
                .show();
            return;
        }

        // check if they're already logged in.
        if( this.application.session.accountId != null ){
            // An account id without a stored profile and settings counts as a broken session. It
            // is cleared, and the user falls through to the tutorial and login. With both present,
            // the main screen opens without animation.
            if(this.application.getProfile() != null && this.application.getSettings() != null) {
                startMainActivity( false );
                return;
            } else {
                this.application.clearSession();
            }
        }

        // The tutorial starts before the layout is set. When it returns RESULT_OK,
        // onActivityResult moves the pager to the new-profile page.
        startActivityForResult( new Intent(this, KitesTutorialActivity.class), TUTORIAL_REQUEST_CODE );

        setContentView( R.layout.activity_login );
        ButterKnife.inject( this );

        /**
         * Set up the pager
         */
        this.viewPager.setAdapter( new LoginPagerAdapter(this, this.getFragmentManager()) );
        this.viewPager.setScrollDurationFactor( 3 );
        // With paging off, pages change only through showLoginPage and showNewProfilePage.
        this.viewPager.setPagingEnabled( false );

        this.socialHelper.onCreate( this, bundle );

        // Registering here makes inset changes from the content layout reach onInsetsChanged.
        this.viewContent.setListener( this );
        this.showLoginPage();
    }

    @Override
    public final void onInsetsChanged( Rect insets ){
        // Posts the same event the producer builds, so already-registered subscribers get the
        // update. Otto calls the @Produce method for subscribers that register later.
        this.bus.post(this.produceWindowInsetsUpdatedEvent());
    }

    @Produce
    public WindowInsetsUpdatedEvent produceWindowInsetsUpdatedEvent() {
        // Copies the insets Rect, so subscribers never hold the view's own object.
        return new WindowInsetsUpdatedEvent( new Rect( this.viewContent.getWindowInsets() ) );
    }

    public final void showNewProfilePage() {
        // Index 1 is LoginNewProfileFragment, following the order in LoginPagerAdapter.
        this.viewPager.setCurrentItem( 1 );
    }

    public final void showLoginPage() {
        this.viewPager.setCurrentItem( 0 );
    }

    @Override
    public void onBackPressed() {
        // viewPager is null if onCreate returned early, so default back handling runs. On the
        // new-profile page, Back returns to the login page instead of leaving.
        if( this.viewPager != null && this.viewPager.getCurrentItem() != 0) {
            this.showLoginPage();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent ){
        // Any result other than RESULT_OK leaves the login page showing.
        if( requestCode == TUTORIAL_REQUEST_CODE ){
            if(resultCode == RESULT_OK ){
                // the tutorial was finished, show the new profile page
                this.showNewProfilePage();
            }
        } else {
            super.onActivityResult( requestCode, resultCode, intent );
        }
    }

    public final void loginWithSocial( SocialType socialType ){
        socialHelper.login( socialType, this, new SocialHelper$LoginListener() {

            // Belongs to this one login attempt; onLoginSuccess and onLoginError dismiss it.
            private Dialog progressDialog;

            @Override
            public void onLoginStarted() {
                this.progressDialog = ProgressDialog.show(
                    KitesLoginActivity.this,
                    null,
                    KitesLoginActivity.this.getString( R.string.progress_login_user )
                );
            }

            @Override
            public void onLoginSuccess( final SocialType socialType, final String socialId, final String firstName, final String lastName ) {
                // The social sign-in dialog is closed here, and a second one is opened for the
                // backend call below.
                if( this.progressDialog != null ) this.progressDialog.dismiss();

                // A null social id gets the same toast and cleanup as a social login error.
                if( socialId == null ){
                    this.onLoginError();
                } else {
                    final Dialog dialog = ProgressDialog.show(
                        KitesLoginActivity.this,
                        null,
                        KitesLoginActivity.this.getString( R.string.progress_login_user )
                    );
                    new LoginTask(
                        socialType,
                        socialId,
                        new LoginTask$Listener() {
                            @Override
                            public void onLoggedIn(
                                Profile profile,
                                Settings settings,
                                List<Friend> friends,
                                List<Friend> followers,
                                List<String> noteIdsPublic,
                                List<String> noteIdsPrivate,
                                List<String> subscribedCollectionIds
                            ) {
                                // The dialog is closed in every outcome. Account setup runs only
                                // if the activity has not stopped meanwhile.
                                if( dialog != null && dialog.isShowing() ) dialog.dismiss();
                                if( !stopped ){
                                    KitesLoginActivity.this.onLoginSuccess(
                                        profile,
                                        settings,
                                        friends,
                                        followers,
                                        noteIdsPrivate,
                                        noteIdsPublic,
                                        subscribedCollectionIds
                                    );
                                }
                            }

                            @Override
                            public void onError() {
                                if( dialog != null && dialog.isShowing() ) dialog.dismiss();
                                Toast.makeText( KitesLoginActivity.this, R.string.error_backend_dead, Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onNetworkError(){
                                if( dialog != null && dialog.isShowing() ) dialog.dismiss();
                                Toast.makeText( KitesLoginActivity.this, R.string.error_no_profile, Toast.LENGTH_SHORT ).show();
                            }

                            @Override
                            public void onUserNotFound() {
                                if( dialog != null && dialog.isShowing() ) dialog.dismiss();

                                // fetch the profile picture from the social network
                                int pictureSize = ImageHelper.PROFILE_PIC_SIZE;
                                SocialHelper$ProfilePictureListener pictureListener = new SocialHelper$ProfilePictureListener() {
                                    @Override
                                    public void onPictureLoaded( Bitmap bitmap ) {
                                        // Only stored here. onUsernameSelected passes it to
                                        // onAccountCreated, which saves and uploads it.
                                        profilePicture = bitmap;
                                    }
                                };
                                // Each network fetches differently: Facebook through a Graph
                                // picture URL loaded by Picasso, Twitter through a user lookup on
                                // the active session, and Google through a People API load.
                                switch( socialType ){
                                    case FACEBOOK:
                                        Picasso.with( socialHelper.context )
                                            .load( "https://graph.facebook.com/" + socialId + "/picture?type=square&width=" + pictureSize + "&height=" + pictureSize )
                                            .into( new ProfilePictureTarget( socialHelper, pictureListener ) );
                                        break;

                                    case TWITTER: {
                                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                                        // Long.valueOf throws NumberFormatException if the Twitter
                                        // id is not a decimal number.
                                        new KitesTwitterApiClient( session ).getUsersService().getUser( Long.valueOf( socialId ), false, new TwitterProfilePictureCallback( socialHelper, pictureSize, pictureListener ) );
                                    }   break;

                                    case GOOGLE:
                                        Plus.PeopleApi.load( socialHelper.apiClient, new String[]{ socialId } )
                                            .setResultCallback( new GoogleProfilePictureCallback( socialHelper, pictureListener, pictureSize ) );
                                        break;
                                }

                                // they still need to make a profile
                                KitesLoginActivity.this.firstName = firstName;
                                KitesLoginActivity.this.lastName = lastName;
                                // Ids from an earlier attempt in the same activity are not cleared
                                // here, so every non-null id is sent to CreateProfileTask.
                                switch( socialType ){
                                    case FACEBOOK:
                                        KitesLoginActivity.this.facebookId = socialId;
                                        break;
                                    case TWITTER:
                                        KitesLoginActivity.this.twitterId = socialId;
                                        break;
                                    case GOOGLE:
                                        KitesLoginActivity.this.googleId = socialId;
                                        break;
                                }
                                if( !KitesLoginActivity.this.stopped ){
                                    SelectUsernameDialog usernameDialog = SelectUsernameDialog.newInstance();
                                    // Set directly on the dialog so its callback lands in this
                                    // activity's onUsernameSelected.
                                    usernameDialog.listener = KitesLoginActivity.this;
                                    usernameDialog.show( KitesLoginActivity.this.getFragmentManager() );
                                }
                            }

                            @Override
                            public void onIncorrectPassword(){}

                        }
                    ).execute();
                }
            }

            @Override
            public void onLoginError(){
                // The toast is shown before the dialog is dismissed, and the dialog may be null if
                // login failed before onLoginStarted.
                Toast.makeText( KitesLoginActivity.this, R.string.error_backend_dead, Toast.LENGTH_SHORT ).show();
                if( this.progressDialog != null ) this.progressDialog.dismiss();
            }

        } );
    }

    @Override
    public final void onUsernameSelected( final SelectUsernameDialog usernameDialog, final String username ) {
        final Dialog progressDialog = ProgressDialog.show(
            KitesLoginActivity.this,
            null,
            KitesLoginActivity.this.getString( R.string.progress_creating_your_new_profile )
        );
        new CreateProfileTask(
            username.toLowerCase(),
            this.lastName == null ? this.firstName : this.firstName + " " + this.lastName,
            null,
            null,
            this.facebookId,
            this.twitterId,
            this.googleId,
            new CreateProfileTask$Listener() {
                @Override
                public void onProfileCreated( Profile profile, Settings settings ) {
                    if( progressDialog != null ) progressDialog.dismiss();
                    // The username dialog closes only on success. On the three failures it stays
                    // open with an error, so the user can pick another name.
                    usernameDialog.dismiss();
                    KitesLoginActivity.this.onAccountCreated(
                        profile,
                        KitesLoginActivity.this.profilePicture,
                        settings
                    );
                }

                @Override
                public void onUsernameTaken() {
                    if( progressDialog != null ) progressDialog.dismiss();
                    usernameDialog.showError( R.string.activity_out_main_alert_username_taken );
                }

                @Override
                public void onError() {
                    if( progressDialog != null ) progressDialog.dismiss();
                    usernameDialog.showError( R.string.error_backend_dead );
                }

                @Override
                public void onNetworkError() {
                    if( progressDialog != null ) progressDialog.dismiss();
                    usernameDialog.showError( R.string.kites_error_network_other );
                }
            }
        ).execute();
    }

    public final void onLoginSuccess( Profile profile, Settings settings, List<Friend> friends, List<Friend> followers, List<String> noteIdsPrivate, List<String> noteIdsPublic, List<String> subscribedCollectionIds ) {
        this.trackEvent( "account", "loggedin" );

        // The profile is stored before its picture is fetched and the settings applied.
        this.profileManager.updateProfile( profile );
        this.profileManager.fetchProfilePicture();
        this.profileManager.applySettings( settings );

        // Friends are added one by one through FriendManager. Followers are saved straight to the
        // friends table as unadded.
        for( Friend friend : friends ) this.friendManager.addLocalFriend( friend );
        this.kitesDatabase.friendsTable.saveUnaddedFriends( followers );

        // Each download queue is filled and then followed by a refreshDownloads call. Collections
        // are queued and downloaded through CollectionManager.
        this.kitesManager.privateDownloadQueue.addAll( noteIdsPrivate );
        this.kitesManager.refreshDownloads();
        this.kitesManager.publicDownloadQueue.addAll( noteIdsPublic );
        this.kitesManager.refreshDownloads();
        this.collectionManager.downloadQueue.addAll( subscribedCollectionIds );
        this.collectionManager.downloadCollections();

        // The main screen opens and this activity finishes first. The walkthrough is then started
        // on top of it.
        this.startMainActivity( true );
        this.startCreationWalkthrough();
    }

    public final void onAccountCreated( Profile profile, Bitmap picture, Settings settings ){
        this.trackEvent( "account", "created" );

        this.profileManager.updateProfile( profile );
        // The picture is saved locally before any upload, and is skipped below when null.
        this.profileManager.savePicture( picture );
        this.profileManager.applySettings( settings );

        // now update the picture
        if( picture != null ){
            // The upload runs in the background. The listener ignores its outcome, so the account
            // flow goes on at once.
            new UpdateProfilePictureTask( picture, new BackendTask$SimpleListener() {
                @Override
                public void onStarted() {}

                @Override
                public void onSuccess() {}

                @Override
                public void onFailure() {}
            }).execute();
        }
        // Records under "JUST_CREATED_ACCOUNT" that the account is new. apply writes to disk
        // asynchronously.
        sharedPreferences.edit().putBoolean( "JUST_CREATED_ACCOUNT", true ).apply();
        this.startMainActivity( true );
        this.startCreationWalkthrough();
    }

    private void startCreationWalkthrough(){
        this.startActivity(
            new Intent( this, KitesCreationWalkthroughActivity.class )
        );
    }

    /**
     * goingForward is false only for the already-signed-in path in onCreate. There, both the
     * intent flag and overridePendingTransition(0, 0) remove the switch animation.
     */
    private void startMainActivity( boolean goingForward ) {
        Intent intent = new Intent( this, KitesMainActivity.class );
        // forward the launch intent's action, type, extras and data
        intent.setAction( this.getIntent().getAction() );
        if( this.getIntent().getExtras() != null ){
            intent.putExtras( this.getIntent().getExtras() );
        }
        // setData alone would clear the type
        intent.setDataAndType( this.getIntent().getData(), this.getIntent().getType() );
        if( !goingForward ){
            intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        }
        this.startActivity( intent );
        // Finishing means Back from the main screen does not return here. The pending transition
        // is overridden after finish so it also covers the closing animation.
        this.finish();
        if( !goingForward ){
            this.overridePendingTransition( 0, 0 );
        }
    }

    /**
     * Holds two fragments built once in the constructor: page 0 is login and page 1 is new
     * profile.
     */
    static class LoginPagerAdapter extends FragmentPagerAdapter {

        final KitesLoginActivity activity;
        Fragment[] fragments;

        public LoginPagerAdapter( KitesLoginActivity kitesLoginActivity, FragmentManager fragmentManager ) {
            super( fragmentManager );
            this.activity = kitesLoginActivity;
            this.fragments = new Fragment[]{
                new LoginFragment(),
                new LoginNewProfileFragment()
            };
        }

        @Override
        public final Fragment getItem( int i ) {
            // i must be 0 or 1. The pager asks only below getCount, and any other index throws
            // ArrayIndexOutOfBoundsException.
            return this.fragments[i];
        }

        @Override
        public final int getCount(){
            return this.fragments.length;
        }

    }
}
