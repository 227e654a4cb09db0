/*
 * Lets the user find friends on one social network (Facebook, Twitter or Google) and send them
 * friend requests. newInstance stores the network in the arguments, and onCreate restores it into
 * socialType. onCreateView builds the list, logs in through SocialHelper when needed, and reads
 * the friends already stored in the local database. fetchFriends gets friend ids from the network,
 * turns them into profiles with GetProfilesTask, and adds those not already stored to the adapter.
 * Tapping the empty view shares an invite link, and row actions either send a request or open
 * ShareDialog.
 */
package com.zennevik.kites.fragments.inner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.Request;
import com.facebook.Session;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.adapters.FriendsAdapter;
import com.zennevik.kites.adapters.RecyclerViewAdapter;
import com.zennevik.kites.adapters.RecyclerViewAdapter$DividerItemDecoration;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.main.GetProfilesTask;
import com.zennevik.kites.backend.main.GetProfilesTask$Listener;
import com.zennevik.kites.backend.user.UpdateProfileTask;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.ShareDialog;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.social.GoogleGetFriendsTask;
import com.zennevik.kites.helpers.social.KitesTwitterApiClient;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.helpers.social.SocialHelper$TwitterFriendsCallback;
import com.zennevik.kites.helpers.social.SocialHelper$ShareListener;
import com.zennevik.kites.helpers.social.SocialHelper$LoginListener;
import com.zennevik.kites.helpers.social.SocialHelper$GoogleFriendsCallback;
import com.zennevik.kites.helpers.social.SocialHelper$GetFriendsListener;
import com.zennevik.kites.helpers.social.SocialHelper$FacebookFriendsCallback;
import com.zennevik.kites.holdr.Holdr_FragmentFriendsAddSocial;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.FriendList;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.SocialType;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.ProfileManager;
import com.zennevik.kites.views.FriendView;
import com.zennevik.kites.views.FriendView$Listener;
import com.zennevik.kites.views.FriendView$ActionType;
import com.squareup.phrase.Phrase;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Passed to FriendsAdapter as its FriendView$Listener, so profile, row and action taps on each
 * friend come back to this class.
 */
public class FriendsAddSocialFragment extends KitesMainBaseFragment implements FriendView$Listener {
    @Inject ProfileManager profileManager;
    @Inject FriendManager friendManager;
    @Inject KitesDatabase database;
    @Inject SocialHelper socialHelper;

    Holdr_FragmentFriendsAddSocial holdr;
    /**
     * Friends already in the local table, assigned at the end of onCreateView. The profile
     * callback in fetchFriends reads it to drop people who are already friends.
     */
    List<Friend> friends;

    SocialType socialType;
    FriendsAdapter adapter;

    public static FriendsAddSocialFragment newInstance(SocialType socialType) {
        FriendsAddSocialFragment fragment = new FriendsAddSocialFragment();

        Bundle args = new Bundle();
        // The network is stored by ordinal, so onCreate must map it back with SocialType.values().
        // Reordering the enum constants would change which network a saved argument means.
        args.putInt("EXTRA_FRIEND_TYPE", socialType.ordinal());
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is dereferenced directly, so the fragment must be created through
        // newInstance or given the same argument.
        socialType = SocialType.values()[getArguments().getInt("EXTRA_FRIEND_TYPE")];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_friends_add_social, container, false);
        ButterKnife.inject(this, root);
        holdr = new Holdr_FragmentFriendsAddSocial(root);

        String socialTypeName = (getString(socialType.resId));
        // The header is filled with the network's display name but starts hidden. Once profiles
        // have loaded it becomes the adapter's empty view.
        holdr.headerText.setText(Phrase.from(getActivity(), R.string.friends_add_social_header_description).put("social_type", socialTypeName).format());
        holdr.headerText.setVisibility(View.GONE);

        adapter = new FriendsAdapter(getActivity(),
                ImageHelper.PlaceholderSize.SMALL, this,
                FriendView$ActionType.ADD, new ArrayList<Friend>());
        // While friends are loading, the loading button stands in as the empty view.
        // onProfilesLoaded swaps it for headerText.
        adapter.setEmptyView(holdr.loadingButton);

        holdr.friendsRecyclerView.setAdapter(adapter);
        holdr.friendsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        holdr.friendsRecyclerView.addItemDecoration(new RecyclerViewAdapter$DividerItemDecoration(getActivity()));

        // socialHelper must be set up before the Google connection check below reads apiClient.
        socialHelper.onCreate(getActivity(), savedInstanceState);

        // Check whether we are already logged in to the selected social network
        boolean loggedIn;
        switch (socialType) {
            case FACEBOOK:
                loggedIn = SocialHelper.isFacebookLoggedIn();
                break;
            case TWITTER:
                loggedIn = SocialHelper.isTwitterLoggedIn();
                break;
            case GOOGLE:
                // Google has no static login check here, so the helper's apiClient connection is
                // used instead; a null client counts as logged out.
                loggedIn = socialHelper.apiClient != null && socialHelper.apiClient.isConnected();
                break;
            default:
                // Any other type is treated as not logged in and goes through the login flow.
                loggedIn = false;
                break;
        }

        if (loggedIn) {
            fetchFriends();
        } else {
            // On success the friend fetch starts. A login error shows a message and pops this
            // screen through showMessage. Cancel does nothing, so the screen stays open with the
            // loading button.
            socialHelper.login(socialType, getActivity(), new SocialHelper$LoginListener() {
                @Override public void onLoginSuccess(final SocialType socialType, final String socialId, String firstName, String lastName) {
                    fetchFriends();

                    // If we don't have a social id yet save it
                    if (profileManager.profile.getSocialId(socialType) == null) {
                        // The profile is changed locally only after the backend accepts the id.
                        // Backend and network errors are ignored, so getSocialId stays null and
                        // the update is tried again on the next login.
                        UpdateProfileTask.forSocial(socialType, socialId, new BackendTask$SimpleListener() {
                            @Override
                            public final void onError() {
                            }

                            @Override
                            public final void onNetworkError() {
                            }

                            @Override
                            public final void onSuccess() {
                                Profile profile = profileManager.profile;
                                profile.setSocialId(socialType, socialId);

                                profileManager.saveProfile(profile);
                            }
                        }).execute();
                    }
                }

                @Override
                public void onLoginError() {
                    showMessage(R.string.error_some_went_wrong);
                }

                @Override
                public void onCancel() {
                }
            });
        }

        // Local friends are read synchronously. The asynchronous profile callback later uses them
        // to filter the network results.
        this.friends = database.friendsTable.getAll();

        return root;
    }


    @Override
    public final void applyWindowInsets(int left, int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);

        // Apply the insets as padding to the recycler view
        holdr.friendsRecyclerView.setPadding(left, top, right, bottom);
    }

    @Override
    public final String getScreenName() {
        // Returns an empty name when the fragment is detached or socialType is not set yet, since
        // getActivity and getString need an attached fragment.
        return isAdded() && socialType != null ? Phrase.from(getActivity(), R.string.ga_friends_add_social_screen)
                .put("social_type", getString(socialType.resId)).format().toString() : "";
    }

    @OnClick(R.id.empty_view) void onEmptyClicked() {
        // The invite link puts the user's username into the share_username_share_link template.
        // The same link is used for every network and for the plain-text fallback.
        final String usernameUrl = Phrase.from(getActivity(), R.string.share_username_share_link)
                .put("username", application.getUsername()).format().toString();
        final String emailTitle = getString(R.string.signup_email_title);
        final String emailDescription = getString(R.string.signup_email_description);

        boolean success = false;
        // Each branch reports whether sharing could be started. A network without a case leaves
        // success false and falls through to the generic chooser.
        switch (socialType) {
            case FACEBOOK:
                success = socialHelper.shareOnFacebook(emailDescription,
                        emailTitle, usernameUrl, getActivity(),
                        new SocialHelper$ShareListener() {
                            // The Facebook result arrives later: success closes this screen, and
                            // failure shows an error and pops the screen through showMessage.
                            @Override public void onShareResult(boolean success) {
                                if (success) {
                                    ((KitesMainActivity) getActivity()).popFragment();
                                } else {
                                    showMessage(R.string.error_some_went_wrong);
                                }
                            }
                        });

                break;

            case TWITTER:
                success = SocialHelper.shareOnTwitter(emailDescription, usernameUrl,
                        getActivity());

                break;

            case GOOGLE:
                success = SocialHelper.shareOnGooglePlus(usernameUrl, emailDescription,
                        getActivity(), this);

                break;
        }

        // If the network share could not be started, the link is sent as plain text through the
        // system chooser.
        if (!success) {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_TEXT, usernameUrl);

            startActivity(Intent.createChooser(emailIntent, getString(R.string.email_share)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result closes this screen, whatever its requestCode or resultCode.
        super.onActivityResult(requestCode, resultCode, data);

        ((KitesMainActivity) getActivity()).popFragment();
    }

    @Override
    public final void onProfilePictureClicked(String username) {
        // Rows without a username have no profile to open, so taps on them are ignored.
        if (username != null) {
            ((KitesMainActivity) getActivity()).openProfile(username);
        }
    }

    @Override
    public final void onFriendClicked(Friend friend) {
        if (friend.username != null) {
            ((KitesMainActivity) getActivity()).openProfile(friend.username);
        }
    }

    // Social Helper
    final void fetchFriends() {
        // One listener is fed by every network's callback with a list of social ids; a null list
        // means fetching failed.
        SocialHelper$GetFriendsListener listener = new SocialHelper$GetFriendsListener() {
            @Override
            public void onFriendsLoaded(final SocialType socialType, List<String> friendsSocialIds) {
                // Results that arrive after the fragment is detached are dropped, because the
                // adapter, holdr and toasts need an attached fragment.
                if (isAdded()) {
                    if (friendsSocialIds == null) {
                        showLongToast(R.string.error_some_went_wrong);

                        return;
                    }

                    // Convert the social ids to Kites profiles
                    new GetProfilesTask(socialType, friendsSocialIds,
                            new GetProfilesTask$Listener() {
                                @Override public final void onProfilesLoaded(FriendList friends) {
                                    // From here on an empty list shows the header text instead of
                                    // the loading button.
                                    adapter.setEmptyView(holdr.headerText);

                                    // removeAll uses Friend's equals. For example, 10 loaded
                                    // profiles with 3 already in the local table leaves 7 added to
                                    // the list.
                                    friends.removeAll(FriendsAddSocialFragment.this.friends);
                                    adapter.addFriends(friends);

                                    holdr.loadingButton.setVisibility(View.GONE);
                                }

                                @Override
                                public final void onError() {
                                    showMessage(R.string.error_some_went_wrong);
                                }

                                @Override
                                public final void onNetworkError() {
                                    showMessage(R.string.error_data_connection);
                                }
                            }).execute();
                }
            }
        };

        switch (socialType) {
            case FACEBOOK: {
                // Uses the active Facebook session. The request runs asynchronously and reports
                // through FacebookFriendsCallback into the shared listener.
                Request.newMyFriendsRequest(Session.getActiveSession(),
                        new SocialHelper$FacebookFriendsCallback(socialHelper, listener)).executeAsync();
                break;
            }
            case TWITTER: {
                // The active Twitter session supplies both the authenticated client and the user
                // id whose friend ids are requested.
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                new KitesTwitterApiClient(session).getFriendsService()
                        .getFriendStringIds(session.getUserId(),
                                new SocialHelper$TwitterFriendsCallback(socialHelper, listener));
                break;
            }
            case GOOGLE: {
                // Needs socialHelper.apiClient, which socialHelper.onCreate prepared in
                // onCreateView.
                new GoogleGetFriendsTask(socialHelper.apiClient,
                        new SocialHelper$GoogleFriendsCallback(socialHelper, listener)).execute();
                break;
            }
            default:
                // Other types start no request, so the listener never fires and the loading button
                // stays as the empty view.
                break;
        }
    }

    // Adapter listener
    @Override
    public final void onActionClicked(FriendView$ActionType actionType, final Friend friend) {
        if (actionType == FriendView$ActionType.ADD) {
            // The toast is shown before the request finishes, as an immediate acknowledgement of
            // the tap.
            Toast.makeText(getActivity(), getString(R.string.friends_add_send_request_message),
                    Toast.LENGTH_SHORT).show();

            friendManager.sendFriendRequest(friend, new BackendTask$SimpleListener() {
                @Override
                public final void onError() {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), R.string.error_some_went_wrong, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public final void onNetworkError() {
                    if (isAdded()) {
                        Toast.makeText(getActivity(), R.string.error_data_connection, Toast.LENGTH_SHORT)
                                .show();
                    }
                }

                @Override
                public final void onSuccess() {
                    if (isAdded()) {
                        // The row is removed only after the request succeeds, and only if it is
                        // still in the list; if remove finds nothing, no refresh happens.
                        if (adapter.friends.remove(friend)) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else if (actionType == FriendView$ActionType.INVITE) {
            // ShareDialog takes a list, so the single friend is wrapped in a one-element list.
            ArrayList<Friend> list = new ArrayList<>();
            list.add(friend);

            ShareDialog.newInstance(list, false).show(getActivity().getFragmentManager());
        }
    }

    // Messages
    private void showMessage(int messageId) {
        // The error is shown and the screen closed only while attached, since popFragment goes
        // through the host activity.
        if (isAdded()) {
            showLongToast(messageId);
            ((KitesMainActivity) getActivity()).popFragment();
        }
    }
}
