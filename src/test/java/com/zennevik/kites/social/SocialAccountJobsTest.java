package com.zennevik.kites.social;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.Session;
import com.facebook.SessionState;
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
 * Jobs F6 (link a social account to my profile) and E4 (find friends from a social network, add
 * them, or invite when none is found), from the profile screen's Facebook row.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAccountJobsTest extends SocialJobsBase {

    // The profile screen's rows: the Facebook link row is bound to this id.
    static final int FACEBOOK_ROW = R.id.second_stat_text;

    static FriendsAddSocialFragment openFacebookFriends(KitesMainActivity main) throws Exception {
        openDrawerItem(main, R.string.nav_profile);
        // A first visit shows the stars explanation after a second; the user reads it, then goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        click(main.findViewById(FACEBOOK_ROW));
        waitUntil(() -> main.currentFragment instanceof FriendsAddSocialFragment);
        return (FriendsAddSocialFragment) main.currentFragment;
    }

    @Test
    public void linkFacebookToMyProfile() throws Exception {
        KitesMainActivity main = signInWithTwitter("linker", 5001, null);
        Session.setActiveSession(new Session(SessionState.OPENED, graphUser("fb-5001"), new ArrayList<>()));
        openFacebookFriends(main);
        waitUntil(() -> {
            try { return "linker".equals(loginSocial("facebook", "fb-5001")); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    @Test
    public void findFacebookFriendsAndAddOne() throws Exception {
        call("user/create", "username", "fbfriend", "facebookId", "fb-6002");
        KitesMainActivity main = signInWithTwitter("finder", 6001, "fb-6001");
        Session.setActiveSession(new Session(SessionState.OPENED, graphUser("fb-6001"),
                Arrays.asList(graphUser("fb-6002"), graphUser("fb-6999"))));
        FriendsAddSocialFragment fragment = openFacebookFriends(main);
        final RecyclerView list = fragment.getView().findViewById(R.id.list_view);
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(find(list, "fbfriend") != null);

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
        Session.setActiveSession(new Session(SessionState.OPENED, graphUser("fb-7001"), new ArrayList<>()));
        FriendsAddSocialFragment fragment = openFacebookFriends(main);
        final View header = fragment.getView().findViewById(R.id.header_text);
        waitUntil(header::isShown);

        click(fragment.getView().findViewById(R.id.empty_view));
        Intent chooser = started(main, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        assertStarted(chooser, Intent.ACTION_CHOOSER);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.notes.example/lonely", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
