// Tests of the replacement server through the app's own Retrofit interfaces: the rules the app's jobs rest on.
package com.appspot.kites_app.server;

import static org.junit.Assert.*;

import com.appspot.kites_app.Main;
import com.appspot.kites_app.NoteComment;
import com.appspot.kites_app.NotePrivate;
import com.appspot.kites_app.NotePublic;
import com.appspot.kites_app.User;
import com.appspot.kites_app.model.*;
import android.app.Application;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.mime.TypedByteArray;

// Robolectric only hosts the test: with android-all on the class path, Retrofit's Platform needs a working android.os.Build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KitesServerTest {
    private KitesServer server;
    private User user;
    private Main main;
    private NotePublic notePublic;
    private NotePrivate notePrivate;
    private NoteComment noteComment;

    @Before public void start() {
        server = KitesServer.start(0);
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint(server.getApiUrl()).build();
        user = adapter.create(User.class);
        main = adapter.create(Main.class);
        notePublic = adapter.create(NotePublic.class);
        notePrivate = adapter.create(NotePrivate.class);
        noteComment = adapter.create(NoteComment.class);
    }

    @After public void stop() { server.stop(); }

    @Test public void accountErrors() {
        String session = create("ann");
        assertNotNull(session);
        assertEquals("USERNAME_TAKEN", error(() -> create("ANN")));
        assertEquals("INCORRECT_PASSWORD", error(() -> login("ann", "wrong")));
        assertEquals("USER_NOT_FOUND", error(() -> login("bob", "hash-bob")));
    }

    @Test public void sessionIsCheckedTogetherWithUsername() {
        String ann = create("ann"), bob = create("bob");
        assertEquals("INVALID_SESSION", error(() -> addPublic("ann", bob, 1, 1)));
        assertNotNull(addPublic("ann", ann, 1, 1).noteId);
        user.logout(single("ann", ann, null, new EndpointUserRPCUserLogoutRequest()));
        assertEquals("INVALID_SESSION", error(() -> addPublic("ann", ann, 1, 1)));
    }

    @Test public void browseFindsOnlyNotesInsideTheBox() {
        String ann = create("ann");
        String id = addPublic("ann", ann, 59.33, 18.06).noteId;
        assertEquals(Collections.singletonList(id), browse("ann", ann, 59, 18, 60, 19));
        assertEquals(Collections.emptyList(), browse("ann", ann, 50, 10, 51, 11));
    }

    @Test public void privateNoteIsSeenByRecipientOnly() {
        String ann = create("ann"), bob = create("bob"), eve = create("eve");
        EndpointNoteRPCCreatePrivateRequest add = single("ann", ann, null, new EndpointNoteRPCCreatePrivateRequest());
        add.message = "for bob";
        add.recipients = Arrays.asList("bob", "+46 70 123");
        EndpointNoteRPCCreatePrivateResponse added = notePrivate.add(add);
        String id = added.note.noteId;
        assertTrue(id.startsWith("0"));
        assertEquals("bob", added.usersWithKites.get(0).username);
        assertEquals(Collections.singletonList("+46 70 123"), added.usersWithoutKites);
        assertEquals("for bob", notePrivate.get(multi("bob", bob, id)).notes.get(0).message);
        assertEquals(Collections.singletonList(id), login("bob", "hash-bob").privateNoteIds);
        assertEquals("KITE_NOT_FOUND", error(() -> notePrivate.get(multi("eve", eve, id))));
    }

    @Test public void createLoginAddFindStarAndComment() {
        create("ann");
        EndpointUserRPCUserLogin2Response login = login("ann", "hash-ann");
        String session = login.profile.session;
        assertEquals(4, login.profile.settings.size());
        Integer.parseInt(login.profile.lastUpdate);

        EndpointModelRpcRPCPublicNote note = addPublic("ann", session, 48.85, 2.29);
        assertFalse(note.noteId.startsWith("0"));
        assertEquals("ann", note.sender);
        Long.parseLong(note.date);
        assertEquals(Collections.singletonList(note.noteId), browse("ann", session, 48, 2, 49, 3));

        EndpointNoteRPCSingleKiteActionRequest star = single("ann", session, note.noteId, new EndpointNoteRPCSingleKiteActionRequest());
        star.forwardAction = true;
        EndpointModelRpcRPCPublicNote before = notePublic.star2(star);
        assertFalse(before.starred);
        assertEquals("0", before.starCount);

        EndpointNoteRPCAddCommentRequest comment = single("ann", session, note.noteId, new EndpointNoteRPCAddCommentRequest());
        comment.message = "nice";
        EndpointModelRpcRPCComment added = noteComment.add(comment);
        assertEquals("0", added.deleted);
        Long.parseLong(added.date);

        EndpointNoteRPCGetCommentsRequest get = single("ann", session, note.noteId, new EndpointNoteRPCGetCommentsRequest());
        get.returnNote = true;
        EndpointNoteRPCGetCommentsResponse comments = noteComment.get(get);
        assertEquals("nice", comments.comments.get(0).message);
        assertTrue(comments.notePublic.starred);
        assertEquals("1", comments.notePublic.starCount);
        assertEquals("1", comments.notePublic.commentCount);
        assertNull(comments.notePrivate);
    }

    private String create(String name) {
        EndpointUserRPCUserCreateRequest request = new EndpointUserRPCUserCreateRequest();
        request.username = name;
        request.name = "Name " + name;
        request.passwordHash = "hash-" + name.toLowerCase();
        return user.create(request).session;
    }

    private EndpointUserRPCUserLogin2Response login(String name, String hash) {
        EndpointUserRPCUserLoginRequest request = new EndpointUserRPCUserLoginRequest();
        request.username = name;
        request.passwordHash = hash;
        return user.login2(request);
    }

    private EndpointModelRpcRPCPublicNote addPublic(String name, String session, double lat, double lng) {
        EndpointNoteRPCCreatePublicRequest request = single(name, session, null, new EndpointNoteRPCCreatePublicRequest());
        request.message = "hello";
        request.latitude = lat;
        request.longitude = lng;
        return notePublic.add2(request).note;
    }

    private Object browse(String name, String session, double swLat, double swLng, double neLat, double neLng) {
        EndpointMainRPCBrowseRequest request = single(name, session, null, new EndpointMainRPCBrowseRequest());
        request.limit = "15";
        request.swLatitude = swLat;
        request.swLongitude = swLng;
        request.neLatitude = neLat;
        request.neLongitude = neLng;
        request.public_ = true;
        return main.browse(request).notes.stream().map(n -> n.noteId).toList();
    }

    private EndpointNoteRPCMultiKitesRequest multi(String name, String session, String id) {
        EndpointNoteRPCMultiKitesRequest request = single(name, session, null, new EndpointNoteRPCMultiKitesRequest());
        request.kiteIds = Collections.singletonList(id);
        return request;
    }

    /** Sets username, session and (where the request has one) kiteId on any of the app's request models. */
    private static <T> T single(String name, String session, String kiteId, T request) {
        try {
            request.getClass().getField("username").set(request, name);
            request.getClass().getField("session").set(request, session);
            if (kiteId != null) request.getClass().getField("kiteId").set(request, kiteId);
            return request;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String error(Runnable call) {
        try {
            call.run();
        } catch (RetrofitError e) {
            String body = new String(((TypedByteArray) e.getResponse().getBody()).getBytes());
            return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("error").get("message").getAsString();
        }
        throw new AssertionError("no error");
    }
}
