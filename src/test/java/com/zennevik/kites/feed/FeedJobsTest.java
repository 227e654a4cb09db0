/*
 * End-to-end Robolectric tests of the feed and the feedback dialog, run against a server started
 * once for the class. friendsActivity seeds a history for bob through direct server calls,
 * openFeed signs alice in and opens the Feed drawer entry, and card picks the first laid-out feed
 * card of a holder type. Tests check card texts, paging down and pull to refresh, the card buttons
 * and back navigation, and a feedback message reaching AppRun's outbox. A suffix on each username
 * keeps each test's data apart, and the very tall screen lets many cards lay out at once.
 */
package com.zennevik.kites.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zennevik.kites.R;
import com.zennevik.kites.AppRun;
import com.zennevik.kites.activities.KitesMainActivity;
import com.zennevik.kites.views.CollectionView;
import com.zennevik.kites.views.FriendCardView;
import com.zennevik.kites.views.NoteView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static com.zennevik.kites.AppRun.call;
import static com.zennevik.kites.AppRun.createUser;
import static com.zennevik.kites.AppRun.texts;
import static com.zennevik.kites.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed and sending feedback, run from the app's start, signed in, against
 * the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class FeedJobsTest {

    /**
     * Starts the shared server once, before the first test of the class.
     */
    @BeforeClass
    public static void startServer() {
        AppRun.startServer();
    }

    /**
     * Stops the shared server after the last test of the class.
     */
    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * alice follows bob; bob flies three kites (the feed shows one card per kite, with its latest
     * activity: new, starred, commented), makes a collection and adds carol.
     */
    private static String[] friendsActivity(String suffix) throws Exception {
        // createUser returns the new user's session, which the following calls pass as session.
        String bob = createUser("bob" + suffix, "bobpass1", "Bob " + suffix);
        String alice = createUser("alice" + suffix, "alicepass", "Alice " + suffix);
        createUser("carol" + suffix, "carolpass", "Carol " + suffix);
        // Alice befriends bob, so bob's activity appears in her feed.
        call("user/add_friend", "username", "alice" + suffix, "session", alice, "friend", "bob" + suffix);
        String[] ids = new String[3];
        String[] messages = {"Kite at the pier ", "Kite on the hill ", "Kite by the lake "};
        // Three kites in order: ids[0] at the pier, ids[1] on the hill, ids[2] by the lake.
        for (int i = 0; i < 3; i++) {
            ids[i] = call("note/public/add2", "username", "bob" + suffix, "session", bob, "message", messages[i] + suffix,
                    "place", "Somewhere", "latitude", 59.9, "longitude", 10.7, "waitingForImage", false)
                    .getAsJsonObject("note").get("noteId").getAsString();
        }
        // Bob stars ids[1] and comments on ids[2], so each kite card shows a different latest
        // activity.
        call("note/public/star2", "username", "bob" + suffix, "session", bob, "kiteId", ids[1], "forwardAction", true);
        call("note/comment/add", "username", "bob" + suffix, "session", bob, "kiteId", ids[2], "message", "Nice view");
        // The collection holds only ids[0].
        call("collection/add", "username", "bob" + suffix, "session", bob, "title", "Best piers " + suffix, "description", "",
                "visibility", "public", "kiteIds", List.of(ids[0]), "waitingForImage", false);
        // Bob befriends carol, giving the feed a new-friend card for carol.
        call("user/add_friend", "username", "bob" + suffix, "session", bob, "friend", "carol" + suffix);
        return ids;
    }

    private static KitesMainActivity openFeed(String suffix) throws Exception {
        KitesMainActivity main = AppRun.login("alice" + suffix, "alicepass");
        AppRun.openDrawerItem(main, R.string.nav_feed);
        return main;
    }

    private static RecyclerView feedList(KitesMainActivity main) {
        return (RecyclerView) main.findViewById(R.id.feed_recycler_view);
    }

    /**
     * Returns the first laid-out feed card whose view holder has the given type, or null when none
     * is on screen yet.
     */
    private static <T> T card(KitesMainActivity main, Class<T> type) {
        RecyclerView list = feedList(main);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(holder)) return type.cast(holder);
        }
        return null;
    }

    @Test
    public void feedShowsFriendsActivity() throws Exception {
        friendsActivity("1");
        KitesMainActivity main = openFeed("1");
        // Waits for the collection and friend cards too, not just the first kite cards.
        waitUntil(() -> texts(main).contains("Best piers 1") && texts(main).contains("carol1"));
        String shown = texts(main);
        System.out.print(shown);
        // The screen text is read line by line, so this pins the order header, author, time,
        // message on one card.
        assertTrue(shown.contains("Bob 1 flew a new kite\nBob 1\njust now\nKite at the pier 1"));
        assertTrue(shown.contains("bob1 starred a kite by Bob 1"));
        assertTrue(shown.contains("Kite on the hill 1"));
        assertTrue(shown.contains("bob1 commented on a kite by Bob 1: Nice view"));
        assertTrue(shown.contains("Kite by the lake 1"));
        assertTrue(shown.contains("Bob 1 created a collection\nBest piers 1"));
        assertTrue(shown.contains("bob1 added carol1 as a friend\nCarol 1"));
    }

    @Test
    public void pullToRefreshLoadsNewerAndScrollingLoadsOlder() throws Exception {
        String bob = createUser("bob2", "bobpass1", "Bob 2");
        String alice = createUser("alice2", "alicepass", "Alice 2");
        call("user/add_friend", "username", "alice2", "session", alice, "friend", "bob2");
        // Sixty kites, more than the first page holds.
        for (int i = 1; i <= 60; i++) {
            call("note/public/add2", "username", "bob2", "session", bob, "message", "Old kite " + i, "place", "Here",
                    "latitude", 1.0, "longitude", 1.0, "waitingForImage", false);
        }
        KitesMainActivity main = openFeed("2");
        RecyclerView list = feedList(main);
        // The first page holds the 50 newest; the oldest kites come only when scrolling down
        waitUntil(() -> texts(main).contains("Old kite 60"));
        // The newline keeps "Old kite 1" from matching "Old kite 10" to "Old kite 19".
        assertFalse(texts(main).contains("Old kite 1\n"));
        // Up to twenty rounds, each scrolling 3000 px and pausing for an older page to load,
        // stopping early once the oldest kite shows.
        for (int i = 0; i < 20 && !texts(main).contains("Old kite 1\n"); i++) {
            list.scrollBy(0, 3000);
            waitUntil(() -> true);
            Thread.sleep(100);
        }
        // Keeps scrolling inside the wait in case the last page needs one more scroll to load.
        waitUntil(() -> { list.scrollBy(0, 3000); return texts(main).contains("Old kite 1\n"); });

        // Someone flies a new kite; pull to refresh shows it at the top
        call("note/public/add2", "username", "bob2", "session", bob, "message", "Brand new kite", "place", "Here",
                "latitude", 1.0, "longitude", 1.0, "waitingForImage", false);
        list.scrollToPosition(0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout keeps its refresh listener in a private field; reading it lets the
        // test start a refresh the way a pull does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener onRefresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(refresh);
        // A pull while an older page is still loading is refused; the user pulls again
        waitUntil(() -> {
            if (texts(main).contains("Brand new kite")) return true;
            // A new pull starts only once the previous one has ended; setRefreshing shows the
            // spinner a real pull would show.
            if (!refresh.isRefreshing()) {
                refresh.setRefreshing(true);
                onRefresh.onRefresh();
            }
            return false;
        });
        // The spinner is off once the new kite shows.
        assertFalse(refresh.isRefreshing());
        // The kites shown before stay under it, also when the feed is opened again
        assertTrue(texts(main).contains("Old kite 60"));
        // Leaving for the map and coming back must still show both the new kite and the older
        // ones.
        AppRun.openDrawerItem(main, R.string.nav_map);
        AppRun.openDrawerItem(main, R.string.nav_feed);
        waitUntil(() -> texts(main).contains("Brand new kite") && texts(main).contains("Old kite 60"));
    }

    @Test
    public void cardActionsOpenStarCommentAndAddFriend() throws Exception {
        String[] ids = friendsActivity("3");
        KitesMainActivity main = openFeed("3");
        waitUntil(() -> card(main, NoteView.class) != null && card(main, CollectionView.class) != null
                && card(main, FriendCardView.class) != null);

        // star the kite
        AppRun.click(card(main, NoteView.class).itemView.findViewById(R.id.info_text_panel_3));
        waitUntil(() -> {
            try {
                // Asks the server, with the app's own session, whether any of the three kites is
                // now starred.
                for (com.google.gson.JsonElement note : call("note/public/get", "username", "alice3", "session", session(),
                        "kiteIds", List.of(ids)).getAsJsonArray("notes")) {
                    if (note.getAsJsonObject().get("starred").getAsBoolean()) return true;
                }
                return false;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // add carol from the new-friend card; success shows no error toast
        ShadowToast.reset();
        // This panel on the new-friend card adds carol as alice's friend.
        AppRun.click(card(main, FriendCardView.class).itemView.findViewById(R.id.info_text_panel_4));
        waitUntil(() -> {
            try {
                // Bob already follows carol, so the count becomes 2 once alice's add reaches the
                // server.
                return call("main/get_profile", "username", "carol3", "requester", "alice3")
                        .getAsJsonObject("profile").get("followerCount").getAsString().equals("2");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Waits until the card's long-click handler for carol3 returns true.
        waitUntil(() -> card(main, FriendCardView.class).clickListener.onFriendLongClicked("carol3"));
        // No error toast appeared during these steps.
        assertNull(ShadowToast.getTextOfLatestToast());

        // open the kite, its comments, the collection and the profile; back returns to the feed
        Object[][] actions = {
                {NoteView.class, R.id.viewContent, "KiteFragment"},
                {NoteView.class, R.id.comment_count_text, "KiteCommentsFragment"},
                {CollectionView.class, R.id.card_view, "CollectionFragment"},
                {NoteView.class, R.id.profile_button, "AccountFragment"},
        };
        // Each row gives the card type, the view to tap and the simple class name of the expected
        // fragment; back must lead to FeedFragment each time before the next row runs.
        for (Object[] action : actions) {
            // The holder from the previous round is not reused; the card is looked up again after
            // going back.
            waitUntil(() -> card(main, (Class<?>) action[0]) != null);
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) card(main, (Class<?>) action[0]);
            AppRun.click(holder.itemView.findViewById((Integer) action[1]));
            waitUntil(() -> main.currentFragment.getClass().getSimpleName().equals(action[2]));
            main.popFragment();
            waitUntil(() -> main.currentFragment.getClass().getSimpleName().equals("FeedFragment"));
        }
    }

    /**
     * The session of the user signed into the app, alice3 when called from
     * cardActionsOpenStarCommentAndAddFriend.
     */
    private static String session() {
        return com.zennevik.kites.KitesApplication.getInstance().getSession();
    }

    @Test
    public void feedbackFromTheRatingCard() throws Exception {
        friendsActivity("4");
        KitesMainActivity main = openFeed("4");
        // The rating card may show after the other cards, so wait until its button is both present
        // and shown.
        waitUntil(() -> main.findViewById(R.id.not_enjoying_button) != null && main.findViewById(R.id.not_enjoying_button).isShown());
        // Not enjoying, then the positive button, opens the feedback dialog.
        AppRun.click(main.findViewById(R.id.not_enjoying_button));
        AppRun.click(main.findViewById(R.id.positive_feedback_button));
        waitUntil(() -> main.getFragmentManager().findFragmentByTag("FeedbackDialog") != null);
        View dialog = ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("FeedbackDialog")).getView();

        // Empty text: send is refused
        Button send = (Button) dialog.findViewById(R.id.done);
        assertFalse(send.isEnabled());
        ((EditText) dialog.findViewById(R.id.dialog_feedback_text)).setText("   ");
        // Whitespace-only text keeps send disabled.
        assertFalse(send.isEnabled());

        ((EditText) dialog.findViewById(R.id.dialog_feedback_text)).setText("More kites please");
        assertTrue(send.isEnabled());
        AppRun.click(send);
        waitUntil(() -> AppRun.outbox().stream().anyMatch(m -> "More kites please".equals(m.get("feedback"))));
        // The first outbox message with this text is taken; it must name alice4 and carry a
        // version string that starts with "Android v".
        Map<String, Object> sent = AppRun.outbox().stream().filter(m -> "More kites please".equals(m.get("feedback"))).findFirst().get();
        assertEquals("alice4", sent.get("username"));
        assertTrue(String.valueOf(sent.get("version")).startsWith("Android v"));
    }

}
