// Small working replacement for the app's server: the kitesapi JSON endpoints, image upload and download, profile pictures and the place text search, all in memory.
package com.appspot.kites_app.server;

import com.appspot.kites_app.model.*;
import com.google.gson.*;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class KitesServer {
    static final String API = "/_ah/api/kitesapi/1.0/";
    static final Gson GSON = new Gson();
    static final String[] SETTINGS = {"SETTINGS_RECIPIENT_STARRED_ALERT", "SETTINGS_NEW_FRIEND",
            "SETTINGS_COMMENT_CREATOR_ALERT", "SETTINGS_COMMENT_COMMENTER_ALERT"};

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    static class Account {
        String username, name, email, phone, pw, fb, tw, gg;
        byte[] picture;
        List<EndpointModelRpcRPCSetting> settings = new ArrayList<>();
        final Set<String> friends = new LinkedHashSet<>(), tokens = new HashSet<>();
        final List<String> updates = new ArrayList<>(), converted = new ArrayList<>();
    }

    record FeedEvent(JsonObject item, Set<String> to) {}

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, EndpointModelRpcRPCPublicNote> pub = new LinkedHashMap<>();
    private final Map<String, EndpointModelRpcRPCPrivateNote> priv = new LinkedHashMap<>();
    private final Set<String> removedPrivate = new HashSet<>();
    private final Map<String, Set<String>> stars = new HashMap<>(), pins = new HashMap<>(), colFollowers = new HashMap<>();
    private final Map<String, EndpointModelRpcRPCComment> comments = new LinkedHashMap<>();
    private final Map<String, EndpointModelRpcRPCCollection> cols = new LinkedHashMap<>();
    private final Map<String, String> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<FeedEvent> feed = new ArrayList<>();
    /** Feedback, SMS requests, reminders and reports, as received. */
    final List<Map<String, Object>> outbox = new ArrayList<>();
    private final JsonArray places;
    private long seq, lastDate;
    private HttpServer http;
    private ExecutorService pool;

    KitesServer() {
        InputStream in = KitesServer.class.getResourceAsStream("places.json");
        places = in == null ? new JsonArray()
                : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
    }

    public static void main(String[] args) {
        KitesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getApiUrl());
    }

    public static KitesServer start(int port) {
        try {
            KitesServer s = new KitesServer();
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            s.http.createContext(API, s::api);
            s.http.createContext("/upload/", s::upload);
            s.http.createContext("/image/", s::image);
            s.http.createContext("/profile_picture/", s::profilePicture);
            s.http.createContext("/maps/api/place/textsearch/json", s::places);
            s.pool = Executors.newCachedThreadPool();
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    public String getApiUrl() { return "http://127.0.0.1:" + getPort() + API; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // *** HTTP ***

    private void api(HttpExchange h) throws IOException {
        int code = 200;
        Object out;
        try {
            JsonObject q = new JsonParser().parse(new InputStreamReader(h.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            String base = "http://" + Optional.ofNullable(h.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + getPort()) + "/";
            synchronized (this) {
                out = call(h.getRequestURI().getPath().substring(API.length()), q, base);
            }
        } catch (Fail f) {
            code = f.code;
            out = object("error", object("code", f.code, "message", f.getMessage()));
        } catch (RuntimeException e) {
            code = 400;
            out = object("error", object("code", 400, "message", "BAD_REQUEST"));
        }
        send(h, code, "application/json; charset=UTF-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void upload(HttpExchange h) throws IOException {
        byte[] body = h.getRequestBody().readAllBytes();
        String type = String.valueOf(h.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\""), start = text.indexOf("\r\n\r\n", Math.max(part, 0)) + 4;
        int end = text.indexOf("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), start);
        String token = h.getRequestURI().getPath().substring("/upload/".length());
        int code = 400;
        synchronized (this) {
            if (!uploads.containsKey(token)) code = 404;
            else if (part >= 0 && start >= 4 && end >= start) {
                images.put(uploads.remove(token), Arrays.copyOfRange(body, start, end));
                code = 200;
            }
        }
        send(h, code, "text/plain", code == 200 ? "OK".getBytes() : new byte[0]);
    }

    private void image(HttpExchange h) throws IOException {
        String id = h.getRequestURI().getPath().substring("/image/".length()).replaceAll("^([0-9]*).*", "$1");
        byte[] bytes;
        synchronized (this) { bytes = images.get(id); }
        send(h, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
    }

    private void profilePicture(HttpExchange h) throws IOException {
        String name = h.getRequestURI().getPath().substring("/profile_picture/".length()).split("/")[0];
        byte[] bytes;
        synchronized (this) {
            Account u = users.get(lc(name));
            bytes = u == null ? null : u.picture;
        }
        send(h, bytes == null ? 404 : 200, "image/png", bytes == null ? new byte[0] : bytes);
    }

    private void places(HttpExchange h) throws IOException {
        String query = "";
        for (String pair : String.valueOf(h.getRequestURI().getRawQuery()).split("&"))
            if (pair.startsWith("query=")) query = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
        // Matches come only from the bundled places.json, where every query word must occur in the
        // name or address, and no API key is checked; the Places text search requires a key, ranks
        // results by relevance and returns more fields per place.
        List<String> words = Arrays.stream(query.toLowerCase(Locale.ROOT).split("\\s+")).filter(w -> !w.isEmpty()).toList();
        JsonArray results = new JsonArray();
        for (JsonElement e : places) {
            JsonObject p = e.getAsJsonObject();
            String text = (p.get("name").getAsString() + " " + p.get("formatted_address").getAsString()).toLowerCase(Locale.ROOT);
            if (!words.isEmpty() && words.stream().allMatch(text::contains))
                results.add(GSON.toJsonTree(object("name", p.get("name"), "formatted_address", p.get("formatted_address"),
                        "geometry", object("location", object("lat", p.get("lat"), "lng", p.get("lng"))))));
        }
        // An empty or missing query gives ZERO_RESULTS here, whereas the real service answers a
        // missing query with INVALID_REQUEST.
        send(h, 200, "application/json; charset=UTF-8",
                GSON.toJson(object("results", results, "status", results.size() > 0 ? "OK" : "ZERO_RESULTS")).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange h, int code, String type, byte[] body) throws IOException {
        h.getResponseHeaders().set("Content-Type", type);
        h.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = h.getResponseBody()) { out.write(body); }
    }

    // *** ENDPOINTS ***

    private Object call(String path, JsonObject q, String base) {
        switch (path) {
            // accounts
            case "user/create": {
                String name = lc(string(q, "username"));
                if (name == null || name.isEmpty()) throw new Fail(400, "BAD_REQUEST");
                if (users.containsKey(name)) throw new Fail(409, "USERNAME_TAKEN");
                Account u = new Account();
                u.username = name; u.name = string(q, "name"); u.email = string(q, "email"); u.pw = string(q, "passwordHash");
                u.fb = string(q, "facebookId"); u.tw = string(q, "twitterId"); u.gg = string(q, "googleId");
                for (String setting : SETTINGS) u.settings.add(setting(setting));
                users.put(name, u);
                return object("session", session(u), "settings", u.settings);
            }
            case "user/login2": {
                Account u = user(string(q, "username"));
                if (u.pw == null || !u.pw.equals(string(q, "passwordHash"))) throw new Fail(401, "INCORRECT_PASSWORD");
                return login(u);
            }
            case "user/login_social2": {
                String id = string(q, "socialId"), type = string(q, "socialType");
                for (Account u : users.values())
                    if (id != null && id.equals("facebook".equals(type) ? u.fb : "twitter".equals(type) ? u.tw : "google".equals(type) ? u.gg : null))
                        return login(u);
                throw new Fail(404, "USER_NOT_FOUND");
            }
            case "user/forgot_details": {
                Account u = user(string(q, "username"));
                outbox.add(object("reminder", u.username, "email", u.email));
                return object("email", u.email);
            }
            case "user/logout":
                me(q);
                sessions.remove(string(q, "session"));
                return ok();
            case "user/register_push_token":
                me(q).tokens.add(string(q, "deviceToken"));
                return ok();
            case "user/unregister_push_token": {
                Account u = users.get(lc(string(q, "username")));
                if (u != null) u.tokens.remove(string(q, "deviceToken"));
                return ok();
            }
            case "user/update_password": {
                Account u = me(q);
                if (u.pw != null && !u.pw.equals(string(q, "passwordHash"))) throw new Fail(401, "INCORRECT_PASSWORD");
                u.pw = string(q, "newPasswordHash");
                return ok();
            }
            case "user/update_profile": {
                Account u = me(q);
                String v = string(q, "value");
                switch (String.valueOf(string(q, "field"))) {
                    case "name": u.name = v; break;
                    case "email": u.email = v; break;
                    case "facebookId": u.fb = v; break;
                    case "twitterId": u.tw = v; break;
                    case "googleId": u.gg = v; break;
                    case "phoneNumber": u.phone = v; break;
                    default: throw new Fail(400, "BAD_REQUEST");
                }
                return ok();
            }
            case "user/update_profile_picture":
                me(q).picture = Base64.getMimeDecoder().decode(string(q, "profilePicture"));
                return ok();
            case "user/update_settings": {
                List<EndpointModelRpcRPCSetting> settings = GSON.fromJson(q, EndpointUserRPCUserUpdateSettingsRequest.class).settings;
                me(q).settings = settings == null ? new ArrayList<>() : settings;
                return ok();
            }
            case "user/add_phone_number": {
                Account u = me(q);
                u.phone = string(q, "phoneNumber");
                List<EndpointModelRpcRPCPrivateNote> received = new ArrayList<>();
                for (EndpointModelRpcRPCPrivateNote n : priv.values())
                    for (EndpointModelRpcRPCRecipient r : n.recipients)
                        if (!users.containsKey(lc(r.username)) && samePhone(r.username, u.phone)) {
                            r.username = u.username;
                            u.converted.add(n.noteId);
                            received.add(privView(n));
                        }
                return object("receivedNotes", received);
            }
            case "user/add_friend": {
                Account u = me(q), f = user(string(q, "friend"));
                if (u.friends.add(f.username))
                    emit(union(followers(u), Set.of(f.username)), u.username, "typ", "FRND", "uid", u.username, "fid", f.username,
                            "addr", card(u), "frnd", card(f));
                return ok();
            }
            case "user/get_feed2": {
                Account u = me(q);
                long min = Long.parseLong(string(q, "minDate")), max = Long.parseLong(string(q, "maxDate"));
                List<JsonObject> items = new ArrayList<>();
                for (int i = feed.size() - 1; i >= 0 && items.size() < Integer.parseInt(string(q, "limit")); i--) {
                    long date = feed.get(i).item().get("date").getAsLong();
                    if (feed.get(i).to().contains(u.username) && (min < 0 || date >= min) && (max < 0 || date <= max))
                        items.add(feed.get(i).item());
                }
                Set<String> kids = new LinkedHashSet<>(), colIds = new LinkedHashSet<>();
                for (JsonObject j : items) {
                    if (j.has("kid") && pub.containsKey(j.get("kid").getAsString())) kids.add(j.get("kid").getAsString());
                    if (j.has("col") && visible(cols.get(j.get("col").getAsString()), u)) colIds.add(j.get("col").getAsString());
                }
                return object("collections", colIds.stream().map(c -> colView(cols.get(c), u)).toList(),
                        "feedItems", items.stream().map(JsonObject::toString).toList(),
                        "notes", kids.stream().map(k -> pubView(pub.get(k), u)).toList());
            }
            case "user/get_updates": {
                Account u = me(q);
                int from = Math.min(Math.max(Integer.parseInt(string(q, "lastSeen")), 0), u.updates.size());
                return object("updates", new ArrayList<>(u.updates.subList(from, u.updates.size())));
            }

            // profiles, feedback, SMS
            case "main/get_profiles":
                return object("profiles", strings(q, "usernames").stream().map(n -> users.get(lc(n))).filter(Objects::nonNull).map(this::friend).toList());
            case "main/get_profiles_social": {
                List<EndpointModelRpcRPCFriend> found = new ArrayList<>();
                for (Account u : users.values()) {
                    if (strings(q, "facebookIds").contains(u.fb) || strings(q, "twitterIds").contains(u.tw) || strings(q, "googleIds").contains(u.gg))
                        found.add(friend(u));
                    for (String phone : strings(q, "phoneNumbers"))
                        if (samePhone(phone, u.phone)) {
                            EndpointModelRpcRPCFriend f = friend(u);
                            f.phoneNumber = phone;
                            found.add(f);
                        }
                }
                return object("profiles", found);
            }
            case "main/get_profile": {
                Account u = user(string(q, "username"));
                Account viewer = users.get(lc(string(q, "requester")));
                return object("profile", friend(u),
                        "collections", cols.values().stream().filter(c -> c.creator.equals(u.username) && visible(c, viewer)).map(c -> colView(c, viewer)).toList(),
                        "notes", pub.values().stream().filter(n -> n.sender.equals(u.username)).map(n -> pubView(n, viewer)).toList());
            }
            case "main/send_feedback":
                outbox.add(object("feedback", string(q, "message"), "username", string(q, "username"), "version", string(q, "version")));
                return ok();
            case "main/send_sms":
                outbox.add(object("sms", string(q, "message"), "recipients", strings(q, "recipients")));
                return ok();

            // browse
            case "main/browse": {
                Account u = me(q);
                double north = number(q, "neLatitude"), east = number(q, "neLongitude"), south = number(q, "swLatitude"), west = number(q, "swLongitude");
                List<EndpointModelRpcRPCPublicNote> found = browsable(q).filter(x -> x.latitude >= south && x.latitude <= north
                        && (west <= east ? x.longitude >= west && x.longitude <= east : x.longitude >= west || x.longitude <= east)).toList();
                return object("noteLocations", found.stream().map(x -> object("latitude", x.latitude, "longitude", x.longitude)).toList(),
                        "notes", found.stream().limit(Long.parseLong(string(q, "limit"))).map(x -> pubView(x, u)).toList());
            }
            case "main/browse_by_distance": {
                Account u = me(q);
                double lat = number(q, "latitude"), lng = number(q, "longitude"), k = Math.cos(Math.toRadians(lat));
                return object("notes", browsable(q)
                        .sorted(Comparator.comparingDouble(x -> Math.hypot(x.latitude - lat, (x.longitude - lng) * k)))
                        .skip(Long.parseLong(string(q, "offset"))).limit(Long.parseLong(string(q, "limit"))).map(x -> pubView(x, u)).toList());
            }

            // public notes
            case "note/public/add2": {
                Account u = me(q);
                EndpointModelRpcRPCPublicNote n = new EndpointModelRpcRPCPublicNote();
                n.noteId = String.valueOf(++seq);
                n.sender = u.username; n.senderName = u.name; n.date = String.valueOf(now());
                n.message = string(q, "message"); n.place = string(q, "place"); n.latitude = number(q, "latitude"); n.longitude = number(q, "longitude");
                n.imageUrl = bool(q, "waitingForImage") ? "WAITING" : null;
                pub.put(n.noteId, n);
                emit(followers(u), u.username, "typ", "NEW", "kid", n.noteId);
                return object("note", pubView(n, u));
            }
            case "note/public/get": {
                Account u = me(q);
                return object("notes", found(strings(q, "kiteIds"), strings(q, "kiteIds").stream().map(pub::get).filter(Objects::nonNull).map(n -> pubView(n, u)).toList()));
            }
            case "note/public/star2":
            case "note/public/pin2": {
                Account u = me(q);
                EndpointModelRpcRPCPublicNote n = publicNote(string(q, "kiteId"));
                EndpointModelRpcRPCPublicNote before = pubView(n, u);
                Set<String> set = (path.endsWith("star2") ? stars : pins).computeIfAbsent(n.noteId, k -> new HashSet<>());
                if (!bool(q, "forwardAction")) set.remove(u.username);
                else if (set.add(u.username) && path.endsWith("star2"))
                    emit(union(followers(u), Set.of(n.sender)), u.username, "typ", "STR", "kid", n.noteId, "uid", u.username);
                return before;
            }
            case "note/public/remove": {
                Account u = me(q);
                EndpointModelRpcRPCPublicNote n = publicNote(string(q, "kiteId"));
                owner(u, n.sender);
                pub.remove(n.noteId);
                forget(n.noteId);
                return ok();
            }
            case "note/public/flag_spam":
                outbox.add(object("spam", publicNote(string(q, "kiteId")).noteId, "by", me(q).username));
                return ok();
            case "note/public/get_image_upload_url": {
                EndpointModelRpcRPCPublicNote n = publicNote(string(q, "kiteId"));
                return ok(uploadUrl(me(q), n.noteId, n.sender, base));
            }
            case "note/public/got_image_url": {
                EndpointModelRpcRPCPublicNote n = publicNote(string(q, "kiteId"));
                return ok(n.imageUrl = imageUrl(me(q), n.noteId, n.sender, base));
            }

            // private notes
            case "note/private/add": {
                Account u = me(q);
                EndpointModelRpcRPCPrivateNote n = new EndpointModelRpcRPCPrivateNote();
                n.noteId = "0" + (++seq);
                n.sender = u.username; n.senderName = u.name; n.date = String.valueOf(now());
                n.message = string(q, "message"); n.place = string(q, "place"); n.latitude = number(q, "latitude"); n.longitude = number(q, "longitude");
                n.secret = bool(q, "secret");
                n.imageUrl = bool(q, "waitingForImage") ? "WAITING" : null;
                n.recipients = new ArrayList<>();
                List<EndpointModelRpcRPCFriend> withKites = new ArrayList<>();
                List<String> withoutKites = new ArrayList<>();
                for (String r : strings(q, "recipients")) {
                    Account ru = users.containsKey(lc(r)) ? users.get(lc(r)) : users.values().stream().filter(x -> samePhone(r, x.phone)).findFirst().orElse(null);
                    if (ru == null && r.replaceAll("\\D", "").isEmpty()) continue;
                    EndpointModelRpcRPCRecipient rec = new EndpointModelRpcRPCRecipient();
                    rec.username = ru == null ? r : ru.username;
                    rec.status = "unread";
                    n.recipients.add(rec);
                    if (ru == null) withoutKites.add(r); else withKites.add(friend(ru));
                }
                priv.put(n.noteId, n);
                if (!n.secret) emit(withKites.stream().map(f -> f.username).toList(), u.username, "typ", "NEWP", "kid", n.noteId);
                return object("note", privView(n), "usersWithKites", withKites, "usersWithoutKites", withoutKites);
            }
            case "note/private/get": {
                Account u = me(q);
                return object("notes", found(strings(q, "kiteIds"), strings(q, "kiteIds").stream().map(priv::get).filter(n -> sees(n, u)).map(this::privView).toList()));
            }
            case "note/private/get_converted": {
                Account u = me(q);
                return object("notes", u.converted.stream().map(priv::get).filter(n -> sees(n, u)).map(this::privView).toList());
            }
            case "note/private/update_status": {
                Account u = me(q);
                String id = string(q, "kiteId");
                if (removedPrivate.contains(id)) throw new Fail(410, "KITE_DELETED");
                if (!priv.containsKey(id)) throw new Fail(404, "KITE_NOT_FOUND");
                EndpointModelRpcRPCRecipient rec = priv.get(id).recipients.stream().filter(r -> r.username.equals(u.username)).findFirst()
                        .orElseThrow(() -> new Fail(403, "FORBIDDEN"));
                rec.status = string(q, "status");
                emit(Set.of(priv.get(id).sender), u.username, "typ", "STA", "uid", u.username, "kid", id, "sta", rec.status);
                return ok();
            }
            case "note/private/remove": {
                EndpointModelRpcRPCPrivateNote n = privateNote(string(q, "kiteId"), me(q));
                owner(me(q), n.sender);
                priv.remove(n.noteId);
                removedPrivate.add(n.noteId);
                forget(n.noteId);
                return ok();
            }
            case "note/private/get_image_upload_url": {
                EndpointModelRpcRPCPrivateNote n = privateNote(string(q, "kiteId"), me(q));
                return ok(uploadUrl(me(q), n.noteId, n.sender, base));
            }
            case "note/private/got_image_url": {
                EndpointModelRpcRPCPrivateNote n = privateNote(string(q, "kiteId"), me(q));
                return ok(n.imageUrl = imageUrl(me(q), n.noteId, n.sender, base));
            }

            // comments
            case "note/comment/get": {
                Account u = me(q);
                String id = string(q, "kiteId");
                Object note = pub.containsKey(id) ? pubView(pub.get(id), u) : privView(privateNote(id, u));
                boolean withNote = bool(q, "returnNote");
                return object("comments", comments.values().stream().filter(c -> c.noteId.equals(id)).toList(),
                        "notePublic", withNote && note instanceof EndpointModelRpcRPCPublicNote ? note : null,
                        "notePrivate", withNote && note instanceof EndpointModelRpcRPCPrivateNote ? note : null);
            }
            case "note/comment/add": {
                Account u = me(q);
                String id = string(q, "kiteId");
                EndpointModelRpcRPCPrivateNote pn = pub.containsKey(id) ? null : privateNote(id, u);
                EndpointModelRpcRPCComment c = new EndpointModelRpcRPCComment();
                c.commentId = String.valueOf(++seq);
                c.date = String.valueOf(now()); c.deleted = "0"; c.starCount = "0";
                c.message = string(q, "message"); c.noteId = id; c.sender = u.username; c.senderName = u.name;
                Set<String> to = new HashSet<>(comments.values().stream().filter(x -> x.noteId.equals(id)).map(x -> x.sender).toList());
                comments.put(c.commentId, c);
                if (pn == null) {
                    to.addAll(followers(u));
                    to.add(pub.get(id).sender);
                    emit(to, u.username, "typ", "CMT", "uid", u.username, "cmt", c.message, "kid", id);
                } else {
                    to.add(pn.sender);
                    to.addAll(pn.recipients.stream().map(r -> r.username).toList());
                    to.removeIf(x -> !sees(pn, users.get(x)));
                    emit(to, u.username, "typ", "CMTP", "uid", u.username, "cmt", c.message, "kid", id);
                }
                return c;
            }
            case "note/comment/delete": {
                Account u = me(q);
                EndpointModelRpcRPCComment c = comment(string(q, "commentId"));
                EndpointModelRpcRPCPublicNote pn = pub.get(c.noteId);
                EndpointModelRpcRPCPrivateNote vn = priv.get(c.noteId);
                if (!c.sender.equals(u.username)) owner(u, pn != null ? pn.sender : vn != null ? vn.sender : null);
                c.deleted = "1";
                return ok();
            }
            case "note/comment/flag":
                outbox.add(object("comment", comment(string(q, "commentId")).commentId, "by", me(q).username));
                return ok();

            // collections
            case "collection/add": {
                Account u = me(q);
                EndpointModelRpcRPCCollection c = new EndpointModelRpcRPCCollection();
                c.collectionId = String.valueOf(++seq);
                c.creator = u.username; c.creatorName = u.name; c.date = String.valueOf(now());
                c.title = string(q, "title"); c.description = string(q, "description"); c.visibility = string(q, "visibility");
                c.kiteIds = new ArrayList<>(strings(q, "kiteIds"));
                c.imageUrl = bool(q, "waitingForImage") ? "WAITING" : null;
                cols.put(c.collectionId, c);
                if ("public".equals(c.visibility)) emit(followers(u), u.username, "typ", "CNEW", "col", c.collectionId);
                return object("collection", colView(c, u));
            }
            case "collection/update": {
                Account u = me(q);
                EndpointModelRpcRPCCollection c = ownCollection(q, u);
                if (string(q, "title") != null) c.title = string(q, "title");
                if (string(q, "description") != null) c.description = string(q, "description");
                if (bool(q, "waitingForImage")) c.imageUrl = "WAITING";
                return colView(c, u);
            }
            case "collection/remove":
                cols.remove(ownCollection(q, me(q)).collectionId);
                colFollowers.remove(string(q, "collectionId"));
                return ok();
            case "collection/add_note": {
                Account u = me(q);
                EndpointModelRpcRPCCollection c = ownCollection(q, u);
                String id = string(q, "noteId");
                boolean isPublic = "public".equals(c.visibility);
                if (isPublic ? !pub.containsKey(id) : !sees(priv.get(id), u)) throw new Fail(400, "BAD_REQUEST");
                if (!c.kiteIds.contains(id)) {
                    c.kiteIds.add(id);
                    if (isPublic) emit(union(followers(u), followersOf(c)), u.username, "typ", "CNA", "uid", u.username, "kid", id,
                            "col", c.collectionId, "colt", c.title);
                }
                return colView(c, u);
            }
            case "collection/remove_note": {
                Account u = me(q);
                EndpointModelRpcRPCCollection c = ownCollection(q, u);
                c.kiteIds.remove(string(q, "noteId"));
                return colView(c, u);
            }
            case "collection/follow":
            case "collection/unfollow": {
                Account u = me(q);
                EndpointModelRpcRPCCollection c = collection(q, u);
                if (path.endsWith("unfollow")) followersOf(c).remove(u.username);
                else if (followersOf(c).add(u.username))
                    emit(union(followers(u), Set.of(c.creator)), u.username, "typ", "CF", "uid", u.username, "col", c.collectionId);
                return colView(c, u);
            }
            case "collection/get": {
                Account u = me(q);
                List<EndpointModelRpcRPCCollection> found = strings(q, "collectionIds").stream().map(cols::get).filter(c -> visible(c, u)).toList();
                return object("collections", found.stream().map(c -> colView(c, u)).toList(),
                        "notes", bool(q, "returnNotes") ? found.stream().flatMap(c -> c.kiteIds.stream()).distinct()
                                .map(pub::get).filter(Objects::nonNull).map(n -> pubView(n, u)).toList() : List.of());
            }
            case "collection/get_image_upload_url": {
                Account u = me(q);
                return ok(uploadUrl(u, ownCollection(q, u).collectionId, u.username, base));
            }
            case "collection/got_image_url": {
                Account u = me(q);
                EndpointModelRpcRPCCollection c = ownCollection(q, u);
                return ok(c.imageUrl = imageUrl(u, c.collectionId, c.creator, base));
            }
            default:
                throw new Fail(404, "NOT_FOUND");
        }
    }

    // *** RULES ***

    private Account me(JsonObject q) {
        String name = lc(string(q, "username")), session = string(q, "session");
        if (session == null || name == null || !name.equals(sessions.get(session))) throw new Fail(401, "INVALID_SESSION");
        return users.get(name);
    }

    private Account user(String name) {
        Account u = users.get(lc(name));
        if (u == null) throw new Fail(404, "USER_NOT_FOUND");
        return u;
    }

    private String session(Account u) {
        String token = new java.math.BigInteger(130, random).toString(32);
        sessions.put(token, u.username);
        return token;
    }

    private Object login(Account u) {
        EndpointModelRpcRPCLoginProfile p = new EndpointModelRpcRPCLoginProfile();
        p.username = u.username; p.name = u.name; p.email = u.email; p.phoneNumber = u.phone;
        p.facebookId = u.fb; p.twitterId = u.tw; p.googleId = u.gg;
        p.session = session(u); p.passwordSet = u.pw != null;
        p.lastUpdate = String.valueOf(u.updates.size()); p.settings = u.settings;
        return object("profile", p,
                "friends", u.friends.stream().map(f -> friend(users.get(f))).toList(),
                "followers", followers(u).stream().map(f -> friend(users.get(f))).toList(),
                "publicNoteIds", pub.values().stream().filter(n -> n.sender.equals(u.username) || has(stars, n.noteId, u) || has(pins, n.noteId, u)).map(n -> n.noteId).toList(),
                "privateNoteIds", priv.values().stream().filter(n -> sees(n, u)).map(n -> n.noteId).toList(),
                "collectionIds", cols.values().stream().filter(c -> c.creator.equals(u.username) || followersOf(c).contains(u.username)).map(c -> c.collectionId).toList());
    }

    private Set<String> followers(Account u) {
        return users.values().stream().filter(x -> x.friends.contains(u.username)).map(x -> x.username).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private EndpointModelRpcRPCFriend friend(Account u) {
        EndpointModelRpcRPCFriend f = new EndpointModelRpcRPCFriend();
        f.username = u.username; f.name = u.name; f.phoneNumber = u.phone;
        f.facebookId = u.fb; f.twitterId = u.tw; f.googleId = u.gg;
        f.starCount = String.valueOf(pub.values().stream().filter(n -> n.sender.equals(u.username)).mapToInt(n -> stars.getOrDefault(n.noteId, Set.of()).size()).sum());
        f.friendCount = String.valueOf(u.friends.size());
        f.followerCount = String.valueOf(followers(u).size());
        f.noteCount = String.valueOf(pub.values().stream().filter(n -> n.sender.equals(u.username)).count());
        return f;
    }

    private Map<String, Object> card(Account u) {
        EndpointModelRpcRPCFriend f = friend(u);
        return object("name", u.name == null ? u.username : u.name, "stac", Integer.parseInt(f.starCount),
                "kitc", Integer.parseInt(f.noteCount), "folc", Integer.parseInt(f.followerCount));
    }

    private java.util.stream.Stream<EndpointModelRpcRPCPublicNote> browsable(JsonObject q) {
        boolean everyone = bool(q, "public");
        List<String> friends = strings(q, "friends");
        return pub.values().stream().filter(n -> everyone || friends.contains(n.sender))
                .sorted(Comparator.comparingLong((EndpointModelRpcRPCPublicNote n) -> Long.parseLong(n.date)).reversed());
    }

    private EndpointModelRpcRPCPublicNote publicNote(String id) {
        EndpointModelRpcRPCPublicNote n = pub.get(id);
        if (n == null) throw new Fail(404, "KITE_NOT_FOUND");
        return n;
    }

    private EndpointModelRpcRPCPrivateNote privateNote(String id, Account u) {
        EndpointModelRpcRPCPrivateNote n = priv.get(id);
        if (!sees(n, u)) throw new Fail(404, "KITE_NOT_FOUND");
        return n;
    }

    private static boolean sees(EndpointModelRpcRPCPrivateNote n, Account u) {
        return n != null && u != null && (n.sender.equals(u.username)
                || n.recipients.stream().anyMatch(r -> r.username.equals(u.username) && !"deleted".equals(r.status)));
    }

    private static <T> List<T> found(List<String> ids, List<T> notes) {
        if (ids.size() == 1 && notes.isEmpty()) throw new Fail(404, "KITE_NOT_FOUND");
        return notes;
    }

    private EndpointModelRpcRPCPublicNote pubView(EndpointModelRpcRPCPublicNote n, Account u) {
        EndpointModelRpcRPCPublicNote v = copy(n);
        v.starCount = String.valueOf(stars.getOrDefault(n.noteId, Set.of()).size());
        v.pinCount = String.valueOf(pins.getOrDefault(n.noteId, Set.of()).size());
        v.starred = has(stars, n.noteId, u);
        v.pinned = has(pins, n.noteId, u);
        v.commentCount = commentCount(n.noteId);
        v.collectionCount = String.valueOf(cols.values().stream().filter(c -> c.kiteIds.contains(n.noteId)).count());
        return v;
    }

    private EndpointModelRpcRPCPrivateNote privView(EndpointModelRpcRPCPrivateNote n) {
        EndpointModelRpcRPCPrivateNote v = copy(n);
        v.commentCount = commentCount(n.noteId);
        v.collectionCount = String.valueOf(cols.values().stream().filter(c -> c.kiteIds.contains(n.noteId)).count());
        return v;
    }

    private String commentCount(String id) {
        return String.valueOf(comments.values().stream().filter(c -> c.noteId.equals(id) && "0".equals(c.deleted)).count());
    }

    private EndpointModelRpcRPCComment comment(String id) {
        EndpointModelRpcRPCComment c = comments.get(id);
        if (c == null) throw new Fail(404, "COMMENT_NOT_FOUND");
        return c;
    }

    /** Drops a removed note's stars, pins, comments and collection entries. */
    private void forget(String id) {
        stars.remove(id);
        pins.remove(id);
        comments.values().removeIf(c -> c.noteId.equals(id));
        cols.values().forEach(c -> c.kiteIds.remove(id));
    }

    private static boolean visible(EndpointModelRpcRPCCollection c, Account u) {
        return c != null && ("public".equals(c.visibility) || u != null && c.creator.equals(u.username));
    }

    private EndpointModelRpcRPCCollection collection(JsonObject q, Account u) {
        EndpointModelRpcRPCCollection c = cols.get(string(q, "collectionId"));
        if (!visible(c, u)) throw new Fail(404, "COLLECTION_NOT_FOUND");
        return c;
    }

    private EndpointModelRpcRPCCollection ownCollection(JsonObject q, Account u) {
        EndpointModelRpcRPCCollection c = collection(q, u);
        owner(u, c.creator);
        return c;
    }

    private Set<String> followersOf(EndpointModelRpcRPCCollection c) {
        return colFollowers.computeIfAbsent(c.collectionId, k -> new LinkedHashSet<>());
    }

    private EndpointModelRpcRPCCollection colView(EndpointModelRpcRPCCollection c, Account u) {
        EndpointModelRpcRPCCollection v = copy(c);
        v.followerCount = String.valueOf(followersOf(c).size());
        v.following = u != null && followersOf(c).contains(u.username);
        return v;
    }

    private static void owner(Account u, String owner) {
        if (!u.username.equals(owner)) throw new Fail(403, "FORBIDDEN");
    }

    private String uploadUrl(Account u, String id, String owner, String base) {
        owner(u, owner);
        String token = new java.math.BigInteger(130, random).toString(32);
        uploads.put(token, id);
        return base + "upload/" + token;
    }

    private String imageUrl(Account u, String id, String owner, String base) {
        owner(u, owner);
        if (!images.containsKey(id)) throw new Fail(400, "NO_IMAGE");
        return base + "image/" + id;
    }

    /** Records a feed item for its audience (never its actor) and adds it to each one's updates. */
    private void emit(Collection<String> to, String actor, Object... keyValues) {
        JsonObject item = GSON.toJsonTree(object(keyValues)).getAsJsonObject();
        item.addProperty("date", now());
        Set<String> audience = new LinkedHashSet<>(to);
        audience.remove(actor);
        feed.add(new FeedEvent(item, audience));
        for (String name : audience) {
            Account u = users.get(name);
            JsonObject update = new JsonParser().parse(item.toString()).getAsJsonObject();
            update.addProperty("chn", name);
            update.addProperty("num", u.updates.size() + 1);
            u.updates.add(update.toString());
        }
    }

    // *** SMALL HELPERS ***

    /** Milliseconds, strictly increasing, so that dates order and page the feed. */
    private long now() { return lastDate = Math.max(System.currentTimeMillis(), lastDate + 1); }

    private static boolean has(Map<String, Set<String>> map, String id, Account u) {
        return u != null && map.getOrDefault(id, Set.of()).contains(u.username);
    }

    private static boolean samePhone(String a, String b) {
        String x = a == null ? "" : a.replaceAll("\\D", "");
        return !x.isEmpty() && b != null && x.equals(b.replaceAll("\\D", ""));
    }

    private static EndpointModelRpcRPCSetting setting(String name) {
        EndpointModelRpcRPCSetting s = new EndpointModelRpcRPCSetting();
        s.name = name;
        s.enabled = true;
        return s;
    }

    private static Set<String> union(Set<String> a, Set<String> b) {
        Set<String> all = new LinkedHashSet<>(a);
        all.addAll(b);
        return all;
    }

    @SuppressWarnings("unchecked")
    private static <T> T copy(T x) { return (T) GSON.fromJson(GSON.toJson(x), x.getClass()); }

    private static String lc(String s) { return s == null ? null : s.toLowerCase(Locale.ROOT); }

    private static String string(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean bool(JsonObject q, String k) { return q.has(k) && q.get(k).getAsBoolean(); }

    private static double number(JsonObject q, String k) { return q.has(k) ? q.get(k).getAsDouble() : 0; }

    private static List<String> strings(JsonObject q, String k) {
        return q.has(k) && q.get(k).isJsonArray() ? GSON.fromJson(q.get(k), new TypeToken<List<String>>() {}.getType()) : Collections.emptyList();
    }

    private static Map<String, Object> ok() { return ok("OK"); }

    private static Map<String, Object> ok(String value) { return object("value", value); }

    private static Map<String, Object> object(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}
