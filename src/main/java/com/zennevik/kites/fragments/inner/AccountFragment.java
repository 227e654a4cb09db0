/*
 * Shows a user profile screen with a collapsing header over three tabs: account details (shown
 * only for the signed-in user), that user's notes, and their collections. onCreate decides whose
 * profile this is. onCreateView wires the adapters and five scroll paths, which all shrink the
 * cover, avatar and tab bar using the same offset formula. applyWindowInsets waits for layout to
 * measure maxScrollHeight and headerOffset, which every scroll path and getScrollOffset depend on.
 * onResume loads data (the local database for self; the disk cache, then the backend, for others)
 * and hands it to showFriendData, which sets friendLoaded and refreshes the current tab.
 */
package com.zennevik.kites.fragments.inner;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.jakewharton.disklrucache.DiskLruCache;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesLoginActivity;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.activities.KitesMainActivity$ActionBarType;
import com.zennevik.kites.adapters.CollectionsAdapter;
import com.zennevik.kites.adapters.NotesAdapter;
import com.zennevik.kites.backend.BackendTask;
import com.zennevik.kites.backend.BackendTask$SimpleListener;
import com.zennevik.kites.backend.main.GetProfileTask;
import com.zennevik.kites.backend.main.GetProfileTask$Listener;
import com.zennevik.kites.backend.note.StarNoteTask;
import com.zennevik.kites.backend.note.StarNoteTask$Listener;
import com.zennevik.kites.backend.user.UpdatePasswordTask;
import com.zennevik.kites.backend.user.UpdatePasswordTask$Listener;
import com.zennevik.kites.backend.user.UpdatePhoneNumberTask;
import com.zennevik.kites.backend.user.UpdatePhoneNumberTask$Listener;
import com.zennevik.kites.backend.user.UpdateProfilePictureTask;
import com.zennevik.kites.backend.user.UpdateProfileTask;
import com.zennevik.kites.events.ProfileChangedEvent;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.AlertDialog;
import com.zennevik.kites.fragments.dialogs.ChangePasswordDialog;
import com.zennevik.kites.fragments.dialogs.ChangePasswordDialog$Listener;
import com.zennevik.kites.fragments.dialogs.CropImageDialog;
import com.zennevik.kites.fragments.dialogs.CropImageDialog$Listener;
import com.zennevik.kites.fragments.dialogs.EditTextDialog;
import com.zennevik.kites.fragments.dialogs.EditTextDialog$Listener;
import com.zennevik.kites.fragments.dialogs.KitesBaseDialogFragment;
import com.zennevik.kites.fragments.dialogs.KitesBaseDialogFragment$Listener;
import com.zennevik.kites.fragments.dialogs.VerifyPhoneDialog;
import com.zennevik.kites.fragments.dialogs.VerifyPhoneDialog$Listener;
import com.zennevik.kites.helpers.ImageChooser;
import com.zennevik.kites.helpers.ImageHelper;
import com.zennevik.kites.helpers.ProfileHelper;
import com.zennevik.kites.helpers.SerializationUtil;
import com.zennevik.kites.helpers.StringUtil;
import com.zennevik.kites.helpers.ViewUtil;
import com.zennevik.kites.helpers.caches.ProfileCache;
import com.zennevik.kites.helpers.caches.ProfileCache$Entry;
import com.zennevik.kites.helpers.social.SocialHelper;
import com.zennevik.kites.helpers.social.SocialHelper$LoginListener;
import com.zennevik.kites.holdr.Holdr_FragmentAccount;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.model.Collection;
import com.zennevik.kites.model.Friend;
import com.zennevik.kites.model.PrivateNote;
import com.zennevik.kites.model.Profile;
import com.zennevik.kites.model.PublicNote;
import com.zennevik.kites.model.SocialType;
import com.zennevik.kites.store.CollectionManager;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.store.KitesDatabase;
import com.zennevik.kites.store.KitesManager;
import com.zennevik.kites.store.ProfileManager;
import com.zennevik.kites.tasks.BlurBitmapTask;
import com.zennevik.kites.tasks.BlurBitmapTask$Listener;
import com.zennevik.kites.views.CollectionView;
import com.zennevik.kites.views.CollectionView$OnClickListener;
import com.zennevik.kites.views.KalloutView;
import com.zennevik.kites.views.NoteView;
import com.zennevik.kites.views.ObservableScrollView;
import com.zennevik.library.LoggingHelper;
import com.squareup.otto.Subscribe;
import com.squareup.phrase.Phrase;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import dagger.Lazy;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccountFragment extends KitesMainBaseFragment implements CropImageDialog$Listener, CollectionView$OnClickListener, NoteView.OnClickListener, Target {
    /**
     * Argument key for the username; a missing or null value means the signed-in user.
     */
    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    /**
     * Preference flag that is set once the stars callout has been shown automatically after a
     * resume.
     */
    private static final String PREFERENCE_SEEN_STAR_EXPLANATION = "PREFERENCE_SEEN_STAR_EXPLANATION";
    /**
     * Name of the profile picture file in the app's files directory, loaded when a remote profile
     * change arrives.
     */
    private static final String PROFILE_PICTURE_FILENAME = "PROFILE_PIC.png";
    /**
     * Flag written into ProfileManager's preferences right after a successful picture upload.
     */
    private static final String PROFILE_IGNORE_NEXT_PIC_UPDATE = "PROFILE_IGNORE_NEXT_PIC_UPDATE";

    @Inject SharedPreferences preferences;
    @Inject ProfileManager profileManager;
    @Inject FriendManager friendManager;
    @Inject KitesManager kitesManager;
    @Inject CollectionManager collectionManager;
    @Inject KitesDatabase database;
    @Inject SocialHelper socialHelper;
    /**
     * Wrapped in Lazy, so the cache is only obtained on other users' profiles; the self path never
     * calls get.
     */
    @Inject Lazy<ProfileCache> profileCache;

    protected String username;
    /**
     * True when username equals the signed-in user's name; every editing handler reached from a
     * click returns at once when it is false.
     */
    protected boolean isSelf;
    protected Holdr_FragmentAccount binding;
    private CollectionsAdapter collectionsAdapter;
    private NotesAdapter notesAdapter;
    /**
     * The stars callout; non-null exactly while it is shown, and any scroll past offset 0
     * dismisses it and clears the field.
     */
    KalloutView kalloutView;
    /**
     * Main-thread handler for the delayed stars callout; onPause clears all its callbacks.
     */
    private final Handler handler = new Handler();
    List<Collection> collections;
    List<BaseNote> notes;
    Profile profile;
    /**
     * 0 means the details scroll view, 1 the notes list and 2 the collections list; as a fragment
     * field it outlives onDestroyView, so a recreated view reopens the same tab.
     */
    private int selectedTab;
    private int savedScrollOffset;
    private String friendPhoneNumber;
    private ImageChooser imageChooser;
    /**
     * Cover height when fully expanded, measured from actionLayout after layout; the collapse
     * range is maxScrollHeight minus headerOffset.
     */
    int maxScrollHeight;
    /**
     * Cover height when fully collapsed: the top inset at first, then the inset plus the tab bar
     * height once layout has run.
     */
    int headerOffset;
    private MenuItem editMenuItem;
    /**
     * Start margins captured after layout; while collapsing, the name's top margin is interpolated
     * between them.
     */
    int avatarStartTopMargin;
    int nameStartTopMargin;
    int avatarStartLeft;
    /**
     * Full avatar size in pixels, taken from the layout width; the scroll code shrinks the live
     * layout params, so this field keeps the reference size.
     */
    int avatarSize;
    /**
     * Set once data from the database, cache or backend has been shown; until then the list tabs
     * show the loading button, and backend errors may replace the lists.
     */
    boolean friendLoaded;
    View headerView;
    /**
     * Zero-height header views added to the lists and later sized to maxScrollHeight, so the first
     * real item starts below the expanded cover.
     */
    View notesSpacer;
    View collectionsSpacer;
    private String friendName;
    /**
     * RecyclerView reports only deltas, so these counters add up dy to know how far each list has
     * scrolled.
     */
    int notesScrollOffset;
    int collectionsScrollOffset;

    /*************
     * FRAGMENTS *
     *************/

    public static AccountFragment newInstance(String username) {
        // A null username is allowed and makes onCreate fall back to the signed-in user.
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, username);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get username to display
        username = getArguments().getString(EXTRA_USERNAME);
        // Both a missing argument and a null one lead to the signed-in user's own profile.
        if (username == null) {
            username = application.getUsername();
        }

        // See if this is looking at self
        isSelf = username.equals(application.getUsername());

        // Track event
        sendEvent("flow_event", "profile_view", isSelf ? "self" : username);
    }

    @Override public final String getScreenName() {
        return "";
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate main layout
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Holdr_FragmentAccount holds the view references; ButterKnife.inject only attaches the
        // click listeners.
        binding = new Holdr_FragmentAccount(view);
        ButterKnife.inject(this, view);

        // Basic views
        binding.profileSubtitleText.setText(username);
        // The loading button stays visible until showFriendData hides it or the details tab is
        // selected.
        binding.loadingButton.setVisibility(View.VISIBLE);

        // Set default placeholder
        binding.profileImage.setImageResource(ImageHelper.getPlaceholder(username, ImageHelper.PlaceholderSize.LARGE));
        // Read only while the field is zero, so the first measured width is kept even after the
        // scroll code has resized the avatar's params.
        if (avatarSize == 0) {
            avatarSize = binding.profileImage.getLayoutParams().width;
        }

        // Setup views for self/friend
        if (isSelf) {
            // Show the already known profile and start social helper
            if (profile != null) {
                // Replays a profile that is already known, with remote set to true so the picture
                // file is loaded as well.
                onProfileChanged(new ProfileChangedEvent(profile, true));
            }
            // Social login is set up only on the own profile, the only one whose accounts can be
            // linked.
            socialHelper.onCreate(getActivity(), savedInstanceState);
        } else {
            // Load avatar
            Picasso.with(getActivity())
                    .load(ImageHelper.getProfilePictureUrl(username, avatarSize))
                    .into(this);
        }

        // Setup recyclerview
        binding.topRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set up collections adapter
        collectionsAdapter = new CollectionsAdapter(application);
        // Item clicks in both lists come back to this fragment through its listener methods at the
        // end of the class.
        collectionsAdapter.clickListener = this;
        binding.topRecyclerView.setAdapter(collectionsAdapter);

        // Setup notes adapter
        notesAdapter = new NotesAdapter(application);
        notesAdapter.onClickListener = this;
        binding.bottomRecyclerView.setAdapter(notesAdapter);

        // Sizes
        collectionsAdapter.itemSize = ViewUtil.getScreenSize(getActivity()).x;
        notesAdapter.itemSpacing = ViewUtil.getScreenSize(getActivity()).x;

        // Setup tab indicator
        binding.tabBar.setStripHeight((int) ViewUtil.dpToPx(application, 4.0F));
        binding.tabBar.setStripColor(getColor(R.color.white));

        // Setup views for self/friend
        binding.firstTab.setVisibility(isSelf ? View.VISIBLE : View.GONE);

        // Select initial tab
        selectTab(selectedTab > 0 ? selectedTab : (isSelf ? 0 : 1), true);

        // Configure header view to offset content and action layout
        headerView = binding.dividerView;
        // The divider view acts as the spacer at the top of the details scroll view; it and the
        // two list spacers get maxScrollHeight once applyWindowInsets has measured the layout.
        headerView.setClickable(false);
        notesSpacer = new View(application);
        notesSpacer.setClickable(false);
        notesSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as a header so the spacer scrolls with the list content; its height stays 0 until
        // layout is measured.
        notesAdapter.addHeader(-1, notesSpacer);
        collectionsSpacer = new View(application);
        collectionsSpacer.setClickable(false);
        collectionsSpacer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        collectionsAdapter.addHeader(-1, collectionsSpacer);

        // Observe scroll changes to collapse the header
        binding.contentScrollView.setOnScrollListener(new ObservableScrollView.Listener() {
            // Here y is the scroll view's absolute scrollY, so unlike the lists no counter is
            // needed.
            @Override public void onScrolled(int y) {
                // Dismiss kallout
                if (y > 0 && kalloutView != null) {
                    kalloutView.dismiss(100);
                    kalloutView = null;
                }

                // Adjust scroll
                float percent = Math.max(0, Math.min(1, y / ((maxScrollHeight - headerOffset) * 1.0f)));
                int height = headerOffset + (int) ((maxScrollHeight - headerOffset) * (1 - percent));
                // When the height already matches, as when scrolling further past the range, every
                // view update below is skipped.
                if (binding.coverContainer.getLayoutParams().height != height) {
                    // Adjust height
                    float deltaPercent = (1 - percent);
                    // The avatar shrinks linearly: with avatarSize 160 and percent 0.25 it becomes
                    // 120, and sizeDelta 40 is how far the elements below it move up.
                    int size = (int) (avatarSize * deltaPercent);
                    binding.profileImage.getLayoutParams().height = size;
                    binding.profileImage.getLayoutParams().width = size;
                    int sizeDelta = avatarSize - size;
                    int avatarTopDelta = 0 + sizeDelta;

                    // Prioritize name
                    binding.profileNameText.setTranslationX((avatarStartLeft - binding.profileNameText.getLeft()) * percent);
                    // The name slides left towards avatarStartLeft in proportion to percent. Its
                    // top margin works out to avatarStartTopMargin + elementHeight, which moves
                    // from nameStartTopMargin at percent 0 to avatarStartTopMargin at percent 1.
                    int elementHeight = (int)(deltaPercent * (nameStartTopMargin - avatarStartTopMargin));
                    int marginDelta = nameStartTopMargin - (avatarStartTopMargin + elementHeight);
                    ((ViewGroup.MarginLayoutParams)binding.profileNameText.getLayoutParams()).topMargin = nameStartTopMargin - marginDelta;
                    int nameTopDelta = marginDelta + avatarTopDelta;

                    // Avatar and tabbar fade out
                    float alpha = (1 - percent - 1 / 3f) * 3 / 2;
                    // alpha is 1 at percent 0 and 0.625 at 0.25, and it reaches 0 at two thirds,
                    // so the avatar, tabs and subtitle vanish before the header is fully
                    // collapsed.
                    binding.profileImage.setAlpha(alpha);
                    binding.tabContainer.setAlpha(alpha);
                    binding.profileSubtitleText.setAlpha(alpha);

                    // Move tabbar to bottom
                    if (binding.profileImage.getBottom() > binding.profileNameText.getTop()) {
                        // If the shrunken avatar's bottom still overlaps the name, the tab bar is
                        // pushed further down by the size of that overlap.
                        nameTopDelta += binding.profileImage.getBottom() - binding.profileNameText.getTop();
                    }
                    // height - maxScrollHeight is zero or negative, so the tab bar follows the
                    // shrinking cover upwards, shifted by how far the name and avatar moved.
                    binding.tabBar.setTranslationY(nameTopDelta + (height - maxScrollHeight));

                    // Edit height
                    binding.coverContainer.getLayoutParams().height = height;
                    // Only the layout params were changed, so a new layout pass must be requested
                    // for the height to take effect.
                    binding.coverContainer.requestLayout();
                }
            }
        });

        // Observe scroll to finish
        binding.contentScrollView.setOnScrollStoppedListener(new ObservableScrollView.OnScrollStoppedListener() {
            @Override public void onScrollStopped(int y) {
                // css is the collapse range. A scroll that stops partway, say at 50 of 400, is
                // animated on to 400 so the header ends fully collapsed; it is never eased back to
                // 0.
                int css = maxScrollHeight - headerOffset;

                // Determine if animation should happen to adjust position to have cover up
                if (y > 0 && y < css) {
                    // The animator drives the scroll view through its scrollY property.
                    ObjectAnimator animator = ObjectAnimator.ofInt(binding.contentScrollView, "scrollY", new int[]{ css });
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(250);
                    animator.start();
                }
            }
        });

        // Observe header on notes
        binding.bottomRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Same collapse steps as the details scroll view, fed by the summed offset; the five
            // copies of this block use the same formula, so the header looks the same for the same
            // offset on every tab.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Track offset
                notesScrollOffset += dy;
                int y = notesScrollOffset;

                // Dismiss kallout
                if (y > 0 && kalloutView != null) {
                    kalloutView.dismiss(100);
                    kalloutView = null;
                }

                // Adjust scroll
                float percent = Math.max(0, Math.min(1, y / ((maxScrollHeight - headerOffset) * 1.0f)));
                int height = headerOffset + (int) ((maxScrollHeight - headerOffset) * (1 - percent));
                if (binding.coverContainer.getLayoutParams().height != height) {
                    // Adjust height
                    float deltaPercent = (1 - percent);
                    int size = (int) (avatarSize * deltaPercent);
                    binding.profileImage.getLayoutParams().height = size;
                    binding.profileImage.getLayoutParams().width = size;
                    int sizeDelta = avatarSize - size;
                    int avatarTopDelta = 0 + sizeDelta;

                    // Prioritize name
                    binding.profileNameText.setTranslationX((avatarStartLeft - binding.profileNameText.getLeft()) * percent);
                    int elementHeight = (int)(deltaPercent * (nameStartTopMargin - avatarStartTopMargin));
                    int marginDelta = nameStartTopMargin - (avatarStartTopMargin + elementHeight);
                    ((ViewGroup.MarginLayoutParams)binding.profileNameText.getLayoutParams()).topMargin = nameStartTopMargin - marginDelta;
                    int nameTopDelta = marginDelta + avatarTopDelta;

                    // Avatar and tabbar fade out
                    float alpha = (1 - percent - 1 / 3f) * 3 / 2;
                    binding.profileImage.setAlpha(alpha);
                    binding.tabContainer.setAlpha(alpha);
                    binding.profileSubtitleText.setAlpha(alpha);

                    // Move tabbar to bottom
                    if (binding.profileImage.getBottom() > binding.profileNameText.getTop()) {
                        nameTopDelta += binding.profileImage.getBottom() - binding.profileNameText.getTop();
                    }
                    binding.tabBar.setTranslationY(nameTopDelta + (height - maxScrollHeight));

                    // Edit height
                    binding.coverContainer.getLayoutParams().height = height;
                    binding.coverContainer.requestLayout();
                }
            }

            @Override public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Determine if animation should happen to adjust position to have cover up
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // On idle, a partly collapsed notes list is animated to the full collapse
                    // range, as on the details tab.
                    final int css = maxScrollHeight - headerOffset;
                    if (notesScrollOffset > 0 && notesScrollOffset < css) {
                        // Animate adjusting offset
                        ValueAnimator animator = ValueAnimator.ofInt(notesScrollOffset, css);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(250);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override public void onAnimationUpdate(ValueAnimator animation) {
                                // Each frame places item 0, the spacer header, y pixels above the
                                // top, and the counter is set straight to the animated value
                                // instead of being summed.
                                final int y = (Integer) animation.getAnimatedValue();
                                ((LinearLayoutManager)(binding.bottomRecyclerView.getLayoutManager())).scrollToPositionWithOffset(0, -y);
                                notesScrollOffset = y;

                                // Dismiss kallout
                                if (y > 0 && kalloutView != null) {
                                    kalloutView.dismiss(100);
                                    kalloutView = null;
                                }

                                // Adjust scroll
                                float percent = Math.max(0, Math.min(1, y / ((maxScrollHeight - headerOffset) * 1.0f)));
                                int height = headerOffset + (int) ((maxScrollHeight - headerOffset) * (1 - percent));
                                if (binding.coverContainer.getLayoutParams().height != height) {
                                    // Adjust height
                                    float deltaPercent = (1 - percent);
                                    int size = (int) (avatarSize * deltaPercent);
                                    binding.profileImage.getLayoutParams().height = size;
                                    binding.profileImage.getLayoutParams().width = size;
                                    int sizeDelta = avatarSize - size;
                                    int avatarTopDelta = 0 + sizeDelta;

                                    // Prioritize name
                                    binding.profileNameText.setTranslationX((avatarStartLeft - binding.profileNameText.getLeft()) * percent);
                                    int elementHeight = (int)(deltaPercent * (nameStartTopMargin - avatarStartTopMargin));
                                    int marginDelta = nameStartTopMargin - (avatarStartTopMargin + elementHeight);
                                    ((ViewGroup.MarginLayoutParams)binding.profileNameText.getLayoutParams()).topMargin = nameStartTopMargin - marginDelta;
                                    int nameTopDelta = marginDelta + avatarTopDelta;

                                    // Avatar and tabbar fade out
                                    float alpha = (1 - percent - 1 / 3f) * 3 / 2;
                                    binding.profileImage.setAlpha(alpha);
                                    binding.tabContainer.setAlpha(alpha);
                                    binding.profileSubtitleText.setAlpha(alpha);

                                    // Move tabbar to bottom
                                    if (binding.profileImage.getBottom() > binding.profileNameText.getTop()) {
                                        nameTopDelta += binding.profileImage.getBottom() - binding.profileNameText.getTop();
                                    }
                                    binding.tabBar.setTranslationY(nameTopDelta + (height - maxScrollHeight));

                                    // Edit height
                                    binding.coverContainer.getLayoutParams().height = height;
                                    binding.coverContainer.requestLayout();
                                }
                                binding.bottomRecyclerView.invalidate();
                            }
                        });
                        animator.start();
                    }
                }
            }
        });

        // Observe header on collections
        binding.topRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Mirrors the notes listener for the collections list and collectionsScrollOffset.
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Track offset
                collectionsScrollOffset += dy;
                int y = collectionsScrollOffset;

                // Dismiss kallout
                if (y > 0 && kalloutView != null) {
                    kalloutView.dismiss(100);
                    kalloutView = null;
                }

                // Adjust scroll
                float percent = Math.max(0, Math.min(1, y / ((maxScrollHeight - headerOffset) * 1.0f)));
                int height = headerOffset + (int) ((maxScrollHeight - headerOffset) * (1 - percent));
                if (binding.coverContainer.getLayoutParams().height != height) {
                    // Adjust height
                    float deltaPercent = (1 - percent);
                    int size = (int) (avatarSize * deltaPercent);
                    binding.profileImage.getLayoutParams().height = size;
                    binding.profileImage.getLayoutParams().width = size;
                    int sizeDelta = avatarSize - size;
                    int avatarTopDelta = 0 + sizeDelta;

                    // Prioritize name
                    binding.profileNameText.setTranslationX((avatarStartLeft - binding.profileNameText.getLeft()) * percent);
                    int elementHeight = (int)(deltaPercent * (nameStartTopMargin - avatarStartTopMargin));
                    int marginDelta = nameStartTopMargin - (avatarStartTopMargin + elementHeight);
                    ((ViewGroup.MarginLayoutParams)binding.profileNameText.getLayoutParams()).topMargin = nameStartTopMargin - marginDelta;
                    int nameTopDelta = marginDelta + avatarTopDelta;

                    // Avatar and tabbar fade out
                    float alpha = (1 - percent - 1 / 3f) * 3 / 2;
                    binding.profileImage.setAlpha(alpha);
                    binding.tabContainer.setAlpha(alpha);
                    binding.profileSubtitleText.setAlpha(alpha);

                    // Move tabbar to bottom
                    if (binding.profileImage.getBottom() > binding.profileNameText.getTop()) {
                        nameTopDelta += binding.profileImage.getBottom() - binding.profileNameText.getTop();
                    }
                    binding.tabBar.setTranslationY(nameTopDelta + (height - maxScrollHeight));

                    // Edit height
                    binding.coverContainer.getLayoutParams().height = height;
                    binding.coverContainer.requestLayout();
                }
            }

            @Override public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Determine if animation should happen to adjust position to have cover up
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final int css = maxScrollHeight - headerOffset;
                    // Only an offset strictly between 0 and the range is animated; a list resting
                    // at the top or already collapsed is left alone.
                    if (collectionsScrollOffset > 0 && collectionsScrollOffset < css) {
                        // Animate adjusting offset
                        ValueAnimator animator = ValueAnimator.ofInt(collectionsScrollOffset, css);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(250);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override public void onAnimationUpdate(ValueAnimator animation) {
                                final int y = (Integer) animation.getAnimatedValue();
                                ((LinearLayoutManager)(binding.topRecyclerView.getLayoutManager())).scrollToPositionWithOffset(0, -y);
                                collectionsScrollOffset = y;

                                // Dismiss kallout
                                if (y > 0 && kalloutView != null) {
                                    kalloutView.dismiss(100);
                                    kalloutView = null;
                                }

                                // Adjust scroll
                                float percent = Math.max(0, Math.min(1, y / ((maxScrollHeight - headerOffset) * 1.0f)));
                                int height = headerOffset + (int) ((maxScrollHeight - headerOffset) * (1 - percent));
                                if (binding.coverContainer.getLayoutParams().height != height) {
                                    // Adjust height
                                    float deltaPercent = (1 - percent);
                                    int size = (int) (avatarSize * deltaPercent);
                                    binding.profileImage.getLayoutParams().height = size;
                                    binding.profileImage.getLayoutParams().width = size;
                                    int sizeDelta = avatarSize - size;
                                    int avatarTopDelta = 0 + sizeDelta;

                                    // Prioritize name
                                    binding.profileNameText.setTranslationX((avatarStartLeft - binding.profileNameText.getLeft()) * percent);
                                    int elementHeight = (int)(deltaPercent * (nameStartTopMargin - avatarStartTopMargin));
                                    int marginDelta = nameStartTopMargin - (avatarStartTopMargin + elementHeight);
                                    ((ViewGroup.MarginLayoutParams)binding.profileNameText.getLayoutParams()).topMargin = nameStartTopMargin - marginDelta;
                                    int nameTopDelta = marginDelta + avatarTopDelta;

                                    // Avatar and tabbar fade out
                                    float alpha = (1 - percent - 1 / 3f) * 3 / 2;
                                    binding.profileImage.setAlpha(alpha);
                                    binding.tabContainer.setAlpha(alpha);
                                    binding.profileSubtitleText.setAlpha(alpha);

                                    // Move tabbar to bottom
                                    if (binding.profileImage.getBottom() > binding.profileNameText.getTop()) {
                                        nameTopDelta += binding.profileImage.getBottom() - binding.profileNameText.getTop();
                                    }
                                    binding.tabBar.setTranslationY(nameTopDelta + (height - maxScrollHeight));

                                    // Edit height
                                    binding.coverContainer.getLayoutParams().height = height;
                                    binding.coverContainer.requestLayout();
                                }
                                binding.topRecyclerView.invalidate();
                            }
                        });
                        animator.start();
                    }
                }
            }
        });

        // Reset scroll offsets
        collectionsScrollOffset = 0;
        notesScrollOffset = 0;

        return view;
    }

    @Override public void onDestroyView() {
        // getScrollOffset reads the current views, so it has to run before super releases them.
        savedScrollOffset = getScrollOffset();
        super.onDestroyView();
    }

    @Override public void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message posted through this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void onResume() {
        super.onResume();

        // Show the stars explanation once; onPause drops it until the next resume
        if (isAdded() && (!preferences.getBoolean(PREFERENCE_SEEN_STAR_EXPLANATION, false))) {
            // The flag is written inside the runnable, after the callout opens, so a callout
            // cancelled by onPause does not count as seen.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    onStarsClicked();
                    preferences.edit().putBoolean(PREFERENCE_SEEN_STAR_EXPLANATION, true).apply();
                }
            }, 1000);
        }

        // Reload data
        if (isSelf) {
            // The database and managers are read off the main thread, and the views are only
            // touched in onPostExecute after isAdded confirms the fragment is still attached.
            new AsyncTask() {
                int starCount;
                int friendCount;
                List<BaseNote> loadedNotes;
                List<Collection> loadedCollections;

                @Override protected Object doInBackground(Object[] params) {
                    friendCount = database.friendsTable.countAddedFriends();
                    starCount = database.publicNotesTable.getTotalStarCount(username);
                    loadedNotes = kitesManager.getAllNotes();
                    loadedCollections = collectionManager.getCollections();
                    return null;
                }

                @Override protected void onPostExecute(Object o) {
                    // Ensure still attached
                    if (isAdded()) {
                        // tabCountText shows the star total and tabLabelText the number of added
                        // friends, with locale grouping, e.g. 12345 as 12,345 in English.
                        binding.tabCountText.setText(NumberFormat.getIntegerInstance().format(starCount));
                        binding.tabLabelText.setText(NumberFormat.getIntegerInstance().format(friendCount));
                        notes = loadedNotes;
                        collections = loadedCollections;
                        // Goes straight to showFriendData, because the own profile's name and
                        // picture come from onProfileChanged instead.
                        showFriendData();
                    }
                }
            }.execute();
        } else {
            // Load from cache
            ProfileCache$Entry entry = profileCache.get().loadEntry(username);
            // A cached entry is shown at once so the screen has content while the backend request
            // runs; it also sets friendLoaded, which then keeps later backend errors from hiding
            // it.
            if (entry != null) {
                showFriend(entry.friend, entry.notes, entry.collections);
            }

            // When the backend result arrives, it replaces what is shown and is written back to
            // the cache.
            new GetProfileTask(username, new GetProfileTask$Listener() {
                @Override public void onProfileLoaded(Friend friend, List<BaseNote> notes, List<Collection> collections) {
                    // Ensure still attached
                    if (getActivity() == null) return;

                    // Show
                    showFriend(friend, notes, collections);

                    // Save
                    ProfileCache cache = profileCache.get();
                    // Serialization works on ArrayList copies, while the screen keeps the lists it
                    // was given.
                    ArrayList<BaseNote> notesCopy = new ArrayList<>(notes);
                    ArrayList<Collection> collectionsCopy = new ArrayList<>(collections);
                    // Without an open disk cache, the result is only shown and not saved.
                    if (cache.cache != null) {
                        try {
                            String friendData = SerializationUtil.serialize(friend);
                            // Each serialized piece is checked for null, and the entry is only
                            // opened for editing once all three have succeeded.
                            if (friendData != null) {
                                String notesData = SerializationUtil.serialize(notesCopy);
                                if (notesData != null) {
                                    String collectionsData = SerializationUtil.serialize(collectionsCopy);
                                    if (collectionsData != null) {
                                        // The entry is keyed by the friend's username, and slots
                                        // 0, 1 and 2 hold the friend, the notes and the
                                        // collections in that order.
                                        DiskLruCache.Editor editor = cache.cache.edit(friend.username);
                                        editor.set(0, friendData);
                                        editor.set(1, notesData);
                                        editor.set(2, collectionsData);
                                        editor.commit();
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // A failed cache write is only logged; the data is already on screen.
                            LoggingHelper.logException(e);
                        }
                    }
                }

                @Override public void onUserNotFound() {
                    showMessage(R.string.account_profile_not_found);
                }

                @Override public void onError() {
                    showMessage(R.string.kites_error_server_other);
                }

                @Override public void onNetworkError() {
                    showMessage(R.string.kites_error_network_other);
                }

                // Errors appear only while nothing has been loaded, so with cached data on screen
                // a failed refresh is silent.
                private void showMessage(int message) {
                    // Ensure still attached and not loaded yet
                    if (!isAdded() || friendLoaded) return;

                    // Show message as main error
                    binding.headerText.setVisibility(View.VISIBLE);
                    binding.headerText.setTextColor(getResources().getColor(R.color.holo_red_light));
                    binding.headerText.setText(message);
                    binding.loadingButton.setVisibility(View.GONE);
                    binding.bottomRecyclerView.setVisibility(View.GONE);
                    binding.topRecyclerView.setVisibility(View.GONE);
                }
            }).execute();
        }
    }

    @Override public final void applyWindowInsets(int left, final int top, int right, int bottom) {
        super.applyWindowInsets(left, top, right, bottom);
        final int statusBarHeight = ViewUtil.getStatusBarHeight(getActivity());

        // Adjust layout
        headerOffset = top;
        // The insets become padding on all three scrolling views, while the top inset is handled
        // through headerOffset instead.
        binding.contentScrollView.setPadding(left, 0, right, bottom);
        binding.bottomRecyclerView.setPadding(left, 0, right, bottom);
        binding.topRecyclerView.setPadding(left, 0, right, bottom);
        // Fixed 60 dp x position that the name slides towards as the header collapses.
        avatarStartLeft = (int)(ViewUtil.dpToPx(getActivity(), 60.0F));
        binding.actionLayout.setPadding(0, top - statusBarHeight, 0, 0);

        // Wait for layout to complete to have real offsets
        binding.actionLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Removed on its first callback, so the measurements below run once for each pass
                // of applyWindowInsets.
                ViewUtil.removeOnGlobalLayoutListener(binding.actionLayout, this);
                binding.profileImage.setPivotY(0);
                binding.profileImage.setPivotX(binding.actionLayout.getWidth()/2);
                // Example: a top inset of 80 and a tab bar 48 high give headerOffset 128, the
                // height the cover keeps when fully collapsed.
                headerOffset = top + binding.tabBar.getHeight();
                // The expanded cover height, to which the cover image, the divider header and both
                // list spacers are sized.
                maxScrollHeight = binding.actionLayout.getHeight();
                binding.coverImage.getLayoutParams().height = maxScrollHeight;
                binding.coverImage.requestLayout();
                // With a screen height of 1920, headerOffset 128 and maxScrollHeight 600, the
                // container is at least 1920 - 128 + 600 = 2392 high.
                binding.avatarContainer.setMinimumHeight(ViewUtil.getScreenSize(getActivity()).y - headerOffset + maxScrollHeight);

                // Setup start animate position and height
                nameStartTopMargin = ((ViewGroup.MarginLayoutParams)(binding.profileNameText.getLayoutParams())).topMargin;
                // Both start values are read from the laid-out params before any scroll changes
                // them, and the scroll code reads them again on every frame.
                avatarStartTopMargin = -(((ViewGroup.MarginLayoutParams)(binding.profileImage.getLayoutParams())).topMargin - (statusBarHeight - binding.profileNameText.getHeight())/2);

                // Update header and spacer
                headerView.getLayoutParams().height = maxScrollHeight;
                headerView.setLayoutParams(headerView.getLayoutParams());
                notesSpacer.getLayoutParams().height = maxScrollHeight;
                notesSpacer.setLayoutParams(notesSpacer.getLayoutParams());
                collectionsSpacer.getLayoutParams().height = maxScrollHeight;
                collectionsSpacer.setLayoutParams(collectionsSpacer.getLayoutParams());

                // Offset message and loading button
                binding.headerText.setPadding(0, maxScrollHeight, 0, 0);
                binding.loadingButton.setPadding(0, maxScrollHeight, 0, 0);
            }
        });
    }

    @Override public final void updateActionBar() {
        super.updateActionBar();

        // Set transparent action bar
        ((KitesMainActivity) getActivity()).setActionBarType(KitesMainActivity$ActionBarType.TRANSPARENT, false);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate options
        inflater.inflate(R.menu.fragment_account, menu);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Add friend option
        MenuItem item = menu.findItem(R.id.action_add_friend);
        // Hidden on the own profile and for anyone FriendManager already counts as a friend; this
        // is checked again each time the menu is invalidated.
        if (item != null) {
            item.setVisible(!isSelf && !friendManager.isFriend(username));
        }

        // Browse notes option
        editMenuItem = menu.findItem(R.id.action_edit_my_profile);
        // Kept in a field so showFriendData can show the item when notes arrive after the menu was
        // prepared.
        if (editMenuItem != null) {
            editMenuItem.setVisible(friendLoaded && notes != null && notes.size() > 0);
        }
    }

    @SuppressLint("InflateParams") @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_my_profile: {
                // Browse all of the user's notes
                ((KitesMainActivity) getActivity()).pushFragment(BrowseUserNotesFragment.newInstance(username, notes));
                return true;
            }
            case R.id.action_add_friend: {
                // Set spinner
                item.setActionView(LayoutInflater.from(getActivity()).inflate(R.layout.menu_action_progress, null, false));
                // The friend record uses the name and phone number stored by showFriend; both are
                // null if no profile data has loaded yet.
                friendManager.sendFriendRequest(new Friend(username, friendName, friendPhoneNumber), new BackendTask$SimpleListener() {
                    @Override public void onSuccess() {
                        // Callbacks can arrive after the fragment is gone, so each one checks
                        // isAdded before touching the menu item.
                        if (isAdded()) {
                            item.setActionView(null);
                            // Invalidating the menu reruns onPrepareOptionsMenu, which
                            // re-evaluates whether the add item is shown.
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                    @Override public void onError() {
                        if (isAdded()) {
                            item.setActionView(null);
                            showToast(R.string.kites_error_server_other);
                        }
                    }
                    @Override public void onNetworkError() {
                        if (isAdded()) {
                            item.setActionView(null);
                            showToast(R.string.kites_error_network_other);
                        }
                    }
                });
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*********
     * TABS  *
     *********/

    private int getScrollOffset() {
        // Get current offset
        int offset = 0;
        // Reads the offset of whichever tab is showing: scrollY for details, and the summed
        // counters for the two lists.
        if (selectedTab == 0) {
            offset = binding.contentScrollView.getScrollY();
        } else if (selectedTab == 1) {
            offset = notesScrollOffset;
        } else if (selectedTab == 2){
            offset = collectionsScrollOffset;
        }

        // Limit to max offset
        offset = Math.min(offset, maxScrollHeight - headerOffset);
        // Clamped to 0..range: with maxScrollHeight 600 and headerOffset 200, 1000 becomes 400 and
        // -20 becomes 0; before layout both are 0, so the result is 0.
        return offset >= 0 ? offset : 0;
    }

    final void selectTab(int index) {
        // Entry point for tab clicks; tapping the current tab again is ignored.
        selectTab(index, false);
    }

    /**
     * force reapplies everything even when index equals selectedTab, which onCreateView needs for
     * a fresh view and showFriendData needs to refresh the loading and empty texts. On first
     * creation selectedTab is 0, so onCreateView asks for tab 0 on the own profile and tab 1
     * otherwise, since the details tab is hidden for others.
     */
    private void selectTab(int index, boolean force) {
        // Check if already selected
        if (force || selectedTab != index) {
            // Save existing offset
            int currentOffset = getScrollOffset();

            // Select new tab
            selectedTab = index;

            // Update tab indicator
            binding.tabBar.setSelectedTab(index);

            // Show the selected tab at the saved offset
            if (index == 0) {
                binding.loadingButton.setVisibility(View.GONE);
                binding.headerText.setVisibility(View.GONE);
                // Each tab is scrolled to the offset the previous tab had, so the header keeps its
                // collapsed state when switching; e.g. leaving notes at 400 opens details at
                // scrollY 400.
                binding.contentScrollView.scrollTo(0, currentOffset);
            } else if (index == 1) {
                binding.loadingButton.setVisibility(friendLoaded ? View.GONE : View.VISIBLE);
                // When loading is done but the list is empty, a message naming the user is shown
                // in place of the list.
                if (friendLoaded && (notes == null || notes.size() == 0)) {
                    binding.headerText.setVisibility(View.VISIBLE);
                    binding.headerText.setText(Phrase.from(application, R.string.account_empty_notes)
                            .put("username", username)
                            .format());
                } else {
                    binding.headerText.setVisibility(View.GONE);
                }
                ((LinearLayoutManager)(binding.bottomRecyclerView.getLayoutManager())).scrollToPositionWithOffset(0, -currentOffset);
                notesScrollOffset = currentOffset;
            } else if (index == 2) {
                binding.loadingButton.setVisibility(friendLoaded ? View.GONE : View.VISIBLE);
                if (friendLoaded && (collections == null || collections.size() == 0)) {
                    binding.headerText.setVisibility(View.VISIBLE);
                    binding.headerText.setText(Phrase.from(application, R.string.account_empty_collections)
                            .put("username", username)
                            .format());
                } else {
                    binding.headerText.setVisibility(View.GONE);
                }
                ((LinearLayoutManager)(binding.topRecyclerView.getLayoutManager())).scrollToPositionWithOffset(0, -currentOffset);
                collectionsScrollOffset = currentOffset;
            }
            // For indexes 0 to 2, exactly one of the three content views is visible after each
            // change.
            binding.contentScrollView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
            binding.bottomRecyclerView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
            binding.topRecyclerView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        }
    }

    /***********************
     * TAB - DETAILS  *
     ***********************/

    final void onStarsClicked() {
        // Opens a callout anchored at the star count and adds it to the fragment's root view, or
        // dismisses the open one; onResume also runs it once automatically.
        if (kalloutView == null) {
            kalloutView = new KalloutView(getActivity());
            kalloutView.setOriginView(binding.tabCountText);
            kalloutView.setText(R.string.account_stars_explained);
            ((ViewGroup) getView()).addView(kalloutView);
        } else if (kalloutView != null) {
            kalloutView.dismiss();
            kalloutView = null;
        }
    }

    /**
     * Used for both cached and backend data; the name and phone number are kept for a later
     * add-friend request.
     */
    private void showFriend(Friend friend, List<BaseNote> notes, List<Collection> collections) {
        // Update
        friendPhoneNumber = friend.phoneNumber;
        friendName = friend.name;
        binding.profileNameText.setText(friendName);
        // The star and friend counts come from the loaded Friend record, formatted with locale
        // grouping.
        binding.tabCountText.setText(NumberFormat.getIntegerInstance().format(friend.starCount));
        binding.tabLabelText.setText(NumberFormat.getIntegerInstance().format(friend.friendCount));
        this.notes = notes;
        this.collections = collections;
        showFriendData();
    }

    final void showFriendData() {
        // Update data
        notesAdapter.setNotes(notes);
        collectionsAdapter.setCollections(collections);
        // Set before the tab is reselected, so selectTab hides the loading button and can show the
        // empty message.
        friendLoaded = true;
        binding.loadingButton.setVisibility(View.GONE);

        // Browse notes option
        if (editMenuItem != null) {
            // Unlike onPrepareOptionsMenu, this skips the friendLoaded test because friendLoaded
            // was just set.
            editMenuItem.setVisible(notes != null && notes.size() > 0);
        }

        // Reselect current
        selectTab(selectedTab, true);
    }

    /**********************
     * TAB - ACCOUNTS *
     **********************/

    @Subscribe public void onProfileChanged(ProfileChangedEvent event) {
        // Profile events arrive through the Otto bus, and onCreateView also calls this directly to
        // replay a known profile; events are ignored on other users' profiles and when they carry
        // no profile.
        if (isSelf && event.profile != null) {
            // Update ui
            profile = event.profile;
            binding.profileSubtitleText.setText(profile.username);
            binding.profileNameText.setText(profile.name);
            // followText holds the password action, showing set or change depending on whether the
            // account has a password.
            binding.followText.setText(profile.passwordSet ? R.string.account_change_password : R.string.account_set_password);
            // nameText shows the email address, in darker grey when there is none.
            binding.nameText.setText(profile.email != null ? profile.email : getString(R.string.account_no_email));
            binding.nameText.setTextColor(profile.email != null ? getColor(R.color.text_light_grey) : getColor(R.color.text_dark_grey));
            binding.firstStatText.setText(!StringUtil.isEmpty(profile.phoneNumber) ? profile.phoneNumber : getString(R.string.account_not_linked));
            binding.firstStatText.setTextColor(!StringUtil.isEmpty(profile.phoneNumber) ? getColor(R.color.text_light_grey) : getColor(R.color.text_dark_grey));
            // An unlinked network is shown in its own colour, while linked ones share the light
            // grey.
            binding.secondStatText.setText(!StringUtil.isEmpty(profile.facebookId) ? R.string.account_linked : R.string.account_not_linked);
            binding.secondStatText.setTextColor(!StringUtil.isEmpty(profile.facebookId) ? getColor(R.color.text_light_grey) : getColor(R.color.social_facebook));
            binding.thirdStatText.setText(!StringUtil.isEmpty(profile.twitterId) ? R.string.account_linked : R.string.account_not_linked);
            binding.thirdStatText.setTextColor(!StringUtil.isEmpty(profile.twitterId) ? getColor(R.color.text_light_grey) : getColor(R.color.social_twitter));
            binding.fourthStatText.setText(StringUtil.isEmpty(profile.googleId) ? R.string.account_not_linked : R.string.account_linked);
            binding.fourthStatText.setTextColor(!StringUtil.isEmpty(profile.googleId) ? getColor(R.color.text_light_grey) : getColor(R.color.social_google));

            // Reload the profile picture
            if (event.remote) {
                // Remote changes reload the picture from PROFILE_PIC.png in the files directory;
                // skipping the memory cache makes a newly written file replace a copy held in
                // memory, and the result arrives in onBitmapLoaded.
                RequestCreator creator = Picasso.with(getActivity())
                        .load(new File(getActivity().getFilesDir(), PROFILE_PICTURE_FILENAME));
                // Resizing happens only once avatarSize is known; while it is 0 the image loads at
                // full size.
                if (avatarSize > 0) {
                    creator.resize(avatarSize, avatarSize);
                }
                creator.skipMemoryCache();
                creator.into(this);
            }
        }
    }

    @Override public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A null bitmap falls back to the per-user placeholder and clears the cover.
        if (bitmap == null) {
            binding.profileImage.setImageResource(ImageHelper.getPlaceholder(username, ImageHelper.PlaceholderSize.LARGE));
            binding.coverImage.setImageBitmap(null);
        } else {
            binding.profileImage.setImageBitmap(bitmap);
            // The avatar bitmap is blurred on the thread-pool executor and fades in as the cover,
            // but only if the fragment is still attached when blurring ends.
            new BlurBitmapTask(new BlurBitmapTask$Listener() {
                @Override public void onBlurred(Bitmap result) {
                    if (isAdded()) {
                        binding.coverImage.setImageBitmap(result);
                        Animation animator = AnimationUtils.loadAnimation(application, android.R.anim.fade_in);
                        binding.coverImage.startAnimation(animator);
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
        }
    }

    /**
     * The placeholder set in onCreateView stays in place when loading fails.
     */
    @Override public final void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
        // Do nothing
    }

    @Override public final void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
    }

    /**** NAME ****/

    final void onUserNameClicked() {
        // Only the own name can be edited. Submitting runs UpdateProfileTask; on success the
        // profile is changed locally and saved, and failures are shown in titleText, which is
        // hidden each time the dialog opens.
        if (isSelf) {
            // Edit full name
            binding.titleText.setVisibility(View.GONE);
            EditTextDialog dialog = EditTextDialog.newInstance(Phrase.from(getActivity(), R.string.account_edit_field_title)
                            .put("field_to_change", getString(R.string.account_field_name))
                            .format().toString(),
                    getString(R.string.account_field_name_hint),
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            dialog.validator = new ProfileHelper.FullNameValidator();
            dialog.listener = new EditTextDialog$Listener() {
                @Override public void onTextEntered(final String name) {
                    // A modal progress dialog covers the screen until the backend answers, and
                    // every outcome dismisses it.
                    final Dialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.account_saving));
                    UpdateProfileTask.forName(name, new BackendTask$SimpleListener() {
                        @Override public void onSuccess() {
                            dialog.dismiss();
                            // profile is the one received through onProfileChanged, and it changes
                            // only after the server has accepted the new name.
                            profile.name = name;
                            profileManager.saveProfile(profile);
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("user_action")
                                    .setAction("profile_change")
                                    .setLabel("displayname")
                                    .build());
                        }
                        @Override public void onError() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.kites_error_server_other);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }
                        @Override public void onNetworkError() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.kites_error_network_other);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }
                    }).execute();
                }
            };
            dialog.show(getActivity().getFragmentManager());
        }
    }

    /**** EMAIL ****/

    final void onUserEmailClicked() {
        // Same flow as the name, with an email validator and an email keyboard.
        if (isSelf) {
            // Edit email
            binding.titleText.setVisibility(View.GONE);
            EditTextDialog dialog = EditTextDialog.newInstance(Phrase.from(getActivity(), R.string.account_edit_field_title)
                            .put("field_to_change", getString(R.string.account_field_email))
                            .format().toString(),
                    getString(R.string.account_field_email_hint),
                    InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
            dialog.validator = new ProfileHelper.EmailValidator();
            dialog.listener = new EditTextDialog$Listener() {
                @Override public void onTextEntered(final String email) {
                    final Dialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.account_saving));
                    UpdateProfileTask.forEmail(email, new BackendTask$SimpleListener() {
                        @Override public void onSuccess() {
                            dialog.dismiss();
                            profile.email = email;
                            profileManager.saveProfile(profile);
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("user_action")
                                    .setAction("profile_change")
                                    .setLabel("email")
                                    .build());
                        }
                        @Override public void onError() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.kites_error_server_other);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }
                        @Override public void onNetworkError() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.kites_error_network_other);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }
                    }).execute();
                }
            };
            dialog.show(getActivity().getFragmentManager());
        }
    }

    /**** PASSWORD ****/

    final void onChangePasswordClicked() {
        if (isSelf) {
            // Change password dialog
            binding.titleText.setVisibility(View.GONE);
            // passwordSet tells the dialog whether the account already has a password, matching
            // the set/change label shown in onProfileChanged.
            ChangePasswordDialog dialog = ChangePasswordDialog.newInstance(getActivity(), profile.passwordSet);
            dialog.listener = new ChangePasswordDialog$Listener() {
                @Override public void onPasswordChanged(final String oldPassword, final String newPassword) {
                    final Dialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.account_saving));
                    new UpdatePasswordTask(oldPassword, newPassword, new UpdatePasswordTask$Listener() {
                        @Override public void onSuccess() {
                            dialog.dismiss();
                            tracker.send(new HitBuilders.EventBuilder()
                                    .setCategory("user_action")
                                    .setAction("profile_change")
                                    .setLabel("password")
                                    .build());
                        }

                        @Override public void onError() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.kites_error_server_other);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }

                        @Override public void onNetworkError() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.kites_error_network_other);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }

                        // A wrong old password gets its own message, separate from server and
                        // network errors.
                        @Override public void onPasswordIncorrect() {
                            dialog.dismiss();
                            binding.titleText.setText(R.string.account_wrong_password);
                            binding.titleText.setVisibility(View.VISIBLE);
                        }
                    }).execute();
                }
            };
            dialog.show(getActivity().getFragmentManager());
        }
    }

    /**** PHONE NUMBER ****/

    final void onPhoneNumberClicked() {
        if (isSelf) {
            // Prompt verify on change phone number
            if (profile.phoneNumber != null) {
                // Replacing an existing number requires confirmation first; without a number, the
                // verify dialog opens directly.
                AlertDialog alert = AlertDialog.newInstance(R.string.account_change_phone_title, R.string.account_change_phone_message);
                alert.listener = new KitesBaseDialogFragment$Listener() {
                    @Override public void onConfirmed() {
                        showVerifyPhoneDialog();
                    }
                };
                alert.show(getActivity().getFragmentManager());
            } else {
                showVerifyPhoneDialog();
            }
        }
    }

    /**** FACEBOOK ****/

    final void onLinkFacebookClicked() {
        // A linked account opens its friend finder; an unlinked one starts the social login, which
        // links the account and then opens the finder.
        if (isSelf) {
            if (!StringUtil.isEmpty(profile.facebookId)) {
                openSocialFriends(SocialType.FACEBOOK);
            } else {
                loginSocial(SocialType.FACEBOOK);
            }
        }
    }

    /**** TWITTER ****/

    final void onLinkTwitterClicked() {
        // Same as Facebook, using the Twitter id.
        if (isSelf) {
            if (!StringUtil.isEmpty(profile.twitterId)) {
                openSocialFriends(SocialType.TWITTER);
            } else {
                loginSocial(SocialType.TWITTER);
            }
        }
    }

    /**** GOOGLE ****/

    final void onLinkGoogleClicked() {
        if (isSelf) {
            if (!StringUtil.isEmpty(profile.googleId)) {
                openSocialFriends(SocialType.GOOGLE);
            } else {
                loginSocial(SocialType.GOOGLE);
            }
        }
    }

    private void loginSocial(SocialType type) {
        if (isSelf) {
            // Login on social
            socialHelper.login(type, getActivity(), new SocialHelper$LoginListener() {
                // Created in onLoginStarted; if login succeeds without that callback,
                // onLoginSuccess opens it itself.
                Dialog progressDialog;
                @Override public void onLoginError() {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    showToast(R.string.kites_error_server_other);
                }
                @Override public void onLoginStarted() {
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.account_linking));
                }
                @Override public void onLoginSuccess(final SocialType type, final String socialId, String firstName, String lastName) {
                    if (progressDialog == null)
                        onLoginStarted();
                    // The social id is sent to the backend before it is stored on the profile, so
                    // a failed update leaves the profile unlinked.
                    UpdateProfileTask.forSocial(type, socialId, new BackendTask$SimpleListener() {
                        @Override public void onSuccess() {
                            if (progressDialog != null)
                                progressDialog.dismiss();

                            // Set ID
                            switch (type) {
                                // Only the id field for the network just linked is set; other
                                // types leave the profile unchanged.
                                case FACEBOOK:
                                    profile.facebookId = socialId;
                                    break;
                                case TWITTER:
                                    profile.twitterId = socialId;
                                    break;
                                case GOOGLE:
                                    profile.googleId = socialId;
                                    break;
                                default:
                                    break;
                            }
                            // Saved before the friends page opens, so the profile already counts
                            // the account as linked.
                            profileManager.saveProfile(profile);

                            // Open friends
                            openSocialFriends(type);
                        }
                        @Override public void onError() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            showToast(R.string.kites_error_server_other);
                        }
                        @Override public void onNetworkError() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            showToast(R.string.kites_error_network_other);
                        }
                    }).execute();
                }
            });
        }
    }

    /**
     * All three networks open the same FriendsAddSocialFragment with their type, and any other
     * type does nothing.
     */
    private void openSocialFriends(SocialType type) {
        // Open social friends page
        switch (type) {
            case FACEBOOK:
                ((KitesMainActivity) getActivity()).pushFragment(FriendsAddSocialFragment.newInstance(type));
                break;
            case TWITTER:
                ((KitesMainActivity) getActivity()).pushFragment(FriendsAddSocialFragment.newInstance(type));
                break;
            case GOOGLE:
                ((KitesMainActivity) getActivity()).pushFragment(FriendsAddSocialFragment.newInstance(type));
                break;
            default:
                break;
        }
    }

    /**** PHONE NUMBER HELPERS ****/

    final void showVerifyPhoneDialog() {
        // Used for both a first number and a changed one; any earlier error text is hidden first.
        binding.titleText.setVisibility(View.GONE);
        VerifyPhoneDialog dialog = VerifyPhoneDialog.newInstance();
        dialog.listener = new VerifyPhoneDialog$Listener() {
            @Override public void onPhoneVerified(final String phoneNumber) {
                final Dialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.account_saving));
                new UpdatePhoneNumberTask(phoneNumber, new UpdatePhoneNumberTask$Listener() {
                    @Override public void onSuccess(List<PrivateNote> importedNotes) {
                        dialog.dismiss();
                        // Private notes the server returns for the verified number are handed to
                        // KitesManager before the profile records the number.
                        kitesManager.handleReceivedPrivateNotes(importedNotes, false);
                        profile.phoneNumber = String.valueOf(phoneNumber);
                        profileManager.saveProfile(profile);
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("user_action")
                                .setAction("profile_change")
                                .setLabel("phonenumber")
                                .build());
                    }

                    @Override public void onError() {
                        dialog.dismiss();
                        binding.titleText.setText(R.string.kites_error_server_other);
                        binding.titleText.setVisibility(View.VISIBLE);
                    }

                    @Override public void onNetworkError() {
                        dialog.dismiss();
                        binding.titleText.setText(R.string.kites_error_network_other);
                        binding.titleText.setVisibility(View.VISIBLE);
                    }
                }).execute();
            }
        };
        // Shown under the dialog's class name as its fragment tag.
        dialog.show(getActivity().getFragmentManager(), VerifyPhoneDialog.class.getName());
    }

    /**** LOGOUT ****/

    final void onLogoutClicked() {
        // The logout event is sent when the confirmation opens, before the user answers.
        if (isSelf) {
            // Track
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("user_action")
                    .setAction("account")
                    .setLabel("loggedout")
                    .build());

            // Confirm logout
            AlertDialog alert = AlertDialog.newInstance(R.string.account_logout_title, R.string.account_logout_message);
            alert.listener = new KitesBaseDialogFragment$Listener() {
                @Override public void onConfirmed() {
                    // On confirmation the app logs out, starts the login screen and finishes the
                    // hosting activity, so it leaves the back stack.
                    application.logout();
                    startActivity(new Intent(getActivity(), KitesLoginActivity.class));
                    getActivity().finish();
                }
            };
            alert.show(getActivity().getFragmentManager());
        }
    }

    /***********************
     * IMAGE UPLOAD *
     ***********************/

    final void onProfilePicClicked() {
        if (isSelf) {
            // Prompt for profile picture
            imageChooser = new ImageChooser(getString(R.string.choose_source), true, this, this);
            // Kept in a field because the chooser's result comes back through onActivityResult.
            imageChooser.show();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a chooser, the result is neither handled nor passed to super, and only a toast
        // appears.
        if (imageChooser == null) {
            Toast.makeText(getActivity(), R.string.kites_error_server_other, Toast.LENGTH_SHORT).show();
        }

        // Pass on results the image chooser does not handle
        if (imageChooser != null &&
                !imageChooser.handleActivityResult(requestCode, resultCode, data)) {
            // Only results that the chooser does not handle are passed to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public final void onImageCropped(final Bitmap bitmap) {
        if (bitmap != null && isSelf) {
            // Scale bitmap to the largest picture size
            final int size = ImageHelper.SIZES[ImageHelper.SIZES.length-1];
            // Scaled with filtering to a square whose side is the last SIZES entry, whatever the
            // crop's aspect ratio.
            final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, size, size, true);
            binding.titleText.setVisibility(View.GONE);

            // Create dialog
            final Dialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.account_saving));
            new UpdateProfilePictureTask(scaled, new BackendTask$SimpleListener() {
                @Override public void onSuccess() {
                    dialog.dismiss();
                    if (scaled != null) {
                        // The flag is written to ProfileManager's preferences before savePicture
                        // runs.
                        profileManager.preferences.edit().putBoolean(PROFILE_IGNORE_NEXT_PIC_UPDATE, true).apply();
                    }
                    profileManager.savePicture(scaled);
                    tracker.send(new HitBuilders.EventBuilder()
                            .setCategory("user_action")
                            .setAction("profile_change")
                            .setLabel("profilepic")
                            .build());
                }
                @Override public void onError() {
                    dialog.dismiss();
                    binding.titleText.setText(R.string.kites_error_server_other);
                    binding.titleText.setVisibility(View.VISIBLE);
                }
                @Override public void onNetworkError() {
                    dialog.dismiss();
                    binding.titleText.setText(R.string.kites_error_network_other);
                    binding.titleText.setVisibility(View.VISIBLE);
                }
            }).execute();
        }
    }

    /***********************
     * ACCOUNTS QUESTION *
     ***********************/

    final void onPhoneQuestionClicked() {
        // Toggles the explanation text; only opening it is tracked.
        if (binding.bioText.getVisibility() == View.VISIBLE) {
            binding.bioText.setVisibility(View.GONE);
        } else {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("ui_event")
                    .setAction("button")
                    .setLabel("accounts_question")
                    .build());
            binding.bioText.setVisibility(View.VISIBLE);
        }
    }

    /*************
     * LISTENERS *
     *************/

    @Override public final void onProfilePictureClicked(String username) {
        // Tapping the shown user's own picture does nothing, so the same profile is not opened on
        // top of itself.
        if (!username.equals(this.username)) {
            ((KitesMainActivity) getActivity()).openProfile(username);
        }
    }

    @Override public final void onCollectionClicked(Collection collection) {
        ((KitesMainActivity) getActivity()).pushFragment(CollectionFragment.newInstance(collection));
    }

    @Override public final void onNoteClicked(BaseNote note) {
        ((KitesMainActivity) getActivity()).openNote(note);
    }

    @Override public final void onCommentClicked(BaseNote note) {
        ((KitesMainActivity) getActivity()).pushFragment(KiteCommentsFragment.newInstance(note));
    }

    @Override public final void onStarClicked(final PublicNote note, StarNoteTask$Listener callback) {
        // The caller's callback goes straight to KitesManager, so the note view learns the outcome
        // from it.
        kitesManager.starNote(note, callback);
    }

    @Override public final boolean onFriendLongClicked(String username) {
        // True when the long-pressed name is the signed-in user or already a friend.
        return application.getUsername().equals(username) || friendManager.isFriend(username);
    }

    @Override public final void onAddFriend(String username, BackendTask$SimpleListener listener) {
        // Adds the friend by username through FriendManager, and the caller's listener receives
        // the outcome.
        friendManager.addFriendByUsername(username, listener);
    }
}
