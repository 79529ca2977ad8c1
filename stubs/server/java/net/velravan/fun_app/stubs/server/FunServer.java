// Small working replacement of the TV channel's REST server (IRetrofitApi) for runs and tests:
// answers every route from in-memory state seeded from seed.json; requests change that state.
package net.velravan.fun_app.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * An HTTP server on a loopback port that answers the app's REST routes from one mutable JsonObject
 * parsed from seed.json. Handlers read and change that object, so a change made by one request
 * shows in the next response.
 */
public class FunServer {

    /**
     * p is the request path split on '/' with empty parts kept, so for /blocks/fun p[1] is
     * "blocks" and p[2] is "fun". Wildcard segments are read by index. Returning null makes handle
     * answer 204.
     */
    private interface Route {
        JsonElement run(HttpExchange x, String[] p) throws IOException;
    }

    /**
     * Thrown by any handler to end the request with this HTTP status and an optional JSON body,
     * which handle sends as given.
     */
    private static class Fail extends RuntimeException {
        final int code;
        final JsonElement body;

        Fail(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    /**
     * Keys whose numeric seed values are minutes relative to server start; times rewrites them
     * once while seeding.
     */
    private static final List<String> TIME_KEYS = Arrays.asList("start", "end", "stop", "start_emission", "stop_emission", "date", "timestamp");

    /**
     * The start time is cut to whole seconds, so times built from whole-second offsets lose
     * nothing when written with the seconds-only dates pattern and parsed back by time().
     */
    private final long started = System.currentTimeMillis() / 1000 * 1000;
    /**
     * Format in UTC for stored block, chat and news times; time() parses it back to epoch
     * milliseconds.
     */
    private final SimpleDateFormat dates = format("EEE, dd MMM yyyy HH:mm:ss Z");
    /**
     * Same layout with a literal GMT, used only for the Date header of the schedule route.
     */
    private final SimpleDateFormat httpDates = format("EEE, dd MMM yyyy HH:mm:ss 'GMT'");
    /**
     * Insertion-ordered route table. handle tests every entry and keeps the last match, so if two
     * patterns fit one path, the one registered later wins.
     */
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final JsonObject data;
    private final HttpServer server;

    /**
     * Reading the seed and binding the socket both throw IOException; it is rethrown unchecked so
     * callers need no throws clause.
     */
    public static FunServer start() {
        try {
            return new FunServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The port is the one the OS chose for the port-0 bind in the constructor.
     */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    /**
     * Seeding runs in order. times first turns relative times into absolute ones. Every user then
     * gets its default empty lists. Chat authors and inbox senders, stored as user ids, become
     * public profile copies. Routes are registered last, just before the socket opens. An id with
     * no matching user throws Fail out of the constructor.
     */
    private FunServer() throws IOException {
        data = new JsonParser().parse(new InputStreamReader(FunServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            times(e.getValue(), e.getKey());
        }
        for (JsonObject u : all("users")) {
            profile(u);
        }
        for (JsonObject post : all("chat")) {
            for (String k : new String[]{"authorProfile", "profileAnsweredTo"}) {
                if (post.has(k)) post.add(k, pub(one("users", "userId", post.get(k).getAsString())));
            }
        }
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("inbox").entrySet()) {
            for (JsonElement m : e.getValue().getAsJsonArray()) {
                m.getAsJsonObject().add("sender", pub(one("users", "userId", m.getAsJsonObject().get("sender").getAsString())));
            }
        }

        // Routes match on method plus path. Each "*" fills one segment, and p indexes count the
        // empty segment before the first slash.
        on("GET /tv-channels/", (x, p) -> data.get("providers"));
        on("GET /selfie-text", (x, p) -> data.get("selfieTexts"));
        on("GET /profiles/me", (x, p) -> me(x));
        on("GET /profiles/user/*", (x, p) -> one("users", "userId", p[3]));
        on("POST /profiles/add", (x, p) -> profiles(x, true));
        on("POST /profiles/delete", (x, p) -> profiles(x, false));
        // Removes the caller's user, every token mapped to that id and the caller's inbox. A later
        // request with the same token therefore makes a fresh user in user().
        on("DELETE /profiles/me", (x, p) -> {
            String id = id(me(x));
            drop(data.getAsJsonArray("users"), null, "userId", id);
            data.getAsJsonObject("tokens").entrySet().removeIf(e -> e.getValue().getAsString().equals(id));
            data.getAsJsonObject("inbox").remove(id);
            return null;
        });
        // Lists inbox messages strictly newer than the timestamp parameter, oldest first. Inbox
        // timestamps are in seconds (see times). A missing parameter gives 400 from query, and a
        // non-numeric one gives 500.
        on("GET /profiles/me/messages/", (x, p) -> {
            long since = Long.parseLong(query(x, "timestamp"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement m : inbox(me(x))) {
                if (m.getAsJsonObject().get("timestamp").getAsLong() > since) list.add(m.getAsJsonObject());
            }
            list.sort(Comparator.comparingLong(m -> m.get("timestamp").getAsLong()));
            return arr(list);
        });
        // The body is an array of objects with an id. Every inbox message with an equal id gets
        // read=true, and ids without a match are ignored. Ids compare as JSON elements, so the
        // number 5 does not match the string "5".
        on("POST /profiles/me/messages/read", (x, p) -> {
            JsonArray inbox = inbox(me(x));
            for (JsonElement id : body(x).getAsJsonArray()) {
                for (JsonElement m : inbox) {
                    if (m.getAsJsonObject().get("id").equals(id.getAsJsonObject().get("id"))) m.getAsJsonObject().addProperty("read", true);
                }
            }
            return new JsonPrimitive("ok");
        });
        // Passing from=0 keeps every block, so this returns the first size blocks of the channel
        // in start order, each expanded by block().
        on("GET /blocks/*", (x, p) -> blocks(p[2], 0, Integer.parseInt(query(x, "size"))));
        on("GET /blocks/*/*", (x, p) -> block(one("blocks", "channel", p[2], "id", p[3])));
        // Same listing, but only blocks whose end is after the current time. The Date header
        // carries the server's current time in HTTP date form.
        on("GET /schedule/*", (x, p) -> {
            x.getResponseHeaders().set("Date", httpDates.format(new Date()));
            return blocks(p[2], System.currentTimeMillis(), Integer.parseInt(query(x, "size")));
        });
        // The channel is p[3], because p[2] is the fixed "info" segment.
        on("GET /clips/info/*", (x, p) -> arr(all("clips", "channel", p[3])));
        on("GET /clips/info/*/*", (x, p) -> one("clips", "channel", p[3], "id", p[4]));
        on("GET /news/*", (x, p) -> one("news", "id", p[2]));
        // me runs first, so a missing token gives 401 before an unknown news id gives 404. The
        // body is then stored as a comment tagged with user, channel and newsId.
        on("POST /news/*/*/comment", (x, p) -> {
            JsonObject u = me(x);
            one("news", "id", p[3]);
            keep("comments", u, body(x).getAsJsonObject(), "channel", p[2], "newsId", p[3]);
            return null;
        });
        // Both topic kinds are wrapped in one object inside a one-element array.
        on("GET /topics/get/*", (x, p) -> {
            JsonObject w = new JsonObject();
            w.add("photoTopics", arr(all("topics", "channel", p[3], "type", "PHOTO")));
            w.add("videoTopics", arr(all("topics", "channel", p[3], "type", "VIDEO")));
            JsonArray list = new JsonArray();
            list.add(w);
            return list;
        });
        // Serves both the photo and video routes. The uppercased kind segment must equal the
        // topic's type, so posting to /topics/photo with a VIDEO topic id gives 404. Only the byte
        // size of the multipart file part is stored.
        Route upload = (x, p) -> {
            JsonObject u = me(x);
            one("topics", "id", p[3], "type", p[2].toUpperCase());
            keep("uploads", u, new JsonObject(), "topic", p[3], "subtopic", p[4], "kind", p[2]).addProperty("size", fileSize(x));
            return null;
        };
        on("POST /topics/photo/*/*", upload);
        on("POST /topics/video/*/*", upload);
        // The last segment is a time in seconds; chat() scales it to milliseconds.
        on("GET /chat/messages/*/*", (x, p) -> chat(p[3], Long.parseLong(p[4])));
        // Appends a post stamped with the server's current time and the caller's public profile.
        // The reply is the same listing as the GET route from the given time. profileAnsweredTo is
        // copied from the body as sent, without a lookup.
        on("POST /chat/message/*/*", (x, p) -> {
            JsonObject u = me(x);
            JsonObject b = body(x).getAsJsonObject();
            JsonObject post = new JsonObject();
            post.addProperty("channel", p[3]);
            post.add("authorProfile", pub(u));
            if (b.has("profileAnsweredTo")) post.add("profileAnsweredTo", b.get("profileAnsweredTo"));
            post.add("message", b.get("message"));
            post.addProperty("timestamp", dates.format(new Date()));
            data.getAsJsonArray("chat").add(post);
            return chat(p[3], Long.parseLong(p[4]));
        });
        // Inserting each FUNBOT post at the front reverses chat list order, and the list is then
        // cut to the count in p[4]. For example, bot posts A, B, C in list order with count 2 give
        // C, B.
        on("GET /chat/botMessages/*/*", (x, p) -> {
            List<JsonObject> bots = new ArrayList<>();
            for (JsonObject post : all("chat", "channel", p[3])) {
                if ("FUNBOT".equals(post.getAsJsonObject("authorProfile").get("userType").getAsString())) bots.add(0, post);
            }
            return arr(bots.subList(0, Math.min(bots.size(), Integer.parseInt(p[4]))));
        });
        // Poll and quiz answers are stored with no check beyond the caller's token and the
        // module's existence.
        on("POST /modules/poll/*/*", this::answer);
        on("POST /modules/quiz/*/*", this::answer);
        // freeVotes is the module's full allowance when the request has no Authorization header,
        // because user() then returns null.
        on("GET /modules/tv_chat/*/*", (x, p) -> {
            JsonObject m = module(p[3], p[4]);
            JsonObject info = new JsonObject();
            info.addProperty("freeVotes", freeVotes(user(x), m));
            info.add("password", m.get("password"));
            return info;
        });
        on("POST /modules/tv_chat/*/*", (x, p) -> {
            vote(x, p, "code");
            return null;
        });
        // POST stores a vote checked against the password field, then returns the ranking as seen
        // by the voter.
        on("GET /modules/chcesz_masz/*/*", (x, p) -> ranking(user(x), module(p[3], p[4])));
        on("POST /modules/chcesz_masz/*/*", (x, p) -> ranking(me(x), vote(x, p, "password")));
        // Uses the channel's first toplist that is active now. The copy drops the password and
        // replaces clip ids with each clip's id, artist, title and image URL. userInfo is added
        // whenever an Authorization header is present, since user() creates a user for an unknown
        // token.
        on("GET /toplist/*", (x, p) -> {
            JsonObject t = toplist(p[2], null);
            JsonObject out = copy(t);
            out.remove("password");
            JsonArray clips = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("clips")) {
                JsonObject c = one("clips", "channel", p[2], "id", id.getAsString());
                JsonObject indicator = new JsonObject();
                for (String k : new String[]{"id", "artist", "title"}) indicator.add(k, c.get(k));
                indicator.add("imageUrl", c.getAsJsonObject("image").get("imageUrl"));
                clips.add(indicator);
            }
            out.add("clips", clips);
            JsonObject u = user(x);
            if (u != null) out.add("userInfo", userInfo(t, u));
            return out;
        });
        // A non-empty password must equal the list's and makes the vote worth promoVoteValue;
        // without one the vote is worth 1. The password is removed before storing. A wrong
        // password gives 412, and 403 comes when votesLeft is 0 or less.
        on("POST /toplist/*/*/*", (x, p) -> {
            JsonObject u = me(x);
            JsonObject t = toplist(p[2], p[3]);
            JsonObject b = body(x).getAsJsonObject();
            JsonElement code = b.remove("password");
            boolean coded = code != null && !code.getAsString().isEmpty();
            if (coded && !code.equals(t.get("password"))) throw new Fail(412, null);
            if (userInfo(t, u).get("votesLeft").getAsInt() <= 0) throw new Fail(403, null);
            b.add("value", coded ? t.get("promoVoteValue") : new JsonPrimitive(1));
            keep("toplistVotes", u, b, "listId", p[3], "clip_id", p[4]);
            JsonObject out = new JsonObject();
            out.add("userInfo", userInfo(t, u));
            return out;
        });

        // Port 0 lets the OS choose a free port, which url() reports; the single "/" context sends
        // every path to handle.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void on(String route, Route handler) {
        routes.put(route, handler);
    }

    /**
     * The limit -1 keeps a trailing empty segment, so /tv-channels/ splits into three parts and
     * matches only a pattern that also ends in a slash.
     */
    private void handle(HttpExchange x) throws IOException {
        String[] p = x.getRequestURI().getPath().split("/", -1);
        int code = 200;
        JsonElement out = null;
        // Matching and running the handler share one lock, since handlers change the shared data
        // and use the SimpleDateFormat fields. The response is written after the lock is released.
        synchronized (this) {
            try {
                Route route = null;
                for (Map.Entry<String, Route> r : routes.entrySet()) {
                    String[] k = r.getKey().split(" ");
                    String[] q = k[1].split("/", -1);
                    boolean ok = k[0].equals(x.getRequestMethod()) && q.length == p.length;
                    for (int i = 0; ok && i < q.length; i++) ok = q[i].equals("*") || q[i].equals(p[i]);
                    if (ok) route = r.getValue();
                }
                // No pattern fits the method and segment count, so the request ends as a 404 with
                // an empty body.
                if (route == null) throw new Fail(404, null);
                out = route.run(x, p);
                if (out == null) code = 204;
            } catch (Fail f) {
                code = f.code;
                out = f.body;
            } catch (RuntimeException e) {
                code = 500;
                out = new JsonPrimitive(e.toString());
            }
        }
        byte[] bytes = out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // With HttpServer, length -1 means no body. This covers 204 and every Fail without a body.
        x.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    /**
     * The body is a one-key object. The key names the kind of change and the value holds its
     * fields; add is true for the add route and false for the delete route. A key not handled
     * below gives 400.
     */
    private JsonElement profiles(HttpExchange x, boolean add) throws IOException {
        JsonObject u = me(x);
        Map.Entry<String, JsonElement> e = body(x).getAsJsonObject().entrySet().iterator().next();
        JsonObject b = e.getValue().getAsJsonObject();
        switch (e.getKey()) {
            case "DeviceToken":
                // The token is first removed from all users' entries, so it belongs to at most one
                // user. Delete stops after that removal.
                drop(data.getAsJsonArray("deviceTokens"), null, "deviceToken", b.get("deviceToken").getAsString());
                if (add) keep("deviceTokens", u, b);
                return null;
            case "Dedicate":
                keep("dedications", u, b);
                return null;
            case "contactData":
                // agreements move from the body to the user and reference is dropped. The rest of
                // the body replaces contactData as a whole.
                if (b.has("agreements")) u.add("agreements", b.remove("agreements"));
                b.remove("reference");
                u.add("contactData", b);
                return u;
            case "Observed": {
                String channel = b.get("channel").getAsString();
                String id = b.get("observedObjectId").getAsString();
                String type = b.get("type").getAsString();
                boolean clip = type.equals("CLIP");
                // The target is resolved first, so an unknown clip or block gives 404 before
                // anything changes. Blocks are expanded with clips and news.
                JsonObject o = clip ? one("clips", "channel", channel, "id", id) : block(one("blocks", "channel", channel, "id", id));
                // Any earlier entry for the same channel and id is removed, so observing twice
                // stores one entry. drop skips entries of the other type, because they lack this
                // key.
                drop(u.getAsJsonArray("observed"), clip ? "clip" : "tvBlock", "channel", channel, "id", id);
                if (add) {
                    JsonObject container = new JsonObject();
                    container.addProperty("type", type);
                    // A detached copy is stored, so later changes to the seed object do not show
                    // in the observed list.
                    JsonObject observed = copy(o);
                    container.add(clip ? "clip" : "tvBlock", observed);
                    u.getAsJsonArray("observed").add(container);
                }
                return u;
            }
            case "Like": {
                String channel = b.get("channel").getAsString();
                String id = b.get("like_id").getAsString();
                JsonObject c = one("clips", "channel", channel, "id", id);
                // drop reports whether the clip was already liked. The like count changes only
                // when that state flips: liking twice adds 1 once, and unliking a clip that was
                // not liked subtracts nothing.
                boolean liked = drop(u.getAsJsonArray("likedClips"), null, "channel", channel, "id", id);
                drop(u.getAsJsonArray("lastLikedClips"), null, "channel", channel, "id", id);
                if (add != liked) c.addProperty("likes", c.get("likes").getAsInt() + (add ? 1 : -1));
                if (add) {
                    // The copies are taken after the count changes, so they carry the new likes.
                    // The clip also goes to the front of lastLikedClips.
                    u.getAsJsonArray("likedClips").add(copy(c));
                    JsonArray last = new JsonArray();
                    last.add(copy(c));
                    last.addAll(u.getAsJsonArray("lastLikedClips"));
                    u.add("lastLikedClips", last);
                }
                return u;
            }
        }
        throw new Fail(400, null);
    }

    private JsonElement answer(HttpExchange x, String[] p) throws IOException {
        JsonObject u = me(x);
        module(p[3], p[4]);
        keep("answers", u, body(x).getAsJsonObject(), "channel", p[3], "moduleId", p[4]);
        return null;
    }

    /**
     * The module's password must equal the codeKey field, which is removed from the body before
     * storing. A missing field gives null, which never equals a present password. The module is
     * returned so the chcesz_masz route can rank it.
     */
    private JsonObject vote(HttpExchange x, String[] p, String codeKey) throws IOException {
        JsonObject u = me(x);
        JsonObject m = module(p[3], p[4]);
        JsonObject b = body(x).getAsJsonObject();
        if (!m.get("password").equals(b.remove(codeKey))) throw new Fail(412, null);
        if (freeVotes(u, m) <= 0) throw new Fail(403, null);
        keep("answers", u, b, "channel", p[3], "moduleId", p[4]);
        return m;
    }

    /**
     * The allowance minus the caller's stored answers for this module id; for example, freeVotes 3
     * with two answers gives 1. Answers match on module id only, not on channel.
     */
    private int freeVotes(JsonObject u, JsonObject m) {
        return m.get("freeVotes").getAsInt() - (u == null ? 0 : all("answers", "userId", id(u), "moduleId", id(m)).size());
    }

    /**
     * Songs sort by descending count of all users' answers for each song id, using the negated
     * count as key. List.sort is stable, so ties keep songsList order.
     */
    private JsonObject ranking(JsonObject u, JsonObject m) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement s : m.getAsJsonArray("songsList")) songs.add(s.getAsJsonObject());
        songs.sort(Comparator.comparingInt(s -> -all("answers", "moduleId", id(m), "songId", id(s)).size()));
        JsonObject r = new JsonObject();
        r.add("password", m.get("password"));
        r.addProperty("freeVotes", freeVotes(u, m));
        r.add("songsList", arr(songs));
        return r;
    }

    /**
     * Searches the modules of every block on the channel and returns the live module object, not a
     * copy. The first module with the id wins, and none gives 404.
     */
    private JsonObject module(String channel, String id) {
        for (JsonObject b : all("blocks", "channel", channel)) {
            for (JsonElement m : b.getAsJsonArray("modules")) {
                if (id(m.getAsJsonObject()).equals(id)) return m.getAsJsonObject();
            }
        }
        throw new Fail(404, null);
    }

    /**
     * times stores toplist start and stop in microseconds, so the current time is scaled the same
     * way. A list is active from start inclusive to stop exclusive. With a null id the first
     * active list is used; if none is active, the seed's toplistError is sent with a 404.
     */
    private JsonObject toplist(String channel, String id) {
        long now = System.currentTimeMillis() * 1000;
        for (JsonObject t : all("toplists", "channel", channel)) {
            if ((id == null || id(t).equals(id)) && t.get("start").getAsLong() <= now && now < t.get("stop").getAsLong()) return t;
        }
        throw new Fail(404, data.get("toplistError"));
    }

    /**
     * votesLeft counts stored votes, not their value; for example, maxVotes 5 and two votes of any
     * value leave 3.
     */
    private JsonObject userInfo(JsonObject t, JsonObject u) {
        JsonArray votes = new JsonArray();
        for (JsonObject v : all("toplistVotes", "userId", id(u), "listId", id(t))) {
            JsonObject clip = new JsonObject();
            clip.add("clip_id", v.get("clip_id"));
            votes.add(clip);
        }
        JsonObject info = new JsonObject();
        info.add("maxVotes", t.get("maxVotes"));
        info.addProperty("votesLeft", t.get("maxVotes").getAsInt() - votes.size());
        info.add("votes", votes);
        return info;
    }

    /**
     * Blocks are sorted by start and kept while their end, in milliseconds, is after from, up to
     * size items; a size of 0 gives an empty array.
     */
    private JsonArray blocks(String channel, long from, int size) {
        List<JsonObject> list = all("blocks", "channel", channel);
        list.sort(Comparator.comparingLong(b -> time(b, "start")));
        JsonArray out = new JsonArray();
        for (JsonObject b : list) {
            if (time(b, "end") > from && out.size() < size) out.add(block(b));
        }
        return out;
    }

    /**
     * Works on a copy, so expansion never changes stored blocks. Content items with ClipId gain
     * the clip as Clip, and news ids become news objects. A missing clip or news item gives 404.
     */
    private JsonObject block(JsonObject b) {
        JsonObject out = copy(b);
        String channel = b.get("channel").getAsString();
        for (JsonElement item : out.getAsJsonArray("content")) {
            JsonObject i = item.getAsJsonObject();
            if (i.has("ClipId")) i.add("Clip", one("clips", "channel", channel, "id", i.get("ClipId").getAsString()));
        }
        JsonArray news = new JsonArray();
        for (JsonElement id : b.getAsJsonArray("news")) news.add(one("news", "id", id.getAsString()));
        out.add("news", news);
        return out;
    }

    /**
     * since is in seconds and post times in milliseconds, hence the factor 1000. Posts stamped
     * exactly at that second are included.
     */
    private JsonArray chat(String channel, long since) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : all("chat", "channel", channel)) {
            if (time(post, "timestamp") >= since * 1000) posts.add(post);
        }
        return arr(posts);
    }

    /**
     * A user with no inbox yet gets an empty one stored on first use.
     */
    private JsonArray inbox(JsonObject u) {
        JsonObject inbox = data.getAsJsonObject("inbox");
        if (!inbox.has(id(u))) inbox.add(id(u), new JsonArray());
        return inbox.getAsJsonArray(id(u));
    }

    private JsonObject me(HttpExchange x) {
        JsonObject u = user(x);
        if (u == null) throw new Fail(401, null);
        return u;
    }

    /**
     * Any unknown Authorization value creates a NORMAL user named Widz with a random id and maps
     * the token to it. null is returned only when the header is absent.
     */
    private JsonObject user(HttpExchange x) {
        String token = x.getRequestHeaders().getFirst("Authorization");
        if (token == null) return null;
        JsonObject tokens = data.getAsJsonObject("tokens");
        if (!tokens.has(token)) {
            JsonObject u = new JsonObject();
            u.addProperty("userId", UUID.randomUUID().toString());
            u.addProperty("name", "Widz");
            u.addProperty("surname", "");
            u.addProperty("userType", "NORMAL");
            data.getAsJsonArray("users").add(profile(u));
            tokens.add(token, u.get("userId"));
        }
        return one("users", "userId", tokens.get(token).getAsString());
    }

    /**
     * Fills missing list fields and contactData in place and returns the same object, so it can be
     * used inline.
     */
    private static JsonObject profile(JsonObject u) {
        for (String k : new String[]{"observed", "likedClips", "lastLikedClips", "achievements", "agreements"}) {
            if (!u.has(k)) u.add(k, new JsonArray());
        }
        if (!u.has("contactData")) u.add("contactData", new JsonObject());
        return u;
    }

    /**
     * Copies only the listed public fields that are present.
     */
    private static JsonObject pub(JsonObject u) {
        JsonObject out = new JsonObject();
        for (String k : new String[]{"userId", "name", "surname", "userType", "imageUrl"}) {
            if (u.has(k)) out.add(k, u.get(k));
        }
        return out;
    }

    /**
     * Stamps the record with the user's id and the kv pairs, given as key then value, and appends
     * it to the named list. The record is returned so callers can add fields, as the upload route
     * does with size.
     */
    private JsonObject keep(String list, JsonObject u, JsonObject record, String... kv) {
        record.add("userId", u.get("userId"));
        for (int i = 0; i < kv.length; i += 2) record.addProperty(kv[i], kv[i + 1]);
        data.getAsJsonArray(list).add(record);
        return record;
    }

    /**
     * Filters the named list by string equality on each kv pair; with no pairs every element
     * matches. The live stored objects are returned.
     */
    private List<JsonObject> all(String list, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (is(e.getAsJsonObject(), kv)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject one(String list, String... kv) {
        List<JsonObject> found = all(list, kv);
        if (found.isEmpty()) throw new Fail(404, null);
        return found.get(0);
    }

    /**
     * Removes every element whose object, or its key sub-object when key is given, matches kv, and
     * reports whether any was removed. is() rejects a null sub-object, so elements without that
     * key stay.
     */
    private static boolean drop(JsonArray array, String key, String... kv) {
        boolean dropped = false;
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            JsonObject o = it.next().getAsJsonObject();
            if (is(key == null ? o : o.getAsJsonObject(key), kv)) {
                it.remove();
                dropped = true;
            }
        }
        return dropped;
    }

    /**
     * Fields compare as strings, so the number 5 matches "5"; a missing field or a JSON null fails
     * the match.
     */
    private static boolean is(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (o == null || !o.has(kv[i]) || o.get(kv[i]).isJsonNull() || !o.get(kv[i]).getAsString().equals(kv[i + 1])) return false;
        }
        return true;
    }

    /**
     * userId is preferred over id, so users and other records share one accessor.
     */
    private static String id(JsonObject o) {
        return o.get(o.has("userId") ? "userId" : "id").getAsString();
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /**
     * Makes a deep copy by writing the object out and parsing it again.
     */
    private static JsonObject copy(JsonObject o) {
        return new JsonParser().parse(o.toString()).getAsJsonObject();
    }

    private static JsonElement body(HttpExchange x) {
        return new JsonParser().parse(new InputStreamReader(x.getRequestBody(), StandardCharsets.UTF_8));
    }

    /**
     * Returns the raw, undecoded value of the first parameter with exactly this name. With no
     * query string, String.valueOf gives "null", which matches no name, so the result is 400.
     */
    private static String query(HttpExchange x, String name) {
        for (String kv : String.valueOf(x.getRequestURI().getRawQuery()).split("&")) {
            if (kv.startsWith(name + "=")) return kv.substring(name.length() + 1);
        }
        throw new Fail(400, null);
    }

    /**
     * The body is read as ISO-8859-1, so each byte becomes one char and indexes equal byte
     * offsets. The file content starts after the blank line following the name="file" header and
     * ends at the next CRLF, two dashes and boundary, so the difference is the file's length in
     * bytes. A body with no file part gives 400.
     */
    private static int fileSize(HttpExchange x) throws IOException {
        String type = x.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = x.getRequestBody();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        if (part < 0) throw new Fail(400, null);
        int start = body.indexOf("\r\n\r\n", part) + 4;
        return body.indexOf(boundary, start) - start;
    }

    /**
     * Walks the seed and rewrites numeric TIME_KEYS values as minutes after start. top, the seed's
     * top-level key, picks the unit: toplists get microseconds, inbox timestamps get seconds, and
     * all others get dates strings. For example, 1.5 becomes started plus 90000 ms, and in
     * toplists that value times 1000. Other values are walked in turn.
     */
    private void times(JsonElement e, String top) {
        if (e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) times(i, top);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                JsonElement v = f.getValue();
                if (TIME_KEYS.contains(f.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    long t = started + (long) (v.getAsDouble() * 60000);
                    f.setValue(top.equals("toplists") ? new JsonPrimitive(t * 1000)
                            : top.equals("inbox") && f.getKey().equals("timestamp") ? new JsonPrimitive(t / 1000)
                            : new JsonPrimitive(dates.format(new Date(t))));
                } else {
                    times(v, top);
                }
            }
        }
    }

    /**
     * Turns a stored dates string into epoch milliseconds. An unparsable value becomes an
     * IllegalStateException, which handle answers with 500.
     */
    private long time(JsonObject o, String key) {
        try {
            return dates.parse(o.get(key).getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Locale.US keeps day and month names in English whatever the default locale, and UTC makes
     * the output the same on every machine.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }
}
