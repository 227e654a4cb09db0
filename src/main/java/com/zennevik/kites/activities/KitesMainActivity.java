/*
 * Hosts the drawer and the single content frame, main_content, that every main and inner screen
 * replaces in turn. Drawer items and refreshCollections go through showMainFragment, which empties
 * the back stack first. The open* helpers go through pushFragment, which adds to the back stack so
 * Back and Up pop them. Every change to the stack calls onBackStackChanged, which reads the top
 * fragment into currentFragment and lets it restyle the action bar. The activity also posts window
 * insets on the bus and listens for friend-count and star events.
 */
package com.zennevik.kites.activities;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.zennevik.kites.R;
import com.zennevik.kites.events.NewFriendCountChangedEvent;
import com.zennevik.kites.events.PublicSentNoteStarredEvent;
import com.zennevik.kites.events.WindowInsetsUpdatedEvent;
import com.zennevik.kites.fragments.KitesMainBaseFragment;
import com.zennevik.kites.fragments.dialogs.StarAchievementDialog;
import com.zennevik.kites.fragments.inner.AccountFragment;
import com.zennevik.kites.fragments.inner.FriendsAddFragment;
import com.zennevik.kites.fragments.inner.KiteFragment;
import com.zennevik.kites.fragments.main.AboutFragment;
import com.zennevik.kites.fragments.main.CollectionsFragment;
import com.zennevik.kites.fragments.main.FeedFragment;
import com.zennevik.kites.fragments.main.FriendsFragment;
import com.zennevik.kites.fragments.main.PublicFragment;
import com.zennevik.kites.fragments.main.SettingsFragment;
import com.zennevik.kites.model.BaseNote;
import com.zennevik.kites.store.FriendManager;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout;
import com.zennevik.kites.views.FitsSystemWindowsFrameLayout$Listener;
import com.zennevik.kites.views.NavigationItemView;

import javax.inject.Inject;

/**
 * The main screen: a drawer with the main screens and a stack of fragments. Choosing a screen in
 * the drawer starts the stack anew; pushed fragments go back to where they were opened from.
 */
public class KitesMainActivity extends KitesBaseActivity
        implements FitsSystemWindowsFrameLayout$Listener, FragmentManager.OnBackStackChangedListener {

    @Inject FriendManager friendManager;

    /**
     * The fragment now in main_content. Refreshed only in onBackStackChanged, and null when the
     * frame is empty.
     */
    public KitesMainBaseFragment currentFragment;

    private DrawerLayout drawer;
    private FitsSystemWindowsFrameLayout content;
    /**
     * Kept so onNewFriendCountChanged can update this item's badge.
     */
    private NavigationItemView friendsItem;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kites_main);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        content = (FitsSystemWindowsFrameLayout) findViewById(R.id.main_content);
        content.setListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered before any fragment is shown, so the first transaction already updates the
        // action bar.
        getFragmentManager().addOnBackStackChangedListener(this);

        LinearLayout navigation = (LinearLayout) findViewById(R.id.navigation_list);
        // Each item keeps the single fragment instance created here and shows that same instance
        // every time it is chosen.
        addNavigationItem(navigation, R.string.nav_map, R.drawable.ic_action_public, 0, new PublicFragment());
        addNavigationItem(navigation, R.string.nav_feed, R.drawable.ic_comments_grey, 0, new FeedFragment());
        addNavigationItem(navigation, R.string.account_collections, R.drawable.ic_list_add, 0, new CollectionsFragment());
        friendsItem = addNavigationItem(navigation, R.string.title_contacts, R.drawable.ic_person_add_grey,
                friendManager.getNewFriendCount(), new FriendsFragment());
        // The username is read once, when the drawer is built, so this item always opens the
        // profile of whoever was signed in at that moment.
        addNavigationItem(navigation, R.string.nav_profile, R.drawable.placeholder_avatar_small, 0,
                AccountFragment.newInstance(application.getUsername()));
        addNavigationItem(navigation, R.string.nav_settings, R.drawable.ic_action_done, 0, new SettingsFragment());
        addNavigationItem(navigation, R.string.nav_about, R.drawable.ic_logo, 0, new AboutFragment());

        // A bundle means the activity is being recreated and the fragment manager restores the old
        // stack, so the start screen is added only on the first create.
        if (bundle == null) {
            showMainFragment(new PublicFragment());
            String kiteId = getIntent().getStringExtra("EXTRA_KITE_ID");
            if (kiteId != null) {
                // Pushed above the public screen, so Back from the kite returns to the map.
                pushFragment(KiteFragment.newInstance(kiteId));
            }
        }
    }

    private NavigationItemView addNavigationItem(LinearLayout navigation, int title, int icon, int count,
                                                 final Fragment fragment) {
        NavigationItemView item = new NavigationItemView(this, View.generateViewId(), getString(title), icon, count);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before switching so the new screen is visible at once.
                drawer.closeDrawer(Gravity.START);
                showMainFragment(fragment);
            }
        });
        navigation.addView(item);
        return item;
    }

    private void showMainFragment(Fragment fragment) {
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE empties the whole back stack at
        // once, so the new main screen becomes the root.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
        // The replace is committed asynchronously. Running it now lets onBackStackChanged find the
        // new fragment.
        getFragmentManager().executePendingTransactions();
        // Called by hand because a replace without addToBackStack does not notify back-stack
        // listeners.
        onBackStackChanged();
    }

    public final void pushFragment(Fragment fragment) {
        // Replaces the frame and records the step on the back stack. The listener fires once the
        // commit has run.
        getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).addToBackStack(null).commit();
    }

    public final void popFragment() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onBackStackChanged() {
        // Every fragment put in main_content must extend KitesMainBaseFragment, or this cast
        // throws.
        currentFragment = (KitesMainBaseFragment) getFragmentManager().findFragmentById(R.id.main_content);
        if (currentFragment != null) {
            currentFragment.updateActionBar();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first unwinds pushed screens, and only at the root main screen falls through to the
        // default behaviour.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            popFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Up pops a pushed screen. On a root screen it toggles the drawer instead.
     */
    public final void onHomeSelected() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            popFragment();
        } else if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    public final void openProfile(String username) {
        pushFragment(AccountFragment.newInstance(username));
    }

    public final void openNote(BaseNote note) {
        pushFragment(KiteFragment.newInstance(note));
    }

    public final void openAddFriends() {
        pushFragment(new FriendsAddFragment());
    }

    public final void refreshCollections() {
        // Shows a new CollectionsFragment as root, clearing any pushed screens.
        showMainFragment(new CollectionsFragment());
    }

    /**
     * SOLID draws the bar in the main colour, TRANSLUSCENT half see-through and TRANSPARENT not at
     * all.
     */
    public final void setActionBarType(KitesMainActivity$ActionBarType type, boolean animate) {
        int color = getColorRes(R.color.primary);
        // Keeps the RGB of the primary colour and sets alpha to 0x99 (153 of 255, about 60%
        // opaque). For example, 0xFF3F51B5 becomes 0x993F51B5. & binds tighter than |.
        if (type == KitesMainActivity$ActionBarType.TRANSLUSCENT) color = color & 0x00ffffff | 0x99000000;
        // A transparent bar shows the screen's own top, so the content runs under it.
        if (type == KitesMainActivity$ActionBarType.TRANSPARENT) {
            // A colour of 0 is fully transparent.
            color = 0;
            setTranslucentLayout();
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
    }

    public final void setTransparentActionBar(boolean transparent) {
        // true maps to TRANSPARENT and false to SOLID.
        setActionBarType(transparent ? KitesMainActivity$ActionBarType.TRANSPARENT : KitesMainActivity$ActionBarType.SOLID, true);
    }

    /**
     * The screen's content runs under the action bar.
     */
    public final void setTranslucentLayout() {
        content.setPadding(0, 0, 0, 0);
    }

    /**
     * The screen's content starts below the action bar.
     */
    public final void setSolidLayout() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
        // Top padding equals the theme's action bar height, converted to pixels for the current
        // display.
        content.setPadding(0, TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()), 0, 0);
    }

    @Override
    public final void onInsetsChanged(Rect insets) {
        // The insets argument is not used; the event reads them from content again.
        bus.post(produceWindowInsetsUpdatedEvent());
    }

    /**
     * As an Otto producer, this hands the current insets to each new subscriber as soon as it
     * registers.
     */
    @Produce
    public WindowInsetsUpdatedEvent produceWindowInsetsUpdatedEvent() {
        // The Rect is copied, so subscribers cannot change the one content holds.
        return new WindowInsetsUpdatedEvent(new Rect(content.getWindowInsets()));
    }

    @Subscribe
    public void onNewFriendCountChanged(NewFriendCountChangedEvent event) {
        friendsItem.setNotificationCount(event.count);
    }

    @Subscribe
    public void onPublicSentNoteStarred(PublicSentNoteStarredEvent event) {
        // A starCount of exactly 1 means this star was the note's first, so the dialog appears
        // only once per note.
        if (event.note.starCount == 1) {
            StarAchievementDialog.newInstance(event.starredBy, event.note.id).show(getFragmentManager());
        }
    }
}
