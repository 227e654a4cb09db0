/*
 * Runs the flows that link a Kites account to Facebook or Google, or list a network's contacts who
 * already have Kites accounts. Each test creates the needed accounts on the server that AppRun
 * starts, signs in through Twitter, sets the network's signed-in person and contacts, and then
 * drives the profile screen or the Add friends screen. Most results are checked by polling the
 * server with call or loginSocial until the link or the new friend appears. The social friends
 * list is also checked directly for a single matching row.
 */
package com.zennevik.kites.social;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.plus.Plus;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.zennevik.kites.R;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.fragments.inner.FriendsAddSocialFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.click;
import static com.zennevik.kites.AppRun.find;
import static com.zennevik.kites.AppRun.openDrawerItem;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Linking a social account to my profile and finding friends from a social network (add
 * them, or invite when none is found), from the profile screen's rows and the Add friends screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountJobsTest extends SocialJobsBase {

    // The profile screen's rows: the Facebook and Google link rows are bound to these ids.
    static final int FACEBOOK_ROW = R.id.second_stat_text, GOOGLE_ROW = R.id.fourth_stat_text;

    /**
     * Opens the profile from the drawer, taps one of its network rows, and returns the social
     * friends fragment that the tap brings up; row is FACEBOOK_ROW or GOOGLE_ROW.
     */
    static FriendsAddSocialFragment openSocialFriends(KitesMainActivity main, int row) throws Exception {
        openDrawerItem(main, R.string.nav_profile);
        // A first visit shows the stars explanation after a second; the user reads it, then goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        click(main.findViewById(row));
        return shownSocialFriends(main);
    }

    /**
     * The cast is reached only after waitUntil has seen the instanceof check hold, so it matches
     * the fragment that the wait observed.
     */
    static FriendsAddSocialFragment shownSocialFriends(KitesMainActivity main) {
        waitUntil(() -> main.currentFragment instanceof FriendsAddSocialFragment);
        return (FriendsAddSocialFragment) main.currentFragment;
    }

    /** From the Add friends screen, the header's button of a network (social_button_1 to 3: Facebook, Twitter, Google). */
    static void assertFriendFoundFromAddFriends(KitesMainActivity main, int button, String username) {
        openDrawerItem(main, R.string.title_contacts);
        click(main.findViewById(R.id.add_friends));
        // The network buttons in the header appear only after the Add friends screen is built, so
        // the click waits for the button view to exist.
        waitUntil(() -> main.findViewById(button) != null);
        click(main.findViewById(button));
        final RecyclerView list = shownSocialFriends(main).getView().findViewById(R.id.list_view);
        // A non-zero child count shows the list has loaded. The item count must then be exactly 1,
        // because each test gives one contact with a Kites account and one without.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(find(list, username) != null);
    }

    @Test
    public void linkGoogleToMyProfile() throws Exception {
        // The user is created with Twitter id 8001 and no Google id, so any later server match on
        // g-8001 can only come from the link this flow makes.
        KitesMainActivity main = signInWithTwitter("glinker", 8001, null);
        Plus.PeopleApi.setCurrentPerson(googlePerson("g-8001", "Glen", "Link"));
        openSocialFriends(main, GOOGLE_ROW);
        // loginSocial throws checked exceptions, so the check wraps them as unchecked. The wait
        // ends once the server maps Google id g-8001 to glinker.
        waitUntil(() -> {
            try { return "glinker".equals(loginSocial("google", "g-8001")); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    @Test
    public void findGoogleFriends() throws Exception {
        // The friend's account must exist with Google id g-8102 before the finder's contacts are
        // loaded, or the list would have no match.
        call("user/create", "username", "gfriend", "googleId", "g-8102");
        KitesMainActivity main = signInWithTwitter("gfinder", 8101, null);
        // Of the three people, only g-8102 belongs to a Kites account (gfriend), so one row is
        // expected and g-8999 is left out.
        Plus.PeopleApi.setCurrentPerson(googlePerson("g-8101", "Gil", "Find"),
                googlePerson("g-8102", "Gwen", "Friend"), googlePerson("g-8999", "Gus", "Stranger"));
        assertFriendFoundFromAddFriends(main, R.id.social_button_3, "gfriend");
    }

    @Test
    public void findTwitterFriends() throws Exception {
        call("user/create", "username", "twfriend", "twitterId", "8202");
        KitesMainActivity main = signInWithTwitter("twfinder", 8201, null);
        // The Twitter session carries the contact ids 8202 and 8999. Only 8202 is the Twitter id
        // of an account (twfriend).
        TwitterCore.getInstance().getSessionManager().setActiveSession(
                new TwitterSession(8201, "twfinder", null, "{\"ids\":[\"8202\",\"8999\"]}"));
        assertFriendFoundFromAddFriends(main, R.id.social_button_2, "twfriend");
    }

    @Test
    public void linkFacebookToMyProfile() throws Exception {
        KitesMainActivity main = signInWithTwitter("linker", 5001, null);
        // The Facebook session has an empty friend list, so only the link itself is tested here.
        Session.setActiveSession(new Session(SessionState.OPENED, graphUser("fb-5001"), new ArrayList<>()));
        openSocialFriends(main, FACEBOOK_ROW);
        waitUntil(() -> {
            try { return "linker".equals(loginSocial("facebook", "fb-5001")); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    @Test
    public void findFacebookFriendsAndAddOne() throws Exception {
        call("user/create", "username", "fbfriend", "facebookId", "fb-6002");
        // The finder is created already linked to fb-6001, the same id as the active Facebook
        // session's user.
        KitesMainActivity main = signInWithTwitter("finder", 6001, "fb-6001");
        // The friends are fb-6002 (fbfriend's account) and fb-6999 (no account), which leaves one
        // row.
        Session.setActiveSession(new Session(SessionState.OPENED, graphUser("fb-6001"),
                Arrays.asList(graphUser("fb-6002"), graphUser("fb-6999"))));
        FriendsAddSocialFragment fragment = openSocialFriends(main, FACEBOOK_ROW);
        final RecyclerView list = fragment.getView().findViewById(R.id.list_view);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(find(list, "fbfriend") != null);

        // Taps the action button on the only row, then polls the finder's own server record, found
        // by Twitter id 6001, until its friends array names fbfriend.
        click(list.getChildAt(0).findViewById(R.id.action_button));
        waitUntil(() -> {
            try {
                return call("user/login_social2", "socialType", "twitter", "socialId", "6001")
                        .getAsJsonArray("friends").toString().contains("fbfriend");
            } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    @Test
    public void inviteWhenNoFacebookFriendUsesKites() throws Exception {
        KitesMainActivity main = signInWithTwitter("lonely", 7001, "fb-7001");
        // No Facebook friends are given, so the fragment shows its empty state instead of a list.
        Session.setActiveSession(new Session(SessionState.OPENED, graphUser("fb-7001"), new ArrayList<>()));
        FriendsAddSocialFragment fragment = openSocialFriends(main, FACEBOOK_ROW);
        final View header = fragment.getView().findViewById(R.id.header_text);
        // The header being shown marks that loading has finished, so the empty view is in place
        // before it is tapped.
        waitUntil(header::isShown);

        click(fragment.getView().findViewById(R.id.empty_view));
        // started returns null when no chooser was started. assertStarted then fails on the action
        // comparison before getParcelableExtra is reached.
        Intent chooser = started(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        assertStarted(chooser, Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app's link ending in the signed-in username.
        assertEquals("http://www.notes.example/lonely", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
