/*
 * Stands in for the app's backend API server (the HTTP endpoints that com.dalsatia.service calls),
 * which can't be had. A plain JSON store on a loopback port, seeded from stubs/server-data/*.json:
 * it keeps what the app sends (create, read, list with filters, update, delete); sign-in accepts the
 * users it holds and hands out bearer tokens that it checks. Under /api/v1.0/ it also stands in for
 * Stream's feeds server, which the Stream SDK reads the feed, reactions and notifications from
 * (region "Stream feeds"). The mails the backend sends (password reset, e-mail validation, receipts) go to a
 * mail stand-in that prints them; the other files of the seed folder (the clubs' pictures) are
 * served as they are. Media uploads: it signs them (GET /v1/media/<user>/signature) and stands in
 * for Cloudinary's upload API (POST /v1_1/<cloud>/<type>/upload), keeping and serving the files.
 * See stubs/SERVER.md.
 */
package com.gardator.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {

    /**
     * Paths the services use for a collection kept under another name; {x} moves a segment into the
     * query; @key stands for the item whose key holds the value sent under it (joining a group by
     * its code adds the sender to its members). A third entry names a query parameter that there
     * says who asks rather than filters.
     */
    private static final String[][] ALIASES = {
            {"social/users", "users"},
            {"leagues/matches", "matches"},
            {"matches_wizard", "matches", "user_id"},
            {"matches_promoted", "matches"},
            {"match_recommendations", "matches", "user_id"},
            {"matches/by_created_at/{created_since}", "matches", "created_since"},
            {"feeds/{feed_slug}/{feed_owner}/activities", "posts"},
            {"tenants/{tenant_id}/players", "users"},
            {"groups/joining_code/validate", "groups/@joining_code/members"},
            {"activities/my_activities", "activities"},
            {"leagues/{league_id}/matches/details", "matches"},
            {"places/autocomplete_location", "places"},
    };
    /** Collections whose nested writes answer the part written; the others answer the whole item (a match). */
    private static final List<String> ANSWER_PART = Arrays.asList("profiles");
    /**
     * Query parameters that filter on other fields (any of them): a match's status is its game or
     * results status; a player's user id is the user_id of the players (of a match, a class); a
     * match's local start day is the day of its start date (a slot proposal's, of its slot's start); a list of user or match ids is of their user_id or match_id;
     * a club is also where an activity takes place (location_info.id, a path into the item).
     */
    private static final Map<String, String> PARAMETER_FIELDS = Map.of("match_status", "game_status|results_status",
            "player_user_id", "user_id", "for_local_start_day", "start_date|slot.start", "user_ids", "user_id", "match_ids", "match_id",
            "tenant_id", "tenant_id|location_info.id");
    /** Keys that are stored but never sent back. */
    private static final List<String> SECRET_KEYS = Arrays.asList("password", "reset_token", "validate_token", "facebook_token", "google_token");
    private static final long TOKEN_LIFETIME_MS = 3600_000L;
    private static final Pattern BOUND = Pattern.compile("^(from|min|after|to|max|before)_(.+)$");

    private final HttpServer server;
    /** The seed folder; its other files (images/) are served as they are. */
    private final File dataDir;
    /** The mails the backend would send, as the mail stand-in printed them. */
    private final List<String> mails = new ArrayList<>();
    /** Collections (a JSON array of items), and single documents (a JSON object) such as the configuration. */
    private final Map<String, Object> collections = new LinkedHashMap<>();
    private final JSONObject defaults;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    private record Session(String userId, long expiresAt) {}

    /** The server started last: the Realtime Database stand-in (FirebaseDatabase.kt) holds its chats as threads. */
    private static volatile StandInServer latest;
    /** Told the chats whenever a request changes them, as the backend writes its chats to the Realtime Database. */
    public static volatile java.util.function.Consumer<String> chatsWritten = chats -> {};

    private static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** java -cp <android-all jar>:app/target/classes com.gardator.server.StandInServer [port] [data dir] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = args.length > 1 ? new File(args[1]) : dataDir();
        StandInServer server = start(port, data);
        System.out.println("Server stand-in on " + server.baseUrl() + " (data: " + data + ")");
    }

    /** Starts on the given loopback port (0 takes a free one), seeded from the data folder. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer server = new StandInServer(port, dataDir);
        server.server.start();
        latest = server;
        return server;
    }

    /** The chats of the server started last (the seed's chats.json before one starts); null if there are none. */
    public static String chats() throws IOException {
        StandInServer server = latest;
        if (server == null) return seed("chats.json");
        synchronized (server) {
            return server.collections.containsKey("chats") ? server.collections.get("chats").toString() : null;
        }
    }

    /** The seed folder: system property gardator.server.data, else stubs/server-data from here or the parent folder. */
    public static File dataDir() {
        String property = System.getProperty("gardator.server.data");
        if (property != null) return new File(property);
        File here = new File("stubs/server-data");
        return here.isDirectory() ? here : new File("../stubs/server-data");
    }

    private StandInServer(int port, File dataDir) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.dataDir = dataDir;
        JSONObject templates = new JSONObject();
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("No seed data in " + dataDir);
        for (File file : files) {
            String name = file.getName().substring(0, file.getName().length() - 5);
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            // Defaults keep their placeholders until an item is made from them.
            if (name.equals("_defaults")) templates = object(text);
            else collections.put(name.replace('.', '/'), parse(resolveDates(text).replace("{{server}}", baseUrl())));
        }
        defaults = templates;
        server.createContext("/", this::handle);
    }

    /** A seed file of the data folder with its dates resolved ({{day+1 18:00}}), for the stand-ins that read it too; null if there is none. */
    public static String seed(String name) throws IOException {
        File file = new File(dataDir(), name);
        return file.isFile() ? resolveDates(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The mails sent so far (to, subject and text with its link), oldest first. */
    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    /**
     * Stands in for the mail service the backend sends through: the mail is printed on this
     * server's output (and kept for mails()) instead of being delivered.
     */
    private void mail(String to, String subject, String text) {
        String mail = "To: " + to + "\nSubject: " + subject + "\n\n" + text;
        mails.add(mail);
        System.out.println("[mail stand-in]\n" + mail + "\n");
    }

    /** A link of the app's own scheme (gardator://, else the system property gardator.appScheme), which the app opens at the path. */
    private static String appLink(String path, String... query) {
        StringBuilder link = new StringBuilder(System.getProperty("gardator.appScheme", "gardator") + ":/" + path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            link.append(i == 0 ? '?' : '&').append(query[i]).append('=').append(java.net.URLEncoder.encode(query[i + 1], StandardCharsets.UTF_8));
        }
        return link.toString();
    }

    // region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        if (serveFile(exchange) || mediaFile(exchange)) return;
        int code = 200;
        Object answer;
        Map<String, String> headers = new HashMap<>();
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String bodyText = new String(raw, StandardCharsets.UTF_8);
            Object body = parseBody(bodyText, exchange.getRequestHeaders().getFirst("Content-Type"));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            synchronized (this) {
                if (body instanceof JSONObject sent) keepFileParts(sent, raw, exchange.getRequestHeaders().getFirst("Content-Type"));
                answer = exchange.getRequestURI().getPath().startsWith("/v1_1/") && method.equals("POST")
                        ? mediaUpload(exchange.getRequestURI().getPath(), raw, exchange.getRequestHeaders().getFirst("Content-Type"))
                        : route(method, exchange.getRequestURI().getPath(), query, body, auth, headers);
                if (!method.equals("GET") && exchange.getRequestURI().getPath().matches("/v\\d+/chats(/.*)?")
                        && collections.get("chats") instanceof JSONArray chats) chatsWritten.accept(chats.toString());
            }
            if ("POST".equals(method) && answer != null && !headers.containsKey("total")) code = 201;
        } catch (HttpError e) {
            code = e.code;
            answer = message(String.valueOf(e.code), e.getMessage());
        } catch (Exception e) {
            code = 400;
            answer = message("400", String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer == null ? new byte[0] : publicCopy(answer).toString().getBytes(StandardCharsets.UTF_8);
        headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A GET of a file the data folder holds beside the seed JSON (a club's picture under images/) answers the file. */
    private boolean serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path).getCanonicalFile();
        if (!exchange.getRequestMethod().equalsIgnoreCase("GET") || path.endsWith(".json") || !file.isFile()
                || !file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
            return false;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = file.getName().endsWith(".png") ? "image/png" : Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    /** A file part of a multipart body (a group's picture) is kept as a file and its field holds the file's address. */
    private void keepFileParts(JSONObject sent, byte[] raw, String contentType) {
        if (contentType == null || !contentType.startsWith("multipart/") || !contentType.contains("boundary=")) return;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            Matcher file = Pattern.compile("filename=\"([^\"]+)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find() || !file.find()) continue;
            String key = "media/" + newId() + "/" + file.group(1);
            mediaFiles.put(key, part.substring(split + 4).replaceAll("\r\n$", "").getBytes(StandardCharsets.ISO_8859_1));
            set(sent, name.group(1), baseUrl() + "/media/files/" + key);
        }
    }

    private static Object parseBody(String text, String contentType) {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return new JSONObject();
        if (contentType != null && contentType.startsWith("multipart/") && contentType.contains("boundary=")) {
            // The JSON parts are merged into one object; a file part is kept as its file name (keepFileParts keeps its bytes).
            JSONObject merged = new JSONObject();
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4).replaceAll("\r\n$", "").trim();
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]+)\"").matcher(head);
                if (file.find() && name.find()) set(merged, name.group(1), file.group(1));
                else if (content.startsWith("{")) merge(merged, object(content));
                else if (name.find()) set(merged, name.group(1), content);
            }
            return merged;
        }
        if (trimmed.startsWith("[")) return array(trimmed);
        if (trimmed.startsWith("{")) return object(trimmed);
        JSONObject form = new JSONObject();
        parseForm(trimmed).forEach((k, v) -> set(form, k, v));
        return form;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    // endregion

    // region Routing

    private Object route(String method, String rawPath, Map<String, String> query, Object body, String auth,
                         Map<String, String> headers) throws HttpError {
        List<String> segments = new ArrayList<>();
        for (String s : rawPath.split("/")) if (!s.isEmpty()) segments.add(s);
        if (!segments.isEmpty() && segments.get(0).matches("v\\d+")) segments.remove(0);
        // A last segment "by_organizer" says who acts on a list (an activity's players), not a part of it.
        if (!segments.isEmpty() && segments.get(segments.size() - 1).equals("by_organizer")) segments.remove(segments.size() - 1);
        String path = String.join("/", segments);

        if (path.startsWith("auth/")) return authRoute(path, body);
        if (path.startsWith("api/v1.0/")) return streamRoute(method, segments.subList(2, segments.size()), query, auth);
        if (method.equals("GET") && (path.startsWith("maps/maps/api/") || path.startsWith("places/v1/places/"))) return google(path, query);

        String userId = currentUser(auth);
        if (method.equals("GET") && path.equals("social/users/me") && userId != null) {
            // The user, with the token for the Stream feeds (streamRoute).
            JSONArray users = (JSONArray) collections.get("users");
            return set(object(users.optJSONObject(indexOf(users, userId, "user_id")).toString()), "token", streamToken(userId));
        }
        if (userId == null && !method.equals("GET")) throw new HttpError(401, "Sign-in needed");
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).equals("me")) {
                if (userId == null) throw new HttpError(401, "Sign-in needed");
                segments.set(i, userId);
            }
        }
        if (userId != null) {
            query.replaceAll((k, v) -> v.equals("me") ? userId : v);
            replaceMe(body, userId);
        }
        if (method.equals("GET") && segments.size() == 3 && segments.get(0).equals("media") && segments.get(2).equals("signature")) {
            return mediaSignature(segments.get(1), query, userId);
        }
        if (method.equals("GET") && segments.size() == 4 && segments.get(0).equals("social") && segments.get(3).equals("stats")) {
            return socialStats(segments.get(2), userId);
        }
        if (method.equals("GET") && path.equals("matches_summary/results")) return resultsSummary(query.getOrDefault("player_user_id", userId), query.get("sport_id"));
        if (method.equals("GET") && segments.size() == 4 && segments.get(0).equals("social") && segments.get(3).equals("followers")) {
            return followersOf(segments.get(2));
        }
        if (method.equals("GET") && segments.size() == 4 && segments.get(0).equals("social") && segments.get(3).equals("block")) {
            // The users a user blocks (their "block" list holds the ids), as the users are read.
            JSONArray users = usersSeenBy(segments.get(2), false, true), blocked = new JSONArray();
            for (int i = 0; i < users.length(); i++) if (users.optJSONObject(i).optBoolean("blocking")) blocked.put(users.opt(i));
            return listAnswer(blocked, query, "users", headers);
        }
        if (method.equals("GET") && segments.size() == 3 && segments.get(0).equals("groups") && segments.get(2).equals("members")) {
            // A group's members, each followed or not as the asker's follow list holds them now.
            JSONArray groups = (JSONArray) collections.getOrDefault("groups", new JSONArray());
            int at = indexOf(groups, segments.get(1), "group_id");
            if (at < 0) throw new HttpError(404, "Not found: " + path);
            List<String> followed = followedBy(query.containsKey("requester_user_id") ? query.remove("requester_user_id") : userId);
            JSONArray members = new JSONArray();
            JSONArray held = groups.optJSONObject(at).optJSONArray("members");
            for (int i = 0; held != null && i < held.length(); i++) {
                members.put(set(object(held.optJSONObject(i).toString()), "following", followed.contains(held.optJSONObject(i).optString("user_id"))));
            }
            return listAnswer(members, query, null, headers);
        }
        // A lookup of users by their ids that names none (an edited match without players) finds none.
        if (method.equals("GET") && path.equals("users") && "".equals(query.get("user_id"))) return listAnswer(new JSONArray(), query, "users", headers);
        if (method.equals("GET") && path.equals("availability") && (query.containsKey("local_start_min") || query.containsKey("local_start_max"))) {
            return listAnswer(slotsStarting(query.remove("local_start_min"), query.remove("local_start_max")), query, "availability", headers);
        }
        if (method.equals("GET") && path.startsWith("statistics/players/") && segments.size() == 4) {
            return PlayerStatistics.of(segments.get(2), segments.get(3), (JSONArray) collections.get("matches"), (JSONArray) collections.get("levels"));
        }
        if (method.equals("GET") && path.startsWith("statistics/players/top_performers_stats/") && segments.size() == 5) {
            JSONObject top = PlayerStatistics.topPerformers(Double.parseDouble(segments.get(3)), segments.get(4),
                    (JSONArray) collections.get("matches"), (JSONArray) collections.get("levels"));
            if (top == null) throw new HttpError(404, "No players at level " + segments.get(3));
            return top;
        }
        if (method.equals("GET") && path.equals("social/users") && query.containsKey("requester_user_id")) {
            return listAnswer(usersSeenBy(query.remove("requester_user_id"), !query.containsKey("user_ids"),
                    "false".equals(query.remove("exclude_followed"))), query, "users", headers);
        }
        if (method.equals("GET") && path.equals("notifications/settings") && query.containsKey("day_at")) {
            return listAnswer(settingsOfDay(query.remove("day_at"), query.get("tenant_id")), query, "notifications/settings", headers);
        }
        if (method.equals("GET") && path.equals("categories") && query.containsKey("user_id")) {
            // A user's memberships: the categories whose membership product the user holds an active subscription to.
            String member = query.remove("user_id");
            List<Object> held = storedItems("membership_subscriptions").stream()
                    .filter(s -> same(s.opt("user_id"), member) && "active".equals(s.optString("status"))).map(s -> s.opt("membership_product_id")).toList();
            JSONArray categories = new JSONArray();
            if (collections.get("categories") instanceof JSONArray stored) for (int i = 0; i < stored.length(); i++) {
                if (deepValues(stored.opt(i), "membership_details.membership_product_id").stream().anyMatch(held::contains)) categories.put(stored.opt(i));
            }
            return listAnswer(categories, query, "categories", headers);
        }
        if (method.equals("GET") && path.equals("availability/coaches/status")) return coachesStatus(query);
        if (method.equals("GET") && segments.size() == 3 && segments.get(0).equals("courses") && segments.get(2).equals("preview_registration_bills")) {
            return previewBills(segments.get(1));
        }
        // A redeemed code gives the user its vouchers and credits its wallet recharges; the redemption is then kept as any POST.
        if (method.equals("POST") && segments.size() == 3 && segments.get(0).equals("codes") && segments.get(2).equals("redemptions")) {
            redeemCode(segments.get(1), userId);
        }
        // A picture sent as its bytes (base64: a new avatar) is kept as a file and stored as its address.
        if (body instanceof JSONObject sent && sent.opt("picture") instanceof String picture && picture.matches("[A-Za-z0-9+/]{16,}=*")) {
            String key = "media/" + userId + "/" + newId() + ".jpg";
            mediaFiles.put(key, java.util.Base64.getDecoder().decode(picture));
            set(sent, "picture", baseUrl() + "/media/files/" + key);
        }
        if (method.equals("POST") && path.equals("prices/products") && body instanceof JSONObject sent) return productPrices(sent);
        if (method.equals("GET") && path.equals("relations/suggested_players")) {
            // Who asks, for what and from where ranks the list; name and paging then apply.
            String asker = query.getOrDefault("user_id", userId);
            String type = query.getOrDefault("suggestion_type", "PLAY");
            query.keySet().removeAll(List.of("user_id", "suggestion_type", "coordinate"));
            return listAnswer(suggestedPlayers(asker, type), query, "users", headers);
        }
        if (segments.size() == 3 && segments.get(0).equals("users") && segments.get(2).equals("email_validations")
                && body instanceof JSONObject sent) {
            return emailValidation(method, segments.get(1), sent);
        }
        if (method.equals("POST") && segments.size() == 3 && segments.get(0).equals("tenants") && segments.get(2).equals("users")
                && body instanceof JSONObject sent) {
            return linkTenant(segments.get(1), userId, sent);
        }
        if (method.equals("GET") && segments.size() == 3 && segments.get(0).equals("tenants") && segments.get(2).equals("users")) {
            return listAnswer(tenantUsers(segments.get(1), userId), query, "users", headers);
        }
        if (method.equals("DELETE") && segments.size() == 4 && segments.get(0).equals("users") && segments.get(2).equals("tenants")) {
            return unlinkTenant(segments.get(3), segments.get(1));
        }
        // A payment's receipt (GET) and its mailing to the payer (POST .../emails).
        if (method.equals("GET") && path.equals("player_receipts") || method.equals("POST") && path.equals("player_receipts/emails")) {
            return receipt(query, path.endsWith("/emails"));
        }
        Map<String, String> captured = new HashMap<>();
        segments = applyAliases(segments, captured);
        for (int i = 1; i < segments.size(); i++) {
            if (segments.get(i).startsWith("@")) segments.set(i, itemIdWith(segments.get(0), segments.get(i).substring(1), query, body));
        }
        query.keySet().removeAll(captured.keySet());
        query.putAll(captured);
        query.values().removeIf(String::isEmpty);
        if (body instanceof JSONObject sent) captured.forEach((k, v) -> { if (!sent.has(k) && !v.isEmpty()) set(sent, k, v); });

        // A league match's reschedule: the club's free slots, and the requests the other team answers.
        if (path.startsWith("leagues/matches/") && segments.size() >= 3 && segments.get(0).equals("matches")) {
            Object answer = reschedule(method, segments.get(1), segments.subList(2, segments.size()), body, userId);
            if (answer != null) return answer;
        }
        // Leaving a class: the player's registration goes, answered by the class.
        if (method.equals("DELETE") && segments.size() == 4 && segments.get(0).equals("classes") && segments.get(2).equals("players")) {
            JSONArray classes = (JSONArray) collections.get("classes");
            JSONObject academyClass = classes.optJSONObject(indexOf(classes, segments.get(1), "academy_class_id"));
            JSONObject info = academyClass == null ? null : academyClass.optJSONObject("registration_info");
            JSONArray registrations = info == null ? null : info.optJSONArray("registrations");
            for (int i = 0; registrations != null && i < registrations.length(); i++) {
                JSONObject player = registrations.optJSONObject(i).optJSONObject("player");
                if (player == null || !player.optString("user_id").equals(segments.get(3))) continue;
                registrations.remove(i);
                set(academyClass, "available_places", academyClass.optInt("available_places") + 1);
                return academyClass;
            }
            throw new HttpError(404, "Not found: " + path);
        }
        if (method.equals("POST") && segments.size() == 5 && segments.get(0).equals("matches") && segments.get(2).equals("teams")
                && segments.get(4).equals("players") && body instanceof JSONObject sent) registerToPay(segments.get(1), sent.optString("user_id"));
        if (method.equals("DELETE") && segments.size() == 5 && segments.get(0).equals("matches") && segments.get(2).equals("teams")
                && segments.get(4).equals("players")) unregisterToPay(segments.get(1), query.getOrDefault("user_id", ""));
        // Players sent to a team and position each (a swap): each leaves its place and takes the one sent; answered by the match.
        if (method.equals("PATCH") && segments.size() == 3 && segments.get(0).equals("matches") && segments.get(2).equals("player_positions")
                && body instanceof JSONArray moves) {
            return movePlayers(segments.get(1), moves);
        }
        // A vote on a spot request: the request is approved once every player of the match approved it, rejected once one voted against.
        if (method.equals("POST") && segments.size() == 6 && segments.get(0).equals("matches") && segments.get(2).equals("join_requests_info")
                && segments.get(5).equals("votes") && body instanceof JSONObject vote) {
            return voteJoinRequest(segments.get(1), segments.get(4), vote);
        }
        // Taking a slot proposal books it: a new match at the club, answered by its id.
        if (method.equals("POST") && path.equals("matchmaker_scheduling/proposals") && body instanceof JSONObject sent) {
            return set(new JSONObject(), "match_id", matchFromProposal(sent, userId).optString("match_id"));
        }
        if (method.equals("POST") && segments.equals(List.of("matches")) && body instanceof JSONObject sent) {
            markPayable(sent);
            placeMatch(sent);
            teamRegistrations(sent);
            playedMatch(sent);
        }
        if (method.equals("POST") && (segments.equals(List.of("matches")) || segments.equals(List.of("activities"))) && body instanceof JSONObject sent) placeAndOrganizer(sent);
        if (!segments.isEmpty() && segments.get(0).equals("places") && body instanceof JSONObject sent) placeCourts(method, segments, sent);
        if (method.equals("POST") && segments.equals(List.of("payment_intents")) && body instanceof JSONObject sent) priceIntent(sent, userId);
        // A card to add: Stripe's setup intent for the user's customer, with the Stripe key the app is set up with.
        if (method.equals("POST") && segments.equals(List.of("setup_intents")) && body instanceof JSONObject sent) setupIntent(sent);
        // A payment method chosen for an intent leaves it to be confirmed.
        if (method.equals("PATCH") && segments.size() == 2 && segments.get(0).equals("payment_intents") && body instanceof JSONObject sent
                && sent.has("selected_payment_method_id")) set(sent, "status", "REQUIRES_CONFIRMATION");
        if (method.equals("PATCH") && segments.size() == 2 && segments.get(0).equals("payment_intents") && body instanceof JSONObject sent) voucherPrice(segments.get(1), sent);
        if (method.equals("POST") && segments.size() == 3 && segments.get(0).equals("payment_intents") && segments.get(2).equals("confirmation")) {
            return confirmIntent(segments.get(1));
        }
        // A level reported by a levelling method (an upgrade offered by peer reviews, a questionnaire's result) becomes
        // the level's value, and the upgrades offered are used up.
        if ((method.equals("PATCH") && segments.size() == 2 || method.equals("POST") && segments.size() == 1)
                && segments.get(0).equals("levels") && body instanceof JSONObject sent && sent.optJSONObject("leveling_method_report") != null) {
            JSONObject report = sent.optJSONObject("leveling_method_report");
            set(sent, "level_value", report.has("level_value") ? report.opt("level_value") : levelFromAnswers(sent.optString("sport_id"), report));
            if (segments.size() == 2) set(sent, "upgrade-status", set(set(new JSONObject(), "level_id", segments.get(1)), "level_upgrade_status", new JSONArray()));
        }

        // The longest leading run of segments that names a collection; a new name for a first POST.
        String name = null;
        int used = 0;
        for (int n = segments.size(); n > 0; n--) {
            String candidate = String.join("/", segments.subList(0, n));
            if (collections.containsKey(candidate)) {
                name = candidate;
                used = n;
                break;
            }
        }
        if (name == null) {
            if (method.equals("GET")) return listAnswer(new JSONArray(), query, null, headers);
            if (!method.equals("POST")) throw new HttpError(404, "Not found: " + path);
            name = String.join("/", segments);
            used = segments.size();
            collections.put(name, new JSONArray());
        }
        List<String> rest = segments.subList(used, segments.size());
        Map<String, String> params = new LinkedHashMap<>(query);
        if (body instanceof JSONObject object) object.keySet().forEach(k -> params.putIfAbsent(k, object.optString(k)));
        if (collections.get(name) instanceof JSONObject document) {
            if (rest.isEmpty() && method.equals("GET")) return document;
            if (rest.isEmpty()) {
                merge(document, body);
                return document;
            }
            return nestedRoute(method, name, document, rest, query, params, body, userId, headers, path);
        }
        JSONArray collection = (JSONArray) collections.get(name);

        if (name.equals("chats") && rest.isEmpty() && method.equals("POST") && body instanceof JSONObject sent && !sent.has("chat_id")) {
            // A chat is kept under the id the app makes of its type and object (ChatThreadId); asked again, that one answers.
            String type = sent.optString("type");
            String object = sent.optString("object_id");
            String[] pair = {sent.optString("user_id"), object};
            Arrays.sort(pair);
            String id = type.equals("USER") ? "u:" + pair[0] + ":" + pair[1] : type.equals("MATCH") ? object
                    : Map.of("TOURNAMENT", "t:", "LEAGUE", "l:", "ACTIVITY", "a:", "GROUP", "g:").getOrDefault(type, "") + object;
            int existing = indexOf(collection, id, "chat_id");
            // A group's chat is the one the group holds; the app reads the answer's thread_id.
            if (existing < 0 && type.equals("GROUP")) existing = indexOf(collection, object, "group_id");
            if (existing >= 0) return set(collection.optJSONObject(existing), "thread_id", collection.optJSONObject(existing).opt("chat_id"));
            set(sent, "chat_id", id);
            set(sent, "thread_id", id);
            // What the chat is about is kept under its kind's key (tournament_id, match_id, ...), as the threads' meta.
            if (!type.equals("USER")) set(sent, type.toLowerCase() + "_id", object);
            if (type.equals("USER")) set(sent, "users", new JSONArray().put(set(set(new JSONObject(), "user_id", pair[0]), "type", "CUSTOMER"))
                    .put(set(set(new JSONObject(), "user_id", pair[1]), "type", "CUSTOMER")));
        }
        if (rest.isEmpty()) return collectionRoute(method, name, collection, query, params, body, userId, headers);

        String itemKey = rest.get(0);
        int index = indexOf(collection, itemKey, idKey(name, collection));
        if (index < 0) {
            // A PUT to an unknown id makes the item (under it, an empty one).
            if (!method.equals("PUT")) throw new HttpError(404, "Not found: " + path);
            JSONObject created = newItem(name, collection, rest.size() == 1 && body instanceof JSONObject sent ? sent : null, userId);
            set(created, idKey(name, collection), itemKey);
            collection.put(created);
            if (rest.size() == 1) return created;
            index = collection.length() - 1;
        }
        JSONObject item = collection.optJSONObject(index);
        if (rest.size() == 1) {
            switch (method) {
                case "GET":
                    return item;
                case "PUT":
                case "PATCH":
                    merge(item, body);
                    return item;
                case "DELETE":
                    collection.remove(index);
                    return item;
                default:
                    // A POST to an item merges what it sends.
                    merge(item, body);
                    return item;
            }
        }
        return nestedRoute(method, name, item, rest.subList(1, rest.size()), query, params, body, userId, headers, path);
    }

    /** The app names the signed-in user "me" in paths and ids; the store keeps the user's id. */
    private static void replaceMe(Object node, String userId) {
        if (node instanceof JSONObject object) {
            for (String key : object.keySet()) {
                Object value = object.opt(key);
                if ("me".equals(value) && key.endsWith("_id")) set(object, key, userId);
                else replaceMe(value, userId);
            }
        } else if (node instanceof JSONArray array) {
            for (int i = 0; i < array.length(); i++) replaceMe(array.opt(i), userId);
        }
    }

    private List<String> applyAliases(List<String> segments, Map<String, String> captured) {
        for (String[] alias : ALIASES) {
            String[] pattern = alias[0].split("/");
            if (segments.size() < pattern.length) continue;
            boolean match = true;
            captured.clear();
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].startsWith("{")) captured.put(pattern[i].substring(1, pattern[i].length() - 1), segments.get(i));
                else match = pattern[i].equals(segments.get(i));
            }
            if (!match) continue;
            // A parameter that only says who asks is dropped (an empty value is removed below).
            if (alias.length > 2) captured.put(alias[2], "");
            List<String> rewritten = new ArrayList<>(Arrays.asList(alias[1].split("/")));
            rewritten.addAll(segments.subList(pattern.length, segments.size()));
            return rewritten;
        }
        return segments;
    }

    /** The id of the item of the collection whose key holds the value sent under that key (taken out of what was sent); 404 if none. */
    private String itemIdWith(String name, String key, Map<String, String> query, Object body) throws HttpError {
        String value = body instanceof JSONObject sent && sent.has(key) ? String.valueOf(sent.remove(key)) : query.remove(key);
        JSONArray items = collections.get(name) instanceof JSONArray array ? array : new JSONArray();
        for (int i = 0; value != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && same(item.opt(key), value)) return item.optString(idKey(name, items));
        }
        throw new HttpError(404, "Not found: " + name + " with " + key + " " + value);
    }

    private Object collectionRoute(String method, String name, JSONArray collection, Map<String, String> query,
                                   Map<String, String> params, Object body, String userId,
                                   Map<String, String> headers) {
        switch (method) {
            case "GET":
                return listAnswer(collection, query, name, headers);
            case "POST":
                if (body instanceof JSONArray array) {
                    JSONArray created = new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = newItem(name, collection, array.optJSONObject(i), userId);
                        collection.put(item);
                        created.put(item);
                    }
                    return created;
                }
                JSONObject item = newItem(name, collection, (JSONObject) body, userId);
                collection.put(item);
                return item;
            case "DELETE":
                JSONArray removed = removeMatching(collection, params);
                return removed;
            default:
                // PUT/PATCH on a collection updates the item the body names by id, else every item.
                JSONObject update = (JSONObject) body;
                String key = idKey(name, collection);
                for (int i = 0; i < collection.length(); i++) {
                    JSONObject each = collection.optJSONObject(i);
                    if (!update.has(key) || same(each.opt(key), update.optString(key))) merge(each, update);
                }
                return collection;
        }
    }

    private Object nestedRoute(String method, String name, JSONObject root, List<String> rest, Map<String, String> query,
                               Map<String, String> params, Object body, String userId,
                               Map<String, String> headers, String path) throws HttpError {
        // A league's teams are the teams registered in it.
        if (name.equals("leagues") && !rest.isEmpty() && rest.get(0).equals("teams")) (rest = new ArrayList<>(rest)).set(0, "registered_teams");
        Object answer = root;
        // A POST or PUT makes the parts of the path that are missing: a key holds a list (or, last
        // in a PUT, an object), and an id names a new element of a list (/users/1001/block/1002).
        boolean writing = method.equals("POST") || method.equals("PUT");
        Object parent = root;
        Object node = root;
        String lastKey = null;
        for (int i = 0; i < rest.size(); i++) {
            String segment = rest.get(i);
            boolean last = i == rest.size() - 1;
            parent = node;
            lastKey = segment;
            if (node instanceof JSONObject object) {
                node = object.opt(segment);
                if (node == null && writing) {
                    node = last && method.equals("PUT") ? new JSONObject() : new JSONArray();
                    set(object, segment, node);
                }
            } else if (node instanceof JSONArray array) {
                int index = indexOf(array, segment, i > 0 ? singular(rest.get(i - 1)) + "_id" : "id");
                node = index < 0 ? null : array.opt(index);
                if (node == null && writing) {
                    node = element(name, rest.get(i - 1), set(new JSONObject(), elementIdKey(array, rest.get(i - 1)), segment), userId);
                    // An activity's player joining by id (/activities/pa1/players/1001) is read from its user_info.
                    if (name.equals("activities") && rest.get(i - 1).equals("players")) playerData(((JSONObject) node).optJSONObject("user_info"), root);
                    array.put(node);
                }
            } else {
                node = null;
            }
            // Preferences of a sport the player set none for are the empty ones (its PATCH still finds none: the app then makes them).
            if (node == null && method.equals("GET") && name.equals("profiles") && i == 1 && rest.get(0).equals("sport_preferences")) {
                node = element(name, rest.get(0), set(new JSONObject(), "sport_id", segment), userId);
            }
            if (node == null) throw new HttpError(404, "Not found: " + path);
        }
        switch (method) {
            case "GET":
                if (node instanceof JSONArray array && array.optJSONObject(0) != null) return listAnswer(array, query, null, headers);
                // A part that holds text answers under its key ({"joining_code": "EVENINGS"}).
                if (node instanceof String && lastKey != null) return set(new JSONObject(), lastKey, node);
                return node;
            case "POST":
                if (ANSWER_PART.contains(name)) answer = node;
                if (node instanceof JSONArray array) {
                    // A body may hold the new elements under the list's own key ({"players": [...]}).
                    JSONArray wrapped = body instanceof JSONObject sent ? sent.optJSONArray(lastKey) : null;
                    JSONArray many = body instanceof JSONArray list ? list : wrapped != null ? wrapped : new JSONArray().put(body);
                    for (int i = 0; i < many.length(); i++) {
                        Object made = element(name, lastKey, many.opt(i), userId);
                        if (name.equals("matches") && lastKey.equals("players") && made instanceof JSONObject player) playerData(player, root);
                        // An activity's players are read from their user_info.
                        if (name.equals("activities") && lastKey.equals("players") && made instanceof JSONObject player && player.optJSONObject("user_info") != null) playerData(player.optJSONObject("user_info"), root);
                        // An element the list already holds under its id is merged into it (a member who joins again).
                        String key = elementIdKey(array, lastKey);
                        int held = made instanceof JSONObject m && m.has(key) ? indexOf(array, m.optString(key), key) : -1;
                        if (held >= 0 && same(array.optJSONObject(held).opt(key), ((JSONObject) made).optString(key))) {
                            merge(array.optJSONObject(held), made);
                            made = array.optJSONObject(held);
                        } else {
                            array.put(made);
                        }
                        if (ANSWER_PART.contains(name) && body instanceof JSONObject) answer = made;
                    }
                } else {
                    merge((JSONObject) node, body);
                }
                if (lastKey.equals("cancellation") && parent instanceof JSONObject owner) {
                    set(owner, owner.has("game_status") ? "game_status" : "status", "CANCELED");
                }
                return answer;
            case "PUT":
            case "PATCH":
                // A PUT of nothing to an item's joining code makes a new code (a reset invitation link).
                if ("joining_code".equals(lastKey) && body instanceof JSONObject sent && sent.length() == 0 && parent instanceof JSONObject group) {
                    set(group, lastKey, newId().toUpperCase());
                    return set(new JSONObject(), lastKey, group.opt(lastKey));
                }
                if (node instanceof JSONObject object && body instanceof JSONObject) {
                    merge(object, body);
                } else if (parent instanceof JSONObject owner) {
                    set(owner, lastKey, body);
                    node = body;
                }
                return ANSWER_PART.contains(name) ? node : root;
            case "DELETE":
                // With no parameters, the whole list goes (a profile's addresses).
                if (node instanceof JSONArray array && params.isEmpty()) while (array.length() > 0) array.remove(0);
                else if (node instanceof JSONArray array) removeMatching(array, params);
                else if (parent instanceof JSONArray array) array.remove(indexOf(array, lastKey, "id"));
                else if (parent instanceof JSONObject owner) owner.remove(lastKey);
                return answer;
            default:
                throw new HttpError(405, method + " not allowed");
        }
    }

    // endregion

    // region Stream feeds

    /** Stream feed names the app reads, with the slug of /feeds/<slug>/<owner>/activities their posts are written under. */
    private static final Map<String, String> STREAM_FEED_SLUGS = Map.of("user", "public", "restricted_feed", "restricted",
            "private_feed", "private");
    /** The key this server signs the Stream tokens it hands out with. */
    private final byte[] streamKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /**
     * Stands in for Stream's feeds server (the paths the Stream SDK calls under /api/v1.0/, given
     * with the setting gardator.streamUrl), over this store, as the backend fills Stream in the real
     * service: the feed <name>/<owner> lists the posts written to /feeds/<slug>/<owner>/activities
     * (the owner "recommended": every post of that slug), newest first, with the reactions sent to
     * /reactions counted and the asker's own; reaction/activity_id/<post>/<kind> lists those
     * reactions, reaction/reaction_id/<reaction>/like the likes sent under one; the feed
     * notifications/<user> lists "notifications", marks them read or seen, and removes them. The
     * token is the one /social/users/me hands out.
     */
    private Object streamRoute(String method, List<String> path, Map<String, String> query, String token) throws HttpError {
        String userId = streamUser(token);
        List<String> rest = path.get(0).equals("enrich") ? path.subList(1, path.size()) : path;
        List<JSONObject> items = new ArrayList<>();
        if (rest.size() == 3 && rest.get(0).equals("feed") && rest.get(1).equals("notifications") && method.equals("GET")) {
            for (JSONObject notification : storedItems("notifications")) {
                if (!same(notification.opt("user_id"), rest.get(2))) continue;
                if (Arrays.asList(query.getOrDefault("mark_read", "").split(",")).contains(notification.optString("id"))) set(notification, "is_read", true);
                if (Arrays.asList(query.getOrDefault("mark_seen", "").split(",")).contains(notification.optString("id"))) set(notification, "is_seen", true);
                items.add(streamNotification(notification));
            }
        } else if (rest.size() == 4 && rest.get(0).equals("feed") && rest.get(1).equals("notifications") && method.equals("DELETE")) {
            // By activity id, or with foreign_id=1 by its foreign id.
            JSONArray notifications = (JSONArray) collections.getOrDefault("notifications", new JSONArray());
            for (int i = notifications.length() - 1; i >= 0; i--) {
                JSONObject notification = notifications.optJSONObject(i);
                String id = query.containsKey("foreign_id") ? streamForeignId(notification) : notification.optString("id");
                if (same(notification.opt("user_id"), rest.get(2)) && id.equals(rest.get(3))) notifications.remove(i);
            }
            return set(new JSONObject(), "removed", rest.get(3));
        } else if (rest.size() == 3 && rest.get(0).equals("feed") && method.equals("GET")) {
            String slug = STREAM_FEED_SLUGS.get(rest.get(1));
            // A timeline holds the owner's posts and those of the users the owner follows (not their private ones).
            boolean timeline = rest.get(1).equals("timeline");
            List<String> owners = timeline ? followedBy(rest.get(2)) : new ArrayList<>();
            owners.add(rest.get(2));
            for (JSONObject post : storedItems("posts")) {
                // A user's private feed holds all of their posts, whatever their visibility (My posts).
                if (slug != null && !rest.get(1).equals("private_feed") && !same(post.opt("feed_slug"), slug)) continue;
                if (!rest.get(2).equals("recommended") && owners.stream().noneMatch(owner -> same(post.opt("feed_owner"), owner))) continue;
                if (timeline && !same(post.opt("feed_owner"), rest.get(2)) && same(post.opt("feed_slug"), "private")) continue;
                items.add(streamActivity(post, userId));
            }
        } else if (rest.size() == 4 && rest.get(0).equals("reaction") && method.equals("GET")) {
            List<JSONObject> reactions = storedItems("reactions");
            if (rest.get(1).equals("reaction_id")) {
                int index = indexOf(new JSONArray(reactions), rest.get(2), "id");
                JSONArray children = index < 0 ? null : reactions.get(index).optJSONArray(rest.get(3));
                reactions = new ArrayList<>();
                for (int i = 0; children != null && i < children.length(); i++) reactions.add(children.optJSONObject(i));
            }
            for (JSONObject reaction : reactions) {
                boolean ofIt = rest.get(1).equals("reaction_id") || same(reaction.opt("post_id"), rest.get(2));
                if (ofIt && reaction.optString("reaction_type", rest.get(3)).equalsIgnoreCase(rest.get(3))) items.add(streamReaction(reaction, rest.get(3), userId));
            }
        } else {
            throw new HttpError(404, "Not found: " + String.join("/", path));
        }
        // Newest first; a page starts after id_lt or at id_lte.
        items.sort((a, b) -> b.optString("time", b.optString("created_at")).compareTo(a.optString("time", a.optString("created_at"))));
        int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
        List<JSONObject> page = items;
        int at = indexOf(new JSONArray(items), query.getOrDefault("id_lt", query.getOrDefault("id_lte", "")), "id");
        if (query.containsKey("id_lt")) page = at < 0 ? List.of() : items.subList(at + 1, items.size());
        if (query.containsKey("id_lte")) page = at < 0 ? List.of() : items.subList(at, items.size());
        JSONObject answer = set(new JSONObject(), "results", new JSONArray(page.subList(0, Math.min(limit, page.size()))));
        return set(answer, "next", "");
    }

    /**
     * A player's results in the sports asked (all without): of the matches the player plays in, those whose result was
     * sent (played: validating, confirmed or rejected), the confirmed ones by the player's team's result, and the others.
     */
    private JSONObject resultsSummary(String userId, String sports) {
        JSONObject summary = new JSONObject();
        for (String key : List.of("played", "won", "lost", "drawn", "rejected", "validating")) set(summary, key, 0);
        for (JSONObject match : storedItems("matches")) {
            if (sports != null && !Arrays.asList(sports.split(",")).contains(match.optString("sport_id"))) continue;
            JSONArray teams = match.optJSONArray("teams");
            for (int t = 0; teams != null && t < teams.length(); t++) {
                if (!deepValues(teams.optJSONObject(t).optJSONArray("players"), "user_id").contains(userId)) continue;
                String status = match.optString("results_status");
                String counted = status.equals("CONFIRMED") ? teams.optJSONObject(t).optString("team_result").toLowerCase() : status.toLowerCase();
                if (!List.of("won", "lost", "drawn", "rejected", "validating").contains(counted)) continue;
                set(summary, counted, summary.optInt(counted) + 1);
                set(summary, "played", summary.optInt("played") + 1);
            }
        }
        return summary;
    }

    /** A user's social counts, from the "follow" lists: whom they follow, who follows them, and how they stand to the asker. */
    private JSONObject socialStats(String id, String asker) throws HttpError {
        JSONArray users = (JSONArray) collections.getOrDefault("users", new JSONArray());
        int index = indexOf(users, id, "user_id");
        if (index < 0) throw new HttpError(404, "Not found: user " + id);
        int followers = 0;
        for (int i = 0; i < users.length(); i++) {
            String other = users.optJSONObject(i) == null ? null : users.optJSONObject(i).optString("user_id");
            if (other != null && followedBy(other).contains(id)) followers++;
        }
        JSONObject stats = set(new JSONObject(), "following", followedBy(id).size());
        set(stats, "followers", followers);
        set(stats, "is_follower", asker != null && followedBy(id).contains(asker));
        set(stats, "is_followed", asker != null && followedBy(asker).contains(id));
        set(stats, "is_pro_player", users.optJSONObject(index).optBoolean("is_pro_player"));
        return set(stats, "is_premium", users.optJSONObject(index).optBoolean("is_premium"));
    }

    /** The users whose "follow" list holds the user, as those lists name them (user_id, full_name). */
    private JSONArray followersOf(String id) {
        JSONArray users = (JSONArray) collections.getOrDefault("users", new JSONArray());
        JSONArray followers = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject other = users.optJSONObject(i);
            if (other != null && followedBy(other.optString("user_id")).contains(id)) {
                followers.put(set(set(new JSONObject(), "user_id", other.optString("user_id")), "full_name", other.optString("full_name")));
            }
        }
        return followers;
    }

    /**
     * The club's coaches (the users with a coach account at tenant_id) and whether each can teach on the court
     * (resource_id) from start to end: AVAILABLE when a free slot of that court for the sport (availability)
     * starts then and the coach teaches no class (classes) then, else BUSY.
     */
    private JSONArray coachesStatus(Map<String, String> query) {
        String start = query.getOrDefault("start", ""), end = query.getOrDefault("end", "");
        boolean courtFree = false;
        for (JSONObject day : storedItems("availability")) {
            if (!same(day.opt("resource_id"), query.getOrDefault("resource_id", "")) || !same(day.opt("sport_id"), query.getOrDefault("sport_id", ""))) continue;
            JSONArray slots = day.optJSONArray("slots");
            for (int i = 0; slots != null && i < slots.length(); i++) {
                String slot = slots.optJSONObject(i).optString("start");
                if (compare(slot, start) >= 0 && compare(slot, end) < 0) courtFree = true;
            }
        }
        JSONArray coaches = new JSONArray();
        for (JSONObject user : storedItems("users")) {
            String id = user.optString("user_id");
            if (deepValues(user.opt("coach_accounts"), "tenant_id").stream().noneMatch(t -> same(t, query.getOrDefault("tenant_id", "")))) continue;
            boolean teaching = storedItems("classes").stream().anyMatch(c -> deepValues(c.opt("coaches"), "user_id").stream().anyMatch(u -> same(u, id))
                    && compare(c.optString("start_date"), end) < 0 && compare(c.optString("end_date"), start) > 0);
            JSONObject coach = set(set(new JSONObject(), "user_id", id), "full_name", user.optString("full_name"));
            coaches.put(set(coach, "availability_status", courtFree && !teaching ? "AVAILABLE" : "BUSY"));
        }
        return coaches;
    }

    /**
     * The prices of the products asked for (items), in their order: a coach's class (COACH) costs the price of the
     * coach's pricing rule (coach_pricing_rules) for that club, sport and court, per hour of its duration. A product
     * it can't price answers 422.
     */
    private JSONArray productPrices(JSONObject sent) throws HttpError {
        JSONArray items = sent.optJSONArray("items");
        JSONArray prices = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject rule = item == null || !item.optString("product_type").equals("COACH") ? null : storedItems("coach_pricing_rules").stream()
                    .filter(r -> same(r.opt("user_id"), item.optString("coach_id")) && same(r.opt("tenant_id"), item.optString("tenant_id"))
                            && same(r.opt("sport_id"), item.optString("sport_id"))
                            && deepValues(r, "resource_ids").stream().anyMatch(c -> same(c, item.optString("resource_id"))))
                    .findFirst().orElse(null);
            if (rule == null) throw new HttpError(422, "No price for item " + i);
            String[] price = rule.optString("price").split(" ");
            String amount = new java.math.BigDecimal(price[0]).multiply(java.math.BigDecimal.valueOf(item.optInt("duration", 60)))
                    .divide(java.math.BigDecimal.valueOf(60), 2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
            String total = amount + (price.length > 1 ? " " + price[1] : "");
            prices.put(set(set(new JSONObject(), "standard_price", total), "custom_price", total));
        }
        return prices;
    }

    /**
     * The players suggested to a user, each with its relations: the matches both played in (FROM_MATCHES) and the users
     * both follow (FROM_FRIENDS). PLAY: those the user played with or follows, most matches in common first; FOLLOW:
     * those the user doesn't follow yet; FOLLOW_PRO: the pro players among those.
     */
    private JSONArray suggestedPlayers(String asker, String type) {
        List<JSONObject> suggested = new ArrayList<>();
        List<String> follows = asker == null ? List.of() : followedBy(asker);
        for (JSONObject user : storedItems("users")) {
            String id = user.optString("user_id");
            if (id.equals(asker)) continue;
            int matches = 0;
            for (JSONObject match : storedItems("matches")) {
                List<Object> players = deepValues(match.optJSONArray("teams"), "user_id");
                if (players.contains(id) && players.contains(asker)) matches++;
            }
            int friends = 0;
            for (String followed : followedBy(id)) if (follows.contains(followed)) friends++;
            boolean followed = follows.contains(id);
            if (type.equals("PLAY") ? matches == 0 && !followed : followed || type.equals("FOLLOW_PRO") && !user.optBoolean("is_pro_player")) continue;
            JSONArray origins = new JSONArray();
            if (matches > 0) origins.put("FROM_MATCHES");
            if (friends > 0) origins.put("FROM_FRIENDS");
            JSONObject relations = set(set(new JSONObject(), "matches_in_common", matches), "friends_in_common", friends);
            JSONObject player = object(user.toString());
            player.remove("follow");
            player.remove("block");
            suggested.add(set(player, "relations", set(relations, "origins", origins)));
        }
        suggested.sort((a, b) -> Integer.compare(b.optJSONObject("relations").optInt("matches_in_common"), a.optJSONObject("relations").optInt("matches_in_common")));
        return new JSONArray(suggested);
    }

    /**
     * The users as the asker sees them: blocking when the asker blocks them, blocked when they block the asker. A search
     * (no user_ids) leaves out the asker and, unless exclude_followed=false, those the asker follows (the app lists them apart).
     */
    private JSONArray usersSeenBy(String asker, boolean search, boolean withFollowed) {
        JSONArray seen = new JSONArray();
        JSONArray users = (JSONArray) collections.getOrDefault("users", new JSONArray());
        for (int i = 0; i < users.length(); i++) {
            String id = users.optJSONObject(i).optString("user_id");
            if (search && (id.equals(asker) || !withFollowed && followedBy(asker).contains(id))) continue;
            JSONObject user = object(users.optJSONObject(i).toString());
            user.remove("follow");
            user.remove("block");
            seen.put(set(set(user, "blocking", listed(asker, "block").contains(id)), "blocked", listed(id, "block").contains(asker)));
        }
        return seen;
    }

    /**
     * The alert settings with a date range that starts on the day of day_at (its date, the club's day), as the club's
     * clock (its address's timezone) reads the range's start.
     */
    private JSONArray settingsOfDay(String dayAt, String tenantId) {
        JSONArray tenants = (JSONArray) collections.getOrDefault("tenants", new JSONArray());
        int at = indexOf(tenants, tenantId == null ? "" : tenantId, "tenant_id");
        JSONObject address = at < 0 ? null : tenants.optJSONObject(at).optJSONObject("address");
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), clubDay = new SimpleDateFormat("yyyy-MM-dd");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        clubDay.setTimeZone(TimeZone.getTimeZone(address == null ? "UTC" : address.optString("timezone", "UTC")));
        JSONArray kept = new JSONArray();
        for (JSONObject setting : storedItems("notifications/settings")) {
            JSONArray ranges = setting.optJSONArray("date_ranges");
            for (int i = 0; ranges != null && i < ranges.length(); i++) {
                try {
                    if (clubDay.format(utc.parse(ranges.optJSONObject(i).optString("from"))).equals(dayAt.substring(0, 10))) {
                        kept.put(setting);
                        break;
                    }
                } catch (java.text.ParseException e) {
                    // A range whose start can't be read is on no day.
                }
            }
        }
        return kept;
    }

    /**
     * The bills a user registering now would get for the course: its course_price once, due now (UPFRONT), else one a month
     * (MONTHLY) or a quarter (QUARTERLY) from its start until its end, each due on its first day.
     */
    private JSONArray previewBills(String courseId) throws HttpError {
        JSONObject course = storedItems("courses").stream().filter(c -> c.optString("course_id").equals(courseId)).findFirst()
                .orElseThrow(() -> new HttpError(404, "Not found: course " + courseId));
        JSONObject payment = course.optJSONObject("payment_configuration");
        String frequency = payment == null ? "UPFRONT" : payment.optString("payment_frequency");
        int months = frequency.equals("MONTHLY") ? 1 : frequency.equals("QUARTERLY") ? 3 : 0;
        JSONArray bills = new JSONArray();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            java.util.Calendar due = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            due.setTime(months == 0 ? new Date() : format.parse(course.optString("start_date")));
            Date end = format.parse(course.optString("end_date"));
            do {
                JSONObject bill = set(new JSONObject(), "course_bill_id", courseId + "-" + (bills.length() + 1));
                set(bill, "due_date", format.format(due.getTime()));
                set(bill, "amount", payment == null ? null : payment.opt("course_price"));
                bills.put(set(bill, "custom_price", bill.opt("amount")));
                due.add(java.util.Calendar.MONTH, months);
            } while (months > 0 && due.getTime().before(end));
        } catch (java.text.ParseException e) {
            throw new HttpError(400, "Bad course dates: " + courseId);
        }
        return bills;
    }

    /**
     * A code's vouchers become the user's (new ones in "vouchers"), and its wallet recharges go to the user's wallet at the
     * code's club: a movement each, added to the balance.
     */
    private void redeemCode(String codeId, String userId) {
        JSONObject code = storedItems("codes").stream().filter(c -> c.optString("code_id").equalsIgnoreCase(codeId)).findFirst().orElse(null);
        if (code == null) return;
        JSONArray vouchers = (JSONArray) collections.computeIfAbsent("vouchers", k -> new JSONArray());
        for (int i = 0; code.optJSONArray("vouchers") != null && i < code.optJSONArray("vouchers").length(); i++) {
            JSONObject voucher = object(code.optJSONArray("vouchers").optJSONObject(i).toString());
            vouchers.put(set(set(voucher, "voucher_id", newId()), "user_id", userId));
        }
        JSONArray recharges = code.optJSONArray("wallet_recharges");
        for (JSONObject wallet : storedItems("wallets")) {
            if (!same(wallet.opt("user_id"), userId) || !same(wallet.opt("tenant_id"), code.optString("tenant_id"))) continue;
            for (int i = 0; recharges != null && i < recharges.length(); i++) {
                JSONObject movement = recharges.optJSONObject(i);
                String[] amount = movement.optString("amount").split(" "), balance = wallet.optString("balance", "0").split(" ");
                String sum = new java.math.BigDecimal(balance[0]).add(new java.math.BigDecimal(amount[0])).stripTrailingZeros().toPlainString();
                set(wallet, "balance", sum + (amount.length > 1 ? " " + amount[1] : ""));
                if (wallet.optJSONArray("movements") == null) set(wallet, "movements", new JSONArray());
                wallet.optJSONArray("movements").put(object(movement.toString()));
            }
        }
    }

    /** The ids in the user's "follow" list (sent to /social/users/me/follow/<id>). */
    private List<String> followedBy(String userId) {
        return listed(userId, "follow");
    }

    /** The ids in one of the user's lists of users ("follow", "block"). */
    private List<String> listed(String userId, String list) {
        List<String> ids = new ArrayList<>();
        JSONArray users = (JSONArray) collections.getOrDefault("users", new JSONArray());
        int index = indexOf(users, userId, "user_id");
        JSONArray follows = index < 0 ? null : users.optJSONObject(index).optJSONArray(list);
        for (int i = 0; follows != null && i < follows.length(); i++) {
            JSONObject followed = follows.optJSONObject(i);
            if (followed != null) ids.add(followed.optString("user_id", followed.optString("id")));
        }
        return ids;
    }

    /**
     * A player who joins a match (or an activity, in its user_info) is answered as the match's players are: with their level in the
     * match's sport (levels), their gender and name (users), where the body left them out.
     */
    private void playerData(JSONObject player, JSONObject match) {
        String user = player.optString("user_id");
        for (JSONObject level : storedItems("levels")) {
            if (!player.has("level_value") && user.equals(level.optString("user_id")) && match.optString("sport_id").equals(level.optString("sport_id"))) {
                set(player, "level_value", level.opt("level_value"));
            }
        }
        for (JSONObject known : storedItems("users")) {
            if (!player.has("gender") && user.equals(known.optString("user_id")) && known.has("gender")) set(player, "gender", known.opt("gender"));
            if (!player.has("name") && user.equals(known.optString("user_id")) && known.has("full_name")) set(player, "name", known.opt("full_name"));
        }
    }

    /** The items of a collection, the last stored first. */
    /**
     * A questionnaire's level: the sum of the values of the answers picked, within the levelling method's bounds
     * (level_configurations of the sport, the method of the report's type).
     */
    private double levelFromAnswers(String sportId, JSONObject report) {
        for (JSONObject configuration : storedItems("level_configurations")) {
            JSONArray methods = configuration.optJSONArray("leveling_methods");
            for (int m = 0; methods != null && configuration.optString("sport_id").equals(sportId) && m < methods.length(); m++) {
                JSONObject method = methods.optJSONObject(m);
                if (!method.optString("type").equals(report.optString("type"))) continue;
                double level = 0;
                JSONArray picked = report.optJSONArray("questions");
                JSONArray questions = method.optJSONArray("questions");
                for (int p = 0; picked != null && p < picked.length(); p++) {
                    for (int q = 0; questions != null && q < questions.length(); q++) {
                        JSONArray answers = questions.optJSONObject(q).optJSONArray("answers");
                        for (int a = 0; answers != null && a < answers.length(); a++) {
                            if (answers.optJSONObject(a).optString("answer_id").equals(picked.optJSONObject(p).optString("answer_id"))) {
                                level += answers.optJSONObject(a).optDouble("level_value", 0);
                            }
                        }
                    }
                }
                return Math.max(method.optDouble("min_level_value", 0), Math.min(method.optDouble("max_level_value", level), level));
            }
        }
        return 0;
    }

    private List<JSONObject> storedItems(String collection) {
        List<JSONObject> items = new ArrayList<>();
        if (collections.get(collection) instanceof JSONArray array) {
            for (int i = array.length() - 1; i >= 0; i--) if (array.opt(i) instanceof JSONObject item) items.add(item);
        }
        return items;
    }

    /** A post as a Stream activity: what was written, the author's data, and the reactions sent to /reactions on it. */
    private JSONObject streamActivity(JSONObject post, String userId) {
        JSONObject activity = object(post.toString());
        String id = post.optString("id");
        activity.remove("latest_reactions");
        set(activity, "actor", streamUserData(post.optString("actor")));
        set(activity, "object", "post:" + id);
        set(activity, "foreign_id", "post:" + id);
        set(activity, "time", streamTime(post.optString("time")));
        set(activity, "visibility", post.optString("feed_slug"));
        set(activity, "flags", flaggedBy(post));
        // A match post (play-match) goes with the match it names, as the app reads it.
        JSONArray matches = (JSONArray) collections.getOrDefault("matches", new JSONArray());
        int match = post.optString("verb").equals("play-match") ? indexOf(matches, post.optString("match_id"), "match_id") : -1;
        if (match >= 0) set(activity, "match", matches.optJSONObject(match));
        JSONObject counts = new JSONObject();
        JSONObject own = new JSONObject();
        for (JSONObject reaction : storedItems("reactions")) {
            if (!same(reaction.opt("post_id"), id)) continue;
            String kind = reaction.optString("reaction_type").toLowerCase();
            set(counts, kind, counts.optInt(kind) + 1);
            if (same(reaction.opt("reaction_author_id"), userId)) {
                if (!own.has(kind)) set(own, kind, new JSONArray());
                own.optJSONArray(kind).put(streamReaction(reaction, kind, userId));
            }
        }
        set(activity, "reaction_counts", counts);
        return set(activity, "own_reactions", own);
    }

    /** A reaction sent to /reactions (or a like sent under one) as a Stream reaction, with the likes sent under it. */
    private JSONObject streamReaction(JSONObject reaction, String kind, String userId) {
        String author = reaction.optString("reaction_author_id");
        JSONObject made = new JSONObject();
        set(made, "id", reaction.optString("id"));
        set(made, "kind", kind.toLowerCase());
        set(made, "activity_id", reaction.optString("post_id"));
        set(made, "user_id", author);
        set(made, "user", streamUserData(author));
        set(made, "created_at", streamTime(reaction.optString("created_at")));
        JSONObject data = set(new JSONObject(), "flags", flaggedBy(reaction));
        if (reaction.has("text")) set(data, "text", reaction.optString("text"));
        set(made, "data", data);
        JSONArray likes = reaction.optJSONArray("like");
        JSONArray ownLikes = new JSONArray();
        for (int i = 0; likes != null && i < likes.length(); i++) {
            JSONObject like = likes.optJSONObject(i);
            if (same(like.opt("reaction_author_id"), userId)) ownLikes.put(set(set(new JSONObject(), "id", like.optString("id")), "user_id", userId));
        }
        set(made, "children_counts", set(new JSONObject(), "like", likes == null ? 0 : likes.length()));
        return set(made, "own_children", set(new JSONObject(), "like", ownLikes));
    }

    /** A notification as a Stream notification group of one activity, whose verb is its type. */
    private JSONObject streamNotification(JSONObject notification) {
        String time = streamTime(notification.optString("time"));
        JSONObject activity = object(notification.toString());
        set(activity, "actor", streamUserData(notification.optString("actor")));
        set(activity, "verb", notification.optString("type").toLowerCase());
        // A post it is about goes with its author and visibility.
        JSONArray posts = (JSONArray) collections.getOrDefault("posts", new JSONArray());
        int post = indexOf(posts, notification.optString("object_id"), "id");
        set(activity, "object", post < 0 ? notification.optString("object_id") : set(set(new JSONObject(), "id", notification.optString("object_id")),
                "data", set(set(new JSONObject(), "actor", streamUserData(posts.optJSONObject(post).optString("actor"))),
                        "visibility", posts.optJSONObject(post).optString("feed_slug"))));
        set(activity, "foreign_id", streamForeignId(notification));
        set(activity, "time", time);
        JSONObject group = set(new JSONObject(), "id", notification.optString("id"));
        set(group, "group", notification.optString("id"));
        set(group, "activities", new JSONArray().put(activity));
        set(group, "actor_count", 1);
        set(group, "created_at", time);
        set(group, "updated_at", time);
        set(group, "time", time);
        set(group, "is_read", notification.optBoolean("is_read"));
        return set(group, "is_seen", notification.optBoolean("is_seen"));
    }

    /** A notification's foreign id: the one it holds, else what it is about and its day (po1-20250131). */
    private static String streamForeignId(JSONObject notification) {
        return notification.optString("foreign_id", notification.optString("object_id") + "-" + streamTime(notification.optString("time")).substring(0, 10).replace("-", ""));
    }

    /** The ids of the users who flagged it (sent to its "flag" list). */
    private static JSONArray flaggedBy(JSONObject item) {
        JSONArray flags = item.optJSONArray("flag");
        JSONArray ids = new JSONArray();
        for (int i = 0; flags != null && i < flags.length(); i++) {
            JSONObject flag = flags.optJSONObject(i);
            ids.put(flag == null ? flags.opt(i) : flag.optString("user_id", flag.optString("id")));
        }
        return ids;
    }

    /** A user as Stream's user data: the id and, under data, the name and picture. */
    private JSONObject streamUserData(String userId) {
        JSONArray users = (JSONArray) collections.getOrDefault("users", new JSONArray());
        int index = indexOf(users, userId, "user_id");
        JSONObject user = index < 0 ? new JSONObject() : users.optJSONObject(index);
        JSONObject data = set(new JSONObject(), "name", user.optString("full_name"));
        if (user.has("picture")) set(data, "picture", user.opt("picture"));
        if (user.has("is_premium")) set(data, "is_premium", user.opt("is_premium"));
        return set(set(new JSONObject(), "id", userId), "data", data);
    }

    /** Stream's time format, with milliseconds. */
    private static String streamTime(String time) {
        return time.length() == 19 ? time + ".000" : time.isEmpty() ? formatDate(new Date()) + ".000" : time;
    }

    /** A Stream token for the user: a JSON web token naming the user, signed with this server's key. */
    private String streamToken(String userId) {
        java.util.Base64.Encoder encoder = java.util.Base64.getUrlEncoder().withoutPadding();
        String unsigned = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(set(new JSONObject(), "user_id", userId).toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + streamSignature(unsigned);
    }

    private String streamSignature(String unsigned) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(streamKey, "HmacSHA256"));
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a Stream token names; 401 for a token this server didn't sign. */
    private String streamUser(String token) throws HttpError {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3 || !parts[2].equals(streamSignature(parts[0] + "." + parts[1]))) throw new HttpError(401, "Invalid Stream token");
        return object(new String(java.util.Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).optString("user_id");
    }

    // endregion

    // region Google's Places and Time Zone web services

    /**
     * Stands in for Google's Places Autocomplete, Place Details and Time Zone services, which the app asks
     * here when the setting gardator.googleApisUrl names this server: the places Google knows are those this
     * store holds an address of (clubs and places by name, and the streets of those and of the users).
     * Autocomplete finds those whose name (an establishment) or street and city (an address) hold the input;
     * a place's details are its address, with the name of an establishment; the time zone at a point is
     * that of the nearest address that has one.
     */
    private JSONObject google(String path, Map<String, String> query) throws HttpError {
        String input = query.getOrDefault("input", "").toLowerCase();
        String types = query.getOrDefault("types", "geocode");
        JSONArray predictions = new JSONArray();
        List<String> seen = new ArrayList<>();
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (String name : List.of("tenants", "places", "users")) {
            JSONArray items = collections.get(name) instanceof JSONArray array ? array : new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                JSONObject address = item == null ? null : item.optJSONObject("address");
                if (address == null || !address.has("street")) continue;
                String id = name + ":" + item.optString(idKey(name, items));
                String title = name.equals("users") ? null : item.optString("name", null);
                String street = address.optString("street") + ", " + address.optString("city");
                if (path.endsWith("/" + id) || path.endsWith("/address:" + id)) {
                    JSONObject details = object(address.toString());
                    return path.endsWith("/" + id) && title != null ? set(details, "name", title) : details;
                }
                JSONObject point = address.optJSONObject("coordinate");
                if (path.endsWith("timezone/json") && point != null && address.has("timezone")) {
                    String[] at = query.getOrDefault("location", "0,0").split(",");
                    double distance = metres(Double.parseDouble(at[0]), Double.parseDouble(at[1]), point.optDouble("lat"), point.optDouble("lon"));
                    if (distance < best) {
                        best = distance;
                        nearest = address;
                    }
                }
                boolean establishment = types.equals("establishment");
                if (establishment ? title == null || !(title + ", " + street).toLowerCase().contains(input)
                        : !street.toLowerCase().contains(input) || seen.contains(street)) continue;
                seen.add(street);
                String main = establishment ? title : address.optString("street");
                String secondary = establishment ? street : address.optString("city");
                predictions.put(set(set(set(set(new JSONObject(), "place_id", establishment ? id : "address:" + id),
                        "description", main + ", " + secondary), "types", new JSONArray().put(establishment ? "establishment" : "street_address")),
                        "structured_formatting", set(set(new JSONObject(), "main_text", main), "secondary_text", secondary)));
            }
        }
        if (path.endsWith("timezone/json")) {
            if (nearest == null) throw new HttpError(404, "No time zone");
            return set(set(new JSONObject(), "timeZoneId", nearest.optString("timezone")), "status", "OK");
        }
        if (!path.endsWith("autocomplete/json")) throw new HttpError(404, "Not found: " + path);
        return set(set(new JSONObject(), "predictions", predictions), "status", predictions.length() == 0 ? "ZERO_RESULTS" : "OK");
    }

    // endregion

    // region Media uploads (Cloudinary's upload API)

    /** Cloudinary's api_secret for the signatures this server makes; never sent. */
    private final String mediaSecret = UUID.randomUUID().toString();
    /** The uploaded files, by their path under /media/files/ (folder/id.format). */
    private final Map<String, byte[]> mediaFiles = new HashMap<>();

    /**
     * Signs an upload of the signed-in user with the parameters sent (tags, context, eager...), in
     * the user's folder: a new record of the collection "media"; answers signature, timestamp,
     * api_key and folder, which the app hands to the Cloudinary SDK.
     */
    private JSONObject mediaSignature(String authorId, Map<String, String> query, String userId) throws HttpError {
        if (userId == null) throw new HttpError(401, "Sign-in needed");
        if (!authorId.equals(userId)) throw new HttpError(403, "Not your media");
        Map<String, String> params = new HashMap<>(query);
        params.put("folder", "media/" + userId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JSONObject record = set(new JSONObject(), "media_id", newId());
        set(record, "author_id", userId);
        set(record, "status", "SIGNED");
        params.forEach((k, v) -> set(record, k, v));
        set(record, "signature", signUpload(params));
        ((JSONArray) collections.computeIfAbsent("media", k -> new JSONArray())).put(record);
        JSONObject answer = set(new JSONObject(), "signature", record.optString("signature"));
        set(answer, "timestamp", Long.parseLong(params.get("timestamp")));
        set(answer, "api_key", "stand-in");
        return set(answer, "folder", params.get("folder"));
    }

    /** Cloudinary's request signature: the parameters but file, cloud_name, resource_type and api_key, sorted, then the secret, SHA-1. */
    private String signUpload(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        new java.util.TreeMap<>(params).forEach((k, v) -> {
            if (v.isEmpty() || List.of("file", "cloud_name", "resource_type", "api_key", "signature").contains(k)) return;
            text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v);
        });
        try {
            byte[] hash = java.security.MessageDigest.getInstance("SHA-1").digest((text + mediaSecret).getBytes(StandardCharsets.UTF_8));
            return java.util.HexFormat.of().formatHex(hash);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An upload as Cloudinary takes it (multipart: the signed fields and the file): the signature
     * must be one this server made for these fields, within the hour; the file is kept under the
     * record's folder and answered as Cloudinary does, with its address and the HLS rendition asked
     * for (eager), which mediaFile serves as a playlist of the file.
     */
    private JSONObject mediaUpload(String path, byte[] raw, String contentType) throws HttpError {
        String[] parts = path.split("/");
        if (parts.length != 5 || contentType == null || !contentType.contains("boundary=")) throw new HttpError(400, "Not an upload");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = "";
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) continue;
            String content = part.substring(split + 4).replaceAll("\r\n$", "");
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (filename.find()) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                fileName = filename.group(1);
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        JSONArray media = (JSONArray) collections.computeIfAbsent("media", k -> new JSONArray());
        int index = indexOf(media, fields.getOrDefault("signature", ""), "signature");
        JSONObject record = media.optJSONObject(index);
        long age = System.currentTimeMillis() / 1000 - Long.parseLong(fields.getOrDefault("timestamp", "0"));
        if (record == null || !signUpload(fields).equals(record.optString("signature")) || age > 3600) {
            throw new HttpError(401, "Invalid Signature");
        }
        if (file == null) throw new HttpError(400, "Missing required parameter - file");
        String format = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1) : "mp4";
        String publicId = fields.get("folder") + "/" + newId();
        mediaFiles.put(publicId + "." + format, file);
        String url = baseUrl() + "/media/files/" + publicId;
        set(record, "status", "UPLOADED");
        set(record, "public_id", publicId);
        set(record, "resource_type", parts[3]);
        set(record, "format", format);
        set(record, "bytes", file.length);
        set(record, "secure_url", url + "." + format);
        JSONObject answer = object(record.toString());
        answer.remove("signature");
        set(answer, "url", url + "." + format);
        set(answer, "tags", new JSONArray(Arrays.asList(fields.getOrDefault("tags", "").split(","))));
        JSONObject rendition = set(new JSONObject(), "transformation", fields.getOrDefault("eager", ""));
        set(rendition, "format", "m3u8");
        set(rendition, "secure_url", url + ".m3u8");
        return set(answer, "eager", new JSONArray().put(rendition));
    }

    /** A GET of an uploaded file (/media/files/folder/id.format): its bytes; with .m3u8, a playlist of the one file. */
    private boolean mediaFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!exchange.getRequestMethod().equalsIgnoreCase("GET") || !path.startsWith("/media/files/")) return false;
        String key = path.substring("/media/files/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = mediaFiles.get(key);
            if (bytes == null && key.endsWith(".m3u8")) {
                String base = key.substring(0, key.length() - 5);
                bytes = mediaFiles.keySet().stream().filter(k -> k.startsWith(base + ".")).findFirst()
                        .map(k -> ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\n" + baseUrl() + "/media/files/" + k + "\n#EXT-X-ENDLIST\n")
                                .getBytes(StandardCharsets.UTF_8)).orElse(null);
            }
        }
        if (bytes == null) return false;
        exchange.getResponseHeaders().add("Content-Type", key.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return true;
    }

    // endregion

    // region Sign-in

    private Object authRoute(String path, Object body) throws HttpError {
        JSONObject params = body instanceof JSONObject object ? object : new JSONObject();
        JSONArray users = (JSONArray) collections.computeIfAbsent("users", k -> new JSONArray());
        switch (path) {
            case "auth/login": {
                String account = params.has("facebook_token") ? "facebook_token" : params.has("google_token") ? "google_token" : null;
                if (account != null) {
                    // A Facebook or Google account no user holds yet: 422, and the app completes the sign-up.
                    JSONObject user = userWith(account, params.optString(account));
                    if (user == null) throw new HttpError(422, "No user for this account");
                    return newSession(user.optString("user_id"));
                }
                JSONObject user = userByEmail(params.optString("email"));
                if (user == null || !params.has("password") || !params.optString("password").equals(user.optString("password"))) {
                    throw new HttpError(403, "Wrong e-mail or password");
                }
                return newSession(user.optString("user_id"));
            }
            case "auth/register": {
                String email = params.optString("email");
                String account = params.has("facebook_token") ? "facebook_token" : params.has("google_token") ? "google_token" : null;
                if (account == null && (email.isEmpty() || params.optString("password").isEmpty())) throw new HttpError(400, "E-mail and password needed");
                if (account != null && userWith(account, params.optString(account)) != null) throw new HttpError(409, "Account already registered");
                if (userByEmail(email) != null) throw new HttpError(409, "E-mail already registered");
                JSONObject user = newItem("users", users, params, null);
                if (!user.has("full_name")) set(user, "full_name", user.optString("name"));
                users.put(user);
                // A new user gets an empty profile (addresses, interests, sport preferences).
                JSONArray profiles = (JSONArray) collections.computeIfAbsent("profiles", k -> new JSONArray());
                profiles.put(set(newItem("profiles", profiles, null, null), "user_id", user.optString("user_id")));
                return newSession(user.optString("user_id"));
            }
            case "auth/token": {
                String userId = refreshTokens.remove(params.optString("refresh_token"));
                if (userId == null) throw new HttpError(401, "Unknown refresh token");
                return newSession(userId);
            }
            case "auth/password/request": {
                JSONObject user = userByEmail(params.optString("email"));
                if (user == null) throw new HttpError(404, "No user with this e-mail");
                // The reset token goes out by e-mail, as a link to the app's reset screen.
                String token = UUID.randomUUID().toString();
                set(user, "reset_token", token);
                mail(user.optString("email"), "Reset your password", "Set a new password: "
                        + appLink("/auth/password/reset", "reset_token", token, "email", user.optString("email")));
                return message("OK", "Password reset e-mail sent");
            }
            case "auth/password/reset": {
                JSONObject user = userByEmail(params.optString("email"));
                if (user == null || !params.optString("reset_token").equals(user.optString("reset_token", null))) {
                    throw new HttpError(403, "Invalid reset token");
                }
                user.remove("reset_token");
                set(user, "password", params.optString("password"));
                return newSession(user.optString("user_id"));
            }
            default:
                throw new HttpError(404, "Not found: " + path);
        }
    }

    /**
     * A place's courts, as the backend keeps them: each court made (with the place, or posted to
     * /places/<id>/courts) gets its own court_id, and the properties sent as resource_<property>
     * are kept under the property's id (type, size, feature), as the courts are read. A place's own
     * update leaves its courts to the court endpoints.
     */
    private static void placeCourts(String method, List<String> segments, JSONObject sent) {
        if (!method.equals("POST") && segments.size() == 2) sent.remove("courts");
        boolean one = segments.size() >= 3 && segments.get(2).equals("courts");
        JSONArray courts = one ? new JSONArray().put(sent) : segments.size() == 1 ? sent.optJSONArray("courts") : null;
        for (int i = 0; courts != null && i < courts.length(); i++) {
            JSONObject court = courts.optJSONObject(i);
            if (court == null) continue;
            if (method.equals("POST") && segments.size() <= 3 && !court.has("court_id")) set(court, "court_id", newId());
            JSONObject properties = court.optJSONObject("properties");
            if (properties == null) continue;
            for (String key : new ArrayList<>(properties.keySet())) {
                if (key.startsWith("resource_")) set(properties, key.substring("resource_".length()), properties.remove(key));
            }
        }
    }

    /**
     * E-mail validation, like the password reset: a POST mails a link with a new validation token
     * to the address sent; a PATCH with that address and token marks it the user's verified e-mail
     * and answers the user (another token: 403).
     */
    /**
     * Registering with a club's own account (POST /tenants/<id>/users, e-mail and password of the club's
     * system): the club joins the signed-in user's linked_accounts, once, with that e-mail; answers the user.
     */
    private JSONObject linkTenant(String tenantId, String userId, JSONObject sent) throws HttpError {
        if (indexOf((JSONArray) collections.get("tenants"), tenantId, "tenant_id") < 0) throw new HttpError(404, "No club " + tenantId);
        JSONArray users = (JSONArray) collections.get("users");
        JSONObject user = users.optJSONObject(indexOf(users, userId, "user_id"));
        JSONArray linked = user.optJSONArray("linked_accounts");
        if (linked == null) set(user, "linked_accounts", linked = new JSONArray());
        if (indexOf(linked, tenantId, "tenant_id") < 0) linked.put(set(set(new JSONObject(), "tenant_id", tenantId), "email", sent.optString("email")));
        return user;
    }

    /** A club's users as the signed-in user sees them (GET /tenants/<id>/users): the user, if a linked account of theirs is the club's; else 404 (no account at the club). */
    private JSONArray tenantUsers(String tenantId, String userId) throws HttpError {
        if (indexOf((JSONArray) collections.get("tenants"), tenantId, "tenant_id") < 0) throw new HttpError(404, "No club " + tenantId);
        JSONArray users = (JSONArray) collections.get("users");
        JSONObject user = userId == null ? null : users.optJSONObject(indexOf(users, userId, "user_id"));
        JSONArray linked = user == null ? null : user.optJSONArray("linked_accounts");
        if (linked == null || indexOf(linked, tenantId, "tenant_id") < 0) throw new HttpError(404, "No account at club " + tenantId);
        return new JSONArray().put(user);
    }

    /** Leaving a club (DELETE /users/<id>/tenants/<club>): the club's account goes from the user's linked_accounts; answers the user. */
    private JSONObject unlinkTenant(String tenantId, String userId) throws HttpError {
        JSONArray users = (JSONArray) collections.get("users");
        JSONObject user = users.optJSONObject(indexOf(users, userId, "user_id"));
        JSONArray linked = user == null ? null : user.optJSONArray("linked_accounts");
        int index = linked == null ? -1 : indexOf(linked, tenantId, "tenant_id");
        if (index < 0) throw new HttpError(404, "Not found: users/" + userId + "/tenants/" + tenantId);
        linked.remove(index);
        return user;
    }

    private Object emailValidation(String method, String userId, JSONObject sent) throws HttpError {
        JSONArray users = (JSONArray) collections.get("users");
        int index = indexOf(users, userId, "user_id");
        if (index < 0) throw new HttpError(404, "Not found: users/" + userId);
        JSONObject user = users.optJSONObject(index);
        String email = sent.optString("email", user.optString("email"));
        if (method.equals("POST")) {
            String token = UUID.randomUUID().toString();
            set(user, "email_validations", set(set(new JSONObject(), "email", email), "validate_token", token));
            mail(email, "Confirm your e-mail", "Confirm this address: " + appLink("/auth/validate", "validate_token", token, "email", email));
            return message("OK", "Validation e-mail sent");
        }
        if (!method.equals("PATCH") && !method.equals("PUT")) throw new HttpError(405, method + " not allowed");
        JSONObject pending = user.optJSONObject("email_validations");
        if (pending == null || !sent.optString("validate_token").equals(pending.optString("validate_token")) || !email.equalsIgnoreCase(pending.optString("email"))) {
            throw new HttpError(403, "Invalid validation token");
        }
        user.remove("email_validations");
        set(user, "email", email);
        return set(user, "is_email_verified", true);
    }

    /** The user that holds the value under the key (a Facebook or Google token it signed up with). */
    private JSONObject userWith(String key, String value) {
        JSONArray users = (JSONArray) collections.get("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (!value.isEmpty() && value.equals(user.optString(key))) return user;
        }
        return null;
    }

    private JSONObject userByEmail(String email) {
        JSONArray users = (JSONArray) collections.get("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (!email.isEmpty() && email.equalsIgnoreCase(user.optString("email"))) return user;
        }
        return null;
    }

    private JSONObject newSession(String userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        long expiresAt = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
        accessTokens.put(access, new Session(userId, expiresAt));
        refreshTokens.put(refresh, userId);
        JSONObject session = new JSONObject();
        set(session, "access_token", access);
        set(session, "refresh_token", refresh);
        set(session, "user_id", userId);
        return set(session, "access_token_expiration", formatDate(new Date(expiresAt)));
    }

    /** The user a bearer token belongs to; null without one; 401 for a token it didn't hand out or that expired. */
    private String currentUser(String authorization) throws HttpError {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Session session = accessTokens.get(authorization.substring(7).trim());
        if (session == null || session.expiresAt() < System.currentTimeMillis()) throw new HttpError(401, "Invalid token");
        return session.userId();
    }

    // endregion

    // region Store

    /** A new item: the collection's defaults (from _defaults.json) under what was sent, with a new id. */
    private JSONObject newItem(String name, JSONArray collection, JSONObject sent, String userId) {
        String id = newId();
        JSONObject item = fromTemplate(name, userId, id);
        if (sent != null) merge(item, sent);
        String key = idKey(name, collection);
        if (!item.has(key) || item.optString(key).isEmpty()) set(item, key, id);
        return item;
    }

    /**
     * A new element of a list in an item: the defaults for "<collection>/<list key>" ({{id}} is the
     * element's id) under what was sent, with an id.
     */
    private Object element(String name, String arrayKey, Object sent, String userId) {
        if (!(sent instanceof JSONObject object)) return sent;
        String key = object.has("id") ? "id" : singular(arrayKey) + "_id";
        for (String k : object.keySet()) if (!object.has(key) && k.endsWith("_id")) key = k;
        String id = object.has(key) ? object.optString(key) : newId();
        JSONObject made = fromTemplate(name + "/" + arrayKey, userId, id);
        merge(made, object);
        if (!hasIdKey(made)) set(made, key, id);
        // A user added to a list of members is answered with the name the users hold.
        if (arrayKey.equals("members") && !made.has("full_name")) storedItems("users").stream()
                .filter(u -> same(u.opt("user_id"), made.optString("user_id"))).findFirst().ifPresent(u -> set(made, "full_name", u.opt("full_name")));
        return made;
    }

    /** The defaults of _defaults.json under the key, with {{me}} the signed-in user, {{id}} the id and dates of now. */
    private JSONObject fromTemplate(String key, String userId, String id) {
        JSONObject template = defaults.optJSONObject(key);
        if (template == null) return new JSONObject();
        String text = template.toString().replace("{{me}}", userId == null ? "" : userId);
        return object(resolveDates(text.replace("{{id}}", id == null ? "" : id)));
    }

    /** The key the elements of a list keep their id under, judged by the first one ("id" for an empty list). */
    private static String elementIdKey(JSONArray array, String arrayKey) {
        JSONObject first = array.optJSONObject(0);
        if (first == null || first.has("id")) return "id";
        if (first.has(singular(arrayKey) + "_id")) return singular(arrayKey) + "_id";
        for (String key : first.keySet()) if (key.endsWith("_id")) return key;
        return "id";
    }

    private static String newId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** The key that holds an item's id: "id" where the items have it, else <singular>_id. */
    private static String idKey(String name, JSONArray collection) {
        String last = name.substring(name.lastIndexOf('/') + 1);
        String preferred = singular(last) + "_id";
        JSONObject first = collection.optJSONObject(0);
        if (first == null || first.has(preferred)) return preferred;
        if (first.has("id")) return "id";
        for (String key : first.keySet()) if (key.endsWith("_id")) return key;
        return preferred;
    }

    private static boolean hasIdKey(JSONObject object) {
        for (String key : object.keySet()) if (key.equals("id") || key.endsWith("_id")) return true;
        return false;
    }

    /** Index of the element whose id (the given key, "id", or else any *_id key) is the value; -1 if none. */
    private static int indexOf(JSONArray array, String value, String key) {
        for (String pass : new String[]{key, "id", null}) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject element = array.optJSONObject(i);
                if (element == null) continue;
                if (pass != null && same(element.opt(pass), value)) return i;
                if (pass == null) {
                    for (String k : element.keySet()) if (k.endsWith("_id") && same(element.opt(k), value)) return i;
                }
            }
        }
        return -1;
    }

    private static String singular(String plural) {
        if (plural.endsWith("ies")) return plural.substring(0, plural.length() - 3) + "y";
        if (plural.matches(".*(ches|shes|sses|xes)")) return plural.substring(0, plural.length() - 2);
        if (plural.endsWith("s")) return plural.substring(0, plural.length() - 1);
        return plural;
    }

    private static void merge(JSONObject target, Object sent) {
        if (!(sent instanceof JSONObject object)) return;
        for (String key : object.keySet()) {
            Object value = object.opt(key);
            Object old = target.opt(key);
            if (old instanceof JSONObject oldObject && value instanceof JSONObject) merge(oldObject, value);
            else set(target, key, value);
        }
    }

    private static JSONArray removeMatching(JSONArray array, Map<String, String> params) {
        JSONArray removed = new JSONArray();
        for (int i = array.length() - 1; i >= 0; i--) {
            JSONObject element = array.optJSONObject(i);
            if (element == null || params.isEmpty()) continue;
            boolean all = true;
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (!same(element.opt(p.getKey()), p.getValue())) all = false;
            }
            if (all) removed.put(array.remove(i));
        }
        return removed;
    }

    /**
     * A new match or activity holds its place as the backend fills it: the name, address and images of the club or
     * place its location_info names by id; an activity also holds its organiser (organizer_id), who is its one player
     * when add_organizer_as_player is set, each with their user_info as an activity's players are answered, and its
     * registration opens now and closes when it starts.
     */
    private void placeAndOrganizer(JSONObject sent) {
        JSONObject location = sent.optJSONObject("location_info");
        for (String name : new String[]{"tenants", "places"}) {
            for (JSONObject place : storedItems(name)) {
                if (location == null || !location.optString("id").equals(place.optString(singular(name) + "_id"))) continue;
                for (String key : new String[]{"name", "address", "images"}) if (place.has(key)) set(location, key, place.opt(key));
            }
        }
        if (!sent.has("organizer_id")) return;
        JSONObject organizer = set(new JSONObject(), "user_info", set(new JSONObject(), "user_id", sent.optString("organizer_id")));
        playerData(organizer.optJSONObject("user_info"), sent);
        set(sent, "organizer", organizer);
        set(sent, "players", sent.optBoolean("add_organizer_as_player") ? new JSONArray().put(organizer) : new JSONArray());
        JSONObject registration = sent.optJSONObject("registration_info");
        if (registration != null && !registration.has("registration_start_datetime")) {
            set(set(registration, "registration_start_datetime", formatDate(new Date())), "registration_end_datetime", sent.opt("start_datetime"));
        }
    }

    /** Each registration of a new match says whether its player pays: all do, unless the match takes no payment. */
    private static void markPayable(JSONObject match) {
        JSONObject info = match.optJSONObject("registration_info");
        JSONArray registrations = info == null ? null : info.optJSONArray("registrations");
        for (int i = 0; registrations != null && i < registrations.length(); i++) {
            JSONObject registration = registrations.optJSONObject(i);
            if (registration != null && !registration.has("payable_by_player")) {
                set(registration, "payable_by_player", !"NO_PAYMENT".equals(info.optString("payment_type")));
            }
        }
    }

    /** A match at a place (a community match) is hosted (its tenant) by the place's creator. */
    private void placeMatch(JSONObject match) {
        JSONObject location = match.optJSONObject("location_info");
        JSONArray places = collections.get("places") instanceof JSONArray array ? array : new JSONArray();
        JSONObject place = location == null || !"PLACE".equals(location.optString("type")) ? null : places.optJSONObject(indexOf(places, location.optString("id"), "place_id"));
        if (place == null) return;
        if (!match.has("tenant")) set(match, "tenant", set(set(set(new JSONObject(), "tenant_id", place.optString("creator_id")), "name", place.optString("name")), "address", place.opt("address")));
    }

    /** A new setup intent, as Stripe names it and its client secret, for the sent user's customer, under the store's Stripe key. */
    private void setupIntent(JSONObject sent) {
        String id = "seti_" + newId();
        set(set(sent, "setup_intent_id", id), "client_secret", id + "_secret_" + newId());
        set(set(sent, "stripe_customer_id", "cus_" + sent.optString("user_id")), "stripe_public_key",
                ((JSONObject) collections.get("stripe/configuration")).optString("public_key"));
    }

    /**
     * A new payment intent, as the backend makes it of the item asked for: the item priced from what the store
     * holds (the first item whose id the request names and that has a price, or the court slot of a reservation),
     * to be paid by one of the allowed methods the user has: a new card (DIRECT) or a saved card.
     */
    private void priceIntent(JSONObject sent, String userId) {
        JSONObject cart = sent.optJSONObject("cart");
        JSONObject item = cart == null ? null : cart.optJSONObject("requested_item");
        if (item == null) return;
        JSONObject data = item.optJSONObject("cart_item_data");
        Object price = data == null ? null : itemPrice(data);
        // An item the store can't price (a slot it doesn't offer) is kept as sent.
        if (price == null) return;
        set(item, "cart_item_id", newId());
        set(item, "price", price);
        set(cart, "item", item);
        set(cart, "price", price);
        set(sent, "price", price);
        set(sent, "status", "REQUIRES_PAYMENT_METHOD");
        String allowed = String.valueOf(sent.opt("allowed_payment_method_types"));
        JSONArray methods = new JSONArray();
        if (allowed.contains("DIRECT")) methods.put(object("{\"payment_method_id\": \"direct\", \"name\": \"Card\", \"method_type\": \"DIRECT\"}"));
        for (JSONObject card : storedItems("payment_cards")) {
            if (!allowed.contains("CREDIT_CARD") || !card.optString("user_id").equals(userId)) continue;
            methods.put(set(set(set(set(new JSONObject(), "payment_method_id", card.optString("card_id")),
                    "name", card.optString("masked_card_number")), "method_type", "CREDIT_CARD"), "data", card));
        }
        // The user's club wallets pay from their balance, which the store settles itself (confirmIntent).
        for (JSONObject wallet : storedItems("wallets")) {
            if (!allowed.contains("MERCHANT_WALLET") || !wallet.optString("type").equals("MERCHANT") || !wallet.optString("user_id").equals(userId) || data.has("wallet_id")) continue;
            JSONObject funds = set(set(set(new JSONObject(), "merchant_wallet_id", wallet.opt("wallet_id")), "balance", wallet.opt("balance")), "name", wallet.opt("name"));
            methods.put(set(set(set(set(new JSONObject(), "payment_method_id", wallet.opt("wallet_id")), "name", wallet.opt("name")), "method_type", "MERCHANT_WALLET"), "data", funds));
        }
        set(sent, "available_payment_methods", methods);
    }

    /**
     * Confirming an intent paid by card hands it to Stripe (OPEN_STRIPE): a new card is entered in the app's card
     * form (requires_source), a saved card is charged by Stripe (requires_source_action). Other methods need no
     * action and the intent succeeds.
     */
    private JSONObject confirmIntent(String id) throws HttpError {
        JSONObject intent = storedItems("payment_intents").stream().filter(i -> i.optString("payment_intent_id").equals(id))
                .findFirst().orElseThrow(() -> new HttpError(404, "Not found: payment intent " + id));
        String type = "";
        JSONArray methods = intent.optJSONArray("available_payment_methods");
        for (int i = 0; methods != null && i < methods.length(); i++) {
            JSONObject m = methods.optJSONObject(i);
            if (m.optString("payment_method_id").equals(intent.optString("selected_payment_method_id"))) type = m.optString("method_type");
        }
        if (type.equals("DIRECT") || type.equals("CREDIT_CARD")) {
            set(intent, "status", "REQUIRES_PAYMENT_METHOD_ACTION");
            set(intent, "next_payment_action", "OPEN_STRIPE");
            set(intent, "next_payment_action_data", set(set(new JSONObject(), "stripe_client_secret", "pi_" + id + "_secret"),
                    "stripe_status", type.equals("DIRECT") ? "requires_source" : "requires_source_action"));
        } else {
            if (type.equals("MERCHANT_WALLET")) payFromWallet(intent);
            set(intent, "status", "SUCCEEDED");
            registerPaid(intent);
        }
        return intent;
    }

    /**
     * A paid registration enrols its team: in a tournament the players sent (the payer's registration keeps the payment),
     * in a league the players named (registered now); either team has its players' average level. A paid court is booked.
     */
    private void registerPaid(JSONObject intent) throws HttpError {
        JSONObject item = intent.optJSONObject("cart") == null ? null : intent.optJSONObject("cart").optJSONObject("item");
        JSONObject data = item == null ? null : item.optJSONObject("cart_item_data");
        String kind = item == null ? "" : item.optString("cart_item_type");
        String name = kind.equals("TOURNAMENT_REGISTRATION") ? "tournaments" : kind.equals("LEAGUE_REGISTRATION") ? "leagues" : null;
        if (kind.equals("MATCH_REGISTRATION") && data != null) paySpot(intent, data);
        if (kind.equals("CUSTOMER_MATCH") && data != null) bookCourt(intent, data);
        if (name == null || data == null) return;
        String idKey = singular(name) + "_id";
        JSONObject activity = storedItems(name).stream().filter(a -> same(a.opt(idKey), data.optString(idKey))).findFirst().orElse(null);
        if (activity == null) return;
        JSONArray players = new JSONArray();
        JSONArray sent = data.optJSONArray(name.equals("tournaments") ? "team" : "player_ids");
        for (int i = 0; sent != null && i < sent.length(); i++) {
            String userId = sent.opt(i) instanceof JSONObject player ? player.optString("user_id") : sent.optString(i);
            players.put(player(userId, activity.optString("sport_id")));
        }
        String teams = name.equals("tournaments") ? "teams" : "registered_teams";
        if (activity.optJSONArray(teams) == null) set(activity, teams, new JSONArray());
        JSONObject team = set(set(set(new JSONObject(), "team_id", newId()), "owner_id", data.opt("payer_id")), "players", players);
        set(team, name.equals("tournaments") ? "avg_level_value" : "average_level", averageLevel(players));
        if (name.equals("leagues")) set(team, "registered_info", set(new JSONObject(), "registration_date", formatDate(new Date())));
        JSONObject info = activity.optJSONObject("registration_info");
        if (name.equals("tournaments") && info != null) {
            if (info.optJSONArray("registrations") == null) set(info, "registrations", new JSONArray());
            info.optJSONArray("registrations").put(set(set(new JSONObject(), "user_id", data.opt("payer_id")), "payment_id", intent.opt("payment_intent_id")));
        }
        activity.optJSONArray(teams).put(team);
    }

    /** The average of the players' levels, to two decimals (none when no player has a level). */
    private static Object averageLevel(JSONArray players) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        int count = 0;
        for (int i = 0; i < players.length(); i++) {
            Object level = players.optJSONObject(i).opt("level_value");
            if (level == null) continue;
            sum = sum.add(new java.math.BigDecimal(String.valueOf(level)));
            count++;
        }
        return count == 0 ? null : sum.divide(java.math.BigDecimal.valueOf(count), 2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A paid court (CUSTOMER_MATCH) is booked as the backend books it: a match on that court at that time (as a taken slot
     * proposal makes it), private, its booker in the first team and paid in full; the cart item names the match, and the
     * slot is no longer free.
     */
    private void bookCourt(JSONObject intent, JSONObject data) throws HttpError {
        String userId = intent.optString("user_id");
        JSONObject tenant = storedItems("tenants").stream().filter(t -> same(t.opt("tenant_id"), data.optString("tenant_id"))).findFirst().orElse(new JSONObject());
        JSONArray courts = tenant.optJSONArray("resources");
        JSONObject court = null;
        for (int i = 0; courts != null && i < courts.length(); i++) if (same(courts.optJSONObject(i).opt("resource_id"), data.optString("resource_id"))) court = courts.optJSONObject(i);
        JSONObject slot = set(set(new JSONObject(), "start", data.opt("start")), "duration", data.opt("duration"));
        JSONObject booking = set(set(set(new JSONObject(), "tenant_id", data.opt("tenant_id")), "slot", slot), "resource", court);
        JSONObject match = matchFromProposal(set(booking, "registration_price", intent.optJSONObject("cart").opt("price")), userId);
        set(match, "visibility", "HIDDEN");
        set(match, "registration_info", set(set(new JSONObject(), "payment_type", "SINGLE_PAYER"), "registrations", new JSONArray().put(
                set(set(set(set(new JSONObject(), "user_id", userId), "payable_by_player", false), "payment_id", intent.opt("payment_intent_id")), "price", intent.opt("price")))));
        match.optJSONArray("teams").optJSONObject(0).optJSONArray("players").put(player(userId, match.optString("sport_id")));
        set(data, "match_id", match.optString("match_id"));
        for (JSONObject day : storedItems("availability")) {
            JSONArray slots = same(day.opt("resource_id"), data.optString("resource_id")) ? day.optJSONArray("slots") : null;
            for (int i = slots == null ? -1 : slots.length() - 1; i >= 0; i--) if (slots.optJSONObject(i).optString("start").equals(data.optString("start"))) slots.remove(i);
        }
    }

    /** A player as a team holds it: the user's name and gender, and the user's level in the sport played. */
    private JSONObject player(String userId, String sportId) {
        JSONObject user = storedItems("users").stream().filter(u -> same(u.opt("user_id"), userId)).findFirst().orElse(new JSONObject());
        JSONObject level = storedItems("levels").stream().filter(l -> same(l.opt("user_id"), userId) && same(l.opt("sport_id"), sportId))
                .findFirst().orElse(new JSONObject());
        return set(set(set(set(new JSONObject(), "user_id", userId), "name", user.opt("full_name")), "gender", user.opt("gender")), "level_value", level.opt("level_value"));
    }

    /** A paid spot of a match: its player takes it in the team paid for (unless playing already), and the registration is paid. */
    private void paySpot(JSONObject intent, JSONObject data) {
        JSONObject match = storedItems("matches").stream().filter(m -> same(m.opt("match_id"), data.optString("match_id"))).findFirst().orElse(null);
        if (match == null) return;
        String userId = data.optString("user_id");
        JSONObject team = null;
        boolean playing = false;
        JSONArray teams = match.optJSONArray("teams");
        for (int i = 0; teams != null && i < teams.length(); i++) {
            JSONObject each = teams.optJSONObject(i);
            if (same(each.opt("team_id"), data.optString("team_id"))) team = each;
            playing |= deepValues(each.optJSONArray("players"), "user_id").stream().anyMatch(id -> same(id, userId));
        }
        if (!playing && team != null) team.optJSONArray("players").put(player(userId, match.optString("sport_id")));
        JSONObject info = match.optJSONObject("registration_info");
        JSONArray registrations = info == null ? null : info.optJSONArray("registrations");
        for (int i = 0; registrations != null && i < registrations.length(); i++) {
            JSONObject registration = registrations.optJSONObject(i);
            if (same(registration.opt("user_id"), userId)) set(set(registration, "payable_by_player", false), "payment_id", intent.opt("payment_intent_id"));
        }
    }

    /** A new match's registered players make its two teams, in their order: as many to each as a team holds (max_players_per_team). */
    private void teamRegistrations(JSONObject match) {
        JSONObject info = match.optJSONObject("registration_info");
        JSONArray registrations = info == null ? null : info.optJSONArray("registrations");
        if (match.has("teams") || registrations == null || registrations.length() == 0) return;
        int size = match.optInt("max_players_per_team", 2);
        JSONArray teams = new JSONArray();
        for (int t = 0; t < 2; t++) {
            JSONArray players = new JSONArray();
            for (int i = t * size; i < Math.min((t + 1) * size, registrations.length()); i++) {
                JSONObject registration = registrations.optJSONObject(i);
                players.put(registration.has("user_id") ? player(registration.optString("user_id"), match.optString("sport_id"))
                        : set(set(new JSONObject(), "contact_id", registration.opt("contact_id")), "name", registration.opt("name")));
            }
            teams.put(set(set(set(set(new JSONObject(), "team_id", String.valueOf(t)), "min_players", size), "max_players", size), "players", players));
        }
        set(match, "teams", teams);
    }

    /** A new match that has already ended (a score uploaded) is played and waits for its result: three sets to score, by team. */
    private static void playedMatch(JSONObject match) {
        String end = match.optString("end_date");
        if (end.length() < 19 || end.substring(0, 19).compareTo(formatDate(new Date())) > 0 || match.has("results")) return;
        JSONArray sets = new JSONArray();
        for (int s = 1; s <= 3; s++) {
            sets.put(set(set(new JSONObject(), "name", "Set " + s), "scores", new JSONArray().put(set(new JSONObject(), "team_id", "0")).put(set(new JSONObject(), "team_id", "1"))));
        }
        set(set(set(match, "game_status", "PLAYED"), "results_status", "WAITING_FOR"), "results", sets);
    }

    /** A player added to a team of a match whose players pay their spots (SPLIT) is registered to pay it, at the match's price. */
    private void registerToPay(String matchId, String userId) {
        JSONObject match = storedItems("matches").stream().filter(m -> same(m.opt("match_id"), matchId)).findFirst().orElse(null);
        JSONObject info = match == null ? null : match.optJSONObject("registration_info");
        if (info == null || !"SPLIT".equals(info.optString("payment_type")) || userId.isEmpty()
                || deepValues(info.optJSONArray("registrations"), "user_id").stream().anyMatch(id -> same(id, userId))) return;
        if (info.optJSONArray("registrations") == null) set(info, "registrations", new JSONArray());
        info.optJSONArray("registrations").put(set(set(set(new JSONObject(), "user_id", userId), "payable_by_player", true), "price", match.opt("price")));
    }

    /** A player taken out of a team of a match no longer has a spot to pay there: the player's unpaid registration goes. */
    private void unregisterToPay(String matchId, String userId) {
        JSONObject match = storedItems("matches").stream().filter(m -> same(m.opt("match_id"), matchId)).findFirst().orElse(null);
        JSONArray registrations = match == null || match.optJSONObject("registration_info") == null ? null : match.optJSONObject("registration_info").optJSONArray("registrations");
        for (int i = registrations == null ? -1 : registrations.length() - 1; i >= 0; i--) {
            JSONObject registration = registrations.optJSONObject(i);
            if (same(registration.opt("user_id"), userId) && registration.optBoolean("payable_by_player")) registrations.remove(i);
        }
    }

    /**
     * A payment's receipt: a payment intent that succeeded has its RECEIPT (the store keeps no refunds, so no credit note);
     * sent, it is mailed to the payer. Answered by the payment and the receipt's type; 404 when there is none.
     */
    private JSONObject receipt(Map<String, String> query, boolean send) throws HttpError {
        String paymentId = query.getOrDefault("payment_id", "");
        JSONObject intent = storedItems("payment_intents").stream().filter(i -> same(i.opt("payment_intent_id"), paymentId) && "SUCCEEDED".equals(i.optString("status")))
                .findFirst().orElse(null);
        if (intent == null || !"RECEIPT".equals(query.get("receipt_type"))) throw new HttpError(404, "Not found: " + query.get("receipt_type") + " of payment " + paymentId);
        JSONObject payer = userWith("user_id", intent.optString("user_id"));
        if (send && payer != null) mail(payer.optString("email"), "Your receipt", "Receipt of payment " + paymentId + ": " + intent.optString("price"));
        return set(set(new JSONObject(), "payment_id", paymentId), "receipt_type", "RECEIPT");
    }

    /** A club wallet pays the intent's price from its balance, refused when the balance falls short; the expense is listed. */
    private void payFromWallet(JSONObject intent) throws HttpError {
        JSONObject wallet = storedItems("wallets").stream().filter(w -> same(w.opt("wallet_id"), intent.optString("selected_payment_method_id")))
                .findFirst().orElseThrow(() -> new HttpError(404, "Not found: wallet " + intent.optString("selected_payment_method_id")));
        String[] balance = wallet.optString("balance").split(" ");
        String[] price = intent.optString("price").split(" ");
        java.math.BigDecimal left = new java.math.BigDecimal(balance[0]).subtract(new java.math.BigDecimal(price[0]));
        if (left.signum() < 0) throw new HttpError(422, "Not enough balance in wallet " + wallet.optString("wallet_id"));
        String currency = price.length > 1 ? " " + price[1] : "";
        set(wallet, "balance", left.stripTrailingZeros().toPlainString() + currency);
        if (wallet.optJSONArray("movements") == null) set(wallet, "movements", new JSONArray());
        wallet.optJSONArray("movements").put(set(set(set(set(set(new JSONObject(), "wallet_movement_id", newId()), "wallet_movement_type", "EXPENSE"), "amount", "-" + price[0] + currency),
                "created_at", java.time.LocalDateTime.now().withNano(0).toString()), "description", "Payment " + intent.optString("payment_intent_id")));
    }

    /**
     * A voucher put on an intent's cart item (cart_item_voucher_id) takes its discount off the intent's price (the cart keeps
     * the item's price): a percentage or an amount off; none puts the cart's price back.
     */
    private void voucherPrice(String intentId, JSONObject sent) {
        JSONObject item = sent.optJSONObject("cart") == null ? null : sent.optJSONObject("cart").optJSONObject("item");
        JSONObject intent = storedItems("payment_intents").stream().filter(i -> same(i.opt("payment_intent_id"), intentId)).findFirst().orElse(null);
        if (item == null || !item.has("cart_item_voucher_id") || intent == null || intent.optJSONObject("cart") == null) return;
        String[] price = intent.optJSONObject("cart").optString("price").split(" ");
        JSONObject voucher = storedItems("vouchers").stream().filter(v -> same(v.opt("voucher_id"), item.optString("cart_item_voucher_id"))).findFirst().orElse(null);
        JSONObject discount = voucher == null ? new JSONObject() : voucher.optJSONObject("discount");
        java.math.BigDecimal amount = new java.math.BigDecimal(price[0]);
        if ("PERCENTAGE".equalsIgnoreCase(discount.optString("type"))) {
            amount = amount.subtract(amount.multiply(java.math.BigDecimal.valueOf(discount.optDouble("percentage_off"))).divide(java.math.BigDecimal.valueOf(100)));
        } else if ("AMOUNT".equalsIgnoreCase(discount.optString("type"))) {
            amount = amount.subtract(new java.math.BigDecimal(discount.optString("amount_off").split(" ")[0])).max(java.math.BigDecimal.ZERO);
        }
        set(sent, "price", amount.setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + (price.length > 1 ? " " + price[1] : ""));
    }

    /**
     * The free slots (availability) starting from min to max (either may be left out) as the club's clock (its address's
     * timezone) reads their start; a day with none is left out.
     */
    private JSONArray slotsStarting(String min, String max) {
        JSONArray days = new JSONArray();
        JSONArray stored = (JSONArray) collections.getOrDefault("availability", new JSONArray());
        JSONArray tenants = (JSONArray) collections.getOrDefault("tenants", new JSONArray());
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"), local = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (int d = 0; d < stored.length(); d++) {
            JSONObject day = object(stored.optJSONObject(d).toString());
            int at = indexOf(tenants, day.optString("tenant_id"), "tenant_id");
            JSONObject address = at < 0 ? null : tenants.optJSONObject(at).optJSONObject("address");
            local.setTimeZone(TimeZone.getTimeZone(address == null ? "UTC" : address.optString("timezone", "UTC")));
            JSONArray slots = day.optJSONArray("slots"), kept = new JSONArray();
            for (int i = 0; slots != null && i < slots.length(); i++) {
                String start;
                try {
                    start = local.format(utc.parse(slots.optJSONObject(i).optString("start")));
                } catch (java.text.ParseException e) {
                    continue;
                }
                if ((min == null || compare(start, min) >= 0) && (max == null || compare(start, max) <= 0)) kept.put(slots.opt(i));
            }
            if (kept.length() > 0) days.put(set(day, "slots", kept));
        }
        return days;
    }

    /**
     * The price of the first stored item that the data names by its id (match_id, offer_id, debt_ids, ...; not the
     * ids of who pays, where or with whom), else of the reservation's court slot.
     */
    private Object itemPrice(JSONObject data) {
        // A wallet top-up costs the amount asked.
        if (data.has("wallet_id") && data.opt("amount") instanceof String amount) return amount;
        // A private class (a coach's hour on a court) costs what the coach's pricing rule asks for it (productPrices).
        if (data.has("coach_id")) {
            try {
                return productPrices(set(new JSONObject(), "items", new JSONArray().put(set(object(data.toString()), "product_type", "COACH"))))
                        .optJSONObject(0).opt("custom_price");
            } catch (HttpError e) {
                return null;
            }
        }
        List<String> notTheItem = List.of("user_id", "payer_id", "tenant_id", "resource_id", "sport_id", "coach_id", "team_id");
        for (String key : data.keySet()) {
            String idKey = key.endsWith("_ids") ? key.substring(0, key.length() - 1) : key;
            if (!idKey.endsWith("_id") || notTheItem.contains(idKey)) continue;
            Object value = data.opt(key);
            List<Object> ids = new ArrayList<>();
            if (value instanceof JSONArray list) for (int i = 0; i < list.length(); i++) ids.add(list.opt(i)); else ids.add(value);
            // First the collection the id names (offer_id: offers), then any item holding it (a lesson's tournament_id).
            for (boolean named : new boolean[]{true, false}) {
                for (String name : collections.keySet()) {
                    if (named && !singular(name).equals(idKey.substring(0, idKey.length() - 3))) continue;
                    for (JSONObject item : storedItems(name)) {
                        Object price = ids.stream().anyMatch(id -> same(item.opt(idKey), String.valueOf(id))) ? firstPrice(configuration(item, data)) : null;
                        if (price != null) return price;
                    }
                }
            }
        }
        for (JSONObject day : storedItems("availability")) {
            if (!day.optString("resource_id").equals(data.optString("resource_id"))) continue;
            JSONArray slots = day.optJSONArray("slots");
            for (int i = 0; slots != null && i < slots.length(); i++) {
                if (slots.optJSONObject(i).optString("start").equals(data.optString("start"))) return slots.optJSONObject(i).opt("price");
            }
        }
        return null;
    }

    /** The item's registration configuration of the type the data asks for (a tournament's MULTIPLE), else the item. */
    private static Object configuration(JSONObject item, JSONObject data) {
        JSONObject info = item.optJSONObject("registration_info");
        JSONArray configurations = info == null ? null : info.optJSONArray("configurations");
        for (int i = 0; configurations != null && i < configurations.length(); i++) {
            JSONObject c = configurations.optJSONObject(i);
            if (c != null && c.optString("registration_type").equals(data.optString("registration_type", null))) return c;
        }
        return item;
    }

    /** The item's price: at its top, else in the parts it holds (a class's registration_info, a course's payment_configuration). */
    private static Object firstPrice(Object node) {
        if (node instanceof JSONObject item) {
            for (String key : new String[]{"price", "enrolment_price", "course_price", "base_price"}) {
                if (item.opt(key) instanceof String price) return price;
            }
            for (String key : item.keySet()) {
                Object price = firstPrice(item.opt(key));
                if (price != null) return price;
            }
        }
        for (int i = 0; node instanceof JSONArray list && i < list.length(); i++) {
            Object price = firstPrice(list.opt(i));
            if (price != null) return price;
        }
        return null;
    }

    /** The match a taken proposal makes: its club, court, slot and configuration, with empty teams to join and pay. */
    private JSONObject matchFromProposal(JSONObject proposal, String userId) throws HttpError {
        JSONArray tenants = (JSONArray) collections.get("tenants");
        int at = indexOf(tenants, proposal.optString("tenant_id"), "tenant_id");
        JSONObject slot = proposal.optJSONObject("slot");
        JSONObject resource = proposal.optJSONObject("resource");
        if (at < 0 || slot == null || resource == null) throw new HttpError(404, "Not found: proposal");
        JSONObject tenant = tenants.optJSONObject(at);
        JSONObject configuration = proposal.optJSONObject("match_proposal_configuration");
        JSONObject sent = object(configuration == null ? "{}" : configuration.toString());
        String start = slot.optString("start");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            set(sent, "end_date", formatDate(new Date(format.parse(start).getTime() + slot.optLong("duration") * 60_000L)));
        } catch (java.text.ParseException e) {
            throw new HttpError(400, "Bad slot start: " + start);
        }
        JSONObject location = object(tenant.toString());
        for (String key : new String[]{"resources", "opening_hours"}) location.remove(key);
        set(location, "id", tenant.optString("tenant_id"));
        set(location, "type", "TENANT");
        set(sent, "start_date", start);
        set(sent, "sport_id", resource.optString("sport_id"));
        set(sent, "tenant", location);
        set(sent, "location_info", location);
        set(sent, "location", tenant.optString("name"));
        set(sent, "resource_id", resource.optString("resource_id"));
        set(sent, "resource_name", resource.optString("name"));
        set(sent, "resource_properties", resource.optJSONObject("properties") == null ? new JSONObject() : resource.optJSONObject("properties"));
        if (proposal.has("registration_price")) set(sent, "price", proposal.opt("registration_price"));
        set(sent, "match_organization", "TENANT");
        set(sent, "visibility", "VISIBLE");
        set(sent, "is_booked", true);
        // Its booker is registered, to pay their spot.
        set(sent, "registration_info", object("{\"payment_type\": \"SPLIT\", \"registrations\": [{\"user_id\": \"" + userId + "\", \"payable_by_player\": true}]}"));
        JSONArray matches = (JSONArray) collections.get("matches");
        JSONObject match = newItem("matches", matches, sent, userId);
        matches.put(match);
        return match;
    }

    /** Moves each player named (by its user, contact or merchant player id) to the team and position sent with it. */
    private JSONObject movePlayers(String matchId, JSONArray moves) throws HttpError {
        JSONArray matches = (JSONArray) collections.get("matches");
        JSONObject match = matches.optJSONObject(indexOf(matches, matchId, "match_id"));
        JSONArray teams = match == null ? null : match.optJSONArray("teams");
        if (teams == null) throw new HttpError(404, "Not found: match " + matchId);
        // All leave their places first, so that each then takes a place the other left.
        List<JSONObject> moved = new ArrayList<>();
        for (int m = 0; m < moves.length(); m++) {
            JSONObject sent = moves.optJSONObject(m).optJSONObject("player");
            JSONObject found = null;
            for (int t = 0; t < teams.length() && found == null; t++) {
                JSONArray players = teams.optJSONObject(t).optJSONArray("players");
                for (int i = 0; players != null && i < players.length() && found == null; i++) {
                    JSONObject player = players.optJSONObject(i);
                    if (sent.keySet().stream().allMatch(key -> same(player.opt(key), sent.optString(key)))) found = (JSONObject) players.remove(i);
                }
            }
            if (found == null) throw new HttpError(404, "Not found: player " + sent + " in match " + matchId);
            moved.add(found);
        }
        for (int m = 0; m < moves.length(); m++) {
            JSONObject move = moves.optJSONObject(m);
            JSONObject team = teams.optJSONObject(indexOf(teams, move.optString("team_id"), "team_id"));
            if (team == null) throw new HttpError(404, "Not found: team " + move.opt("team_id") + " in match " + matchId);
            JSONArray held = team.optJSONArray("players");
            List<Object> players = new ArrayList<>();
            for (int i = 0; i < held.length(); i++) players.add(held.opt(i));
            players.add(Math.min(move.optInt("position"), players.size()), moved.get(m));
            set(team, "players", new JSONArray(players));
        }
        return match;
    }

    /** Keeps the user's vote on the user's spot request (a second vote replaces the first) and decides the request by the votes. */
    private JSONObject voteJoinRequest(String matchId, String requester, JSONObject vote) throws HttpError {
        JSONArray matches = (JSONArray) collections.get("matches");
        JSONObject match = matches.optJSONObject(indexOf(matches, matchId, "match_id"));
        JSONObject info = match == null ? null : match.optJSONObject("join_requests_info");
        JSONArray requests = info == null ? new JSONArray() : info.optJSONArray("requests");
        JSONObject request = requests.optJSONObject(indexOf(requests, requester, "user_id"));
        if (request == null) throw new HttpError(404, "Not found: spot request of " + requester + " in match " + matchId);
        JSONArray votes = request.optJSONArray("votes") == null ? new JSONArray() : request.optJSONArray("votes");
        int held = indexOf(votes, vote.optString("user_id"), "user_id");
        if (held >= 0 && same(votes.optJSONObject(held).opt("user_id"), vote.optString("user_id"))) votes.remove(held);
        votes.put(set(set(new JSONObject(), "user_id", vote.opt("user_id")), "approved", vote.optBoolean("approved")));
        set(request, "votes", votes);
        List<String> players = new ArrayList<>();
        JSONArray teams = match.optJSONArray("teams");
        for (int t = 0; teams != null && t < teams.length(); t++) {
            JSONArray each = teams.optJSONObject(t).optJSONArray("players");
            for (int i = 0; each != null && i < each.length(); i++) players.add(each.optJSONObject(i).optString("user_id"));
        }
        int approvals = 0;
        boolean against = false;
        for (int i = 0; i < votes.length(); i++) {
            if (!players.contains(votes.optJSONObject(i).optString("user_id"))) continue;
            if (votes.optJSONObject(i).optBoolean("approved")) approvals++;
            else against = true;
        }
        set(request, "status", against ? "REJECTED" : approvals >= players.size() ? "APPROVED" : "PENDING");
        return match;
    }

    /**
     * A league match's reschedule. GET reschedule_availability: the free slots (availability) of the
     * match's club for its sport from now on, by day. POST reschedule_requests: a request of the
     * sender's team, PENDING with its proposals, for two days. PUT .../<id>/edit_proposals puts the
     * proposals sent in place; .../accepted takes the proposal of the request_option sent (the others
     * are rejected) and moves the match to it; .../rejected rejects them all. A PENDING request past its
     * expire_at turns EXPIRED. Other paths: null.
     */
    private Object reschedule(String method, String matchId, List<String> rest, Object body, String userId) throws HttpError {
        JSONArray matches = (JSONArray) collections.get("matches");
        int at = indexOf(matches, matchId, "match_id");
        if (at < 0) throw new HttpError(404, "Not found: match " + matchId);
        JSONObject match = matches.optJSONObject(at);
        if (method.equals("GET") && rest.equals(List.of("reschedule_availability"))) {
            // By day and start time (a time free on two courts is one slot).
            Map<String, Map<String, JSONObject>> days = new java.util.TreeMap<>();
            String now = formatDate(new Date());
            JSONObject tenant = match.optJSONObject("tenant");
            for (JSONObject free : storedItems("availability")) {
                if (tenant == null || !same(free.opt("tenant_id"), tenant.optString("tenant_id")) || !same(free.opt("sport_id"), match.optString("sport_id"))) continue;
                JSONArray slots = free.optJSONArray("slots");
                for (int i = 0; slots != null && i < slots.length(); i++) {
                    JSONObject slot = slots.optJSONObject(i);
                    String start = slot.optString("start");
                    if (start.length() < 19 || start.compareTo(now) < 0) continue;
                    JSONObject time = set(set(new JSONObject(), "start_time", start.substring(11, 19)), "duration", slot.optInt("duration"));
                    days.computeIfAbsent(start.substring(0, 10), day -> new java.util.TreeMap<>()).put(start.substring(11, 19), set(time, "available", true));
                }
            }
            JSONArray answer = new JSONArray();
            days.forEach((day, slots) -> answer.put(set(set(new JSONObject(), "start_date", day), "slots", new JSONArray(slots.values()))));
            return answer;
        }
        if (!rest.get(0).equals("reschedule_requests")) return null;
        JSONArray requests = match.optJSONArray("reschedule_requests");
        if (requests == null) set(match, "reschedule_requests", requests = new JSONArray());
        // A request left PENDING past its expire_at is out of time: EXPIRED.
        String now = formatDate(new Date());
        for (int i = 0; i < requests.length(); i++) {
            JSONObject request = requests.optJSONObject(i);
            if (request.optString("reschedule_request_status").equals("PENDING") && request.optString("expire_at", now).compareTo(now) < 0) set(request, "reschedule_request_status", "EXPIRED");
        }
        if (method.equals("POST") && rest.size() == 1 && body instanceof JSONObject sent) {
            JSONObject request = new JSONObject();
            set(request, "reschedule_match_request_id", newId());
            set(request, "match_id", matchId);
            set(request, "create_date", formatDate(new Date()));
            set(request, "expire_at", formatDate(new Date(System.currentTimeMillis() + 2 * 86_400_000L)));
            set(request, "requester_player", sent.opt("requester_player"));
            set(request, "requester_team_id", sent.opt("requester_team_id"));
            set(request, "reschedule_request_status", "PENDING");
            set(request, "proposals", withStatus(sent.optJSONArray("proposals"), null, "PENDING"));
            requests.put(request);
            return request;
        }
        if (!method.equals("PUT") || rest.size() != 3) return null;
        int index = indexOf(requests, rest.get(1), "reschedule_match_request_id");
        if (index < 0) throw new HttpError(404, "Not found: reschedule request " + rest.get(1));
        JSONObject request = requests.optJSONObject(index);
        if (rest.get(2).equals("edit_proposals") && body instanceof JSONArray sent) {
            return set(request, "proposals", withStatus(sent, null, "PENDING"));
        }
        if (!(body instanceof JSONObject sent) || !(rest.get(2).equals("accepted") || rest.get(2).equals("rejected"))) return null;
        JSONObject voter = sent.optJSONObject("voted_by");
        JSONObject option = rest.get(2).equals("accepted") ? sent.optJSONObject("request_option") : null;
        if (rest.get(2).equals("accepted") && option == null) throw new HttpError(400, "No request_option");
        set(request, "approval_player", voter);
        JSONArray teams = match.optJSONArray("teams");
        for (int i = 0; voter != null && teams != null && i < teams.length(); i++) {
            JSONArray players = teams.optJSONObject(i).optJSONArray("players");
            if (players != null && indexOf(players, voter.optString("user_id"), "user_id") >= 0) set(request, "voted_team_id", teams.optJSONObject(i).opt("team_id"));
        }
        set(request, "proposals", withStatus(request.optJSONArray("proposals"), option == null ? null : option.optString("start_date"), "REJECTED"));
        set(request, "reschedule_request_status", option == null ? "REJECTED" : "ACCEPTED");
        if (option != null) {
            set(match, "start_date", option.optString("start_date"));
            set(match, "end_date", option.optString("end_date"));
        }
        return request;
    }

    /** The proposals, each with the status: ACCEPTED for the one starting at the date taken, else the one given. */
    private static JSONArray withStatus(JSONArray proposals, String taken, String status) {
        JSONArray answer = new JSONArray();
        for (int i = 0; proposals != null && i < proposals.length(); i++) {
            JSONObject proposal = object(proposals.optJSONObject(i).toString());
            answer.put(set(proposal, "status", proposal.optString("start_date").equals(taken) ? "ACCEPTED" : status));
        }
        return answer;
    }

    // endregion

    // region Lists: filters, sort, pages

    /**
     * Filters a list by the query: key=a,b keeps the items holding that key with one of the
     * values (read at the top of the items where any item holds it there, else at any depth);
     * name and q keep the items whose name or full name holds the text; from_/min_/after_ and
     * to_/max_/before_ bound the named field; a key that no item holds is passed over, also after
     * dropping the collection's singular prefix (tenant_status -> status) or taking the fields of
     * PARAMETER_FIELDS. Then sort=field[,field...],ASC|DESC, and page (from 0) with size. The header "total"
     * counts the items before paging.
     */
    private Object listAnswer(JSONArray source, Map<String, String> query, String name, Map<String, String> headers) {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < source.length(); i++) if (source.opt(i) instanceof JSONObject o) items.add(o);
        String prefix = name == null ? null : singular(name.substring(name.lastIndexOf('/') + 1)) + "_";
        if ("tenants".equals(name) && query.containsKey("coordinate") && query.containsKey("radius")) {
            // Clubs near a point: those whose address lies within the radius (metres) of it.
            String[] at = query.get("coordinate").split(",");
            double radius = Double.parseDouble(query.get("radius"));
            items.removeIf(item -> {
                JSONObject address = item.optJSONObject("address");
                JSONObject point = address == null ? null : address.optJSONObject("coordinate");
                return point == null || metres(Double.parseDouble(at[0]), Double.parseDouble(at[1]), point.optDouble("lat"), point.optDouble("lon")) > radius;
            });
        }
        for (Map.Entry<String, String> param : query.entrySet()) {
            String key = param.getKey();
            if (key.equals("page") || key.equals("size") || key.equals("sort")) continue;
            if (key.equals("name") || key.equals("q")) {
                // A name search: the text within a name or full name.
                String text = param.getValue().toLowerCase();
                items.removeIf(item -> {
                    List<Object> names = deepValues(item, "name");
                    names.addAll(deepValues(item, "full_name"));
                    return names.stream().noneMatch(n -> String.valueOf(n).toLowerCase().contains(text));
                });
                continue;
            }
            List<String> fields = List.of(key);
            if (!anyHas(items, key) && PARAMETER_FIELDS.containsKey(key)) fields = Arrays.asList(PARAMETER_FIELDS.get(key).split("\\|"));
            else if (!anyHas(items, key) && prefix != null && key.startsWith(prefix)) fields = List.of(key.substring(prefix.length()));
            if (fields.stream().anyMatch(f -> anyHas(items, f))) {
                List<String> values = Arrays.asList(param.getValue().split(","));
                List<Function<JSONObject, List<Object>>> readers = new ArrayList<>();
                for (String f : fields) readers.add(reader(items, f));
                items.removeIf(item -> readers.stream().noneMatch(read ->
                        read.apply(item).stream().anyMatch(v -> values.stream().anyMatch(w -> same(v, w)))));
                continue;
            }
            Matcher bound = BOUND.matcher(key);
            if (bound.matches() && anyHas(items, bound.group(2))) {
                boolean lower = bound.group(1).matches("from|min|after");
                Function<JSONObject, List<Object>> read = reader(items, bound.group(2));
                items.removeIf(item -> {
                    List<Object> values = read.apply(item);
                    if (values.isEmpty()) return true;
                    int c = compare(values.get(0), param.getValue());
                    return lower ? c < 0 : c > 0;
                });
            }
        }
        String sort = query.get("sort");
        if (sort != null) {
            // field[,field...][,ASC|DESC]: the later fields break the ties of the earlier ones.
            List<String> parts = new ArrayList<>(Arrays.asList(sort.split(",")));
            boolean descending = parts.size() > 1 && parts.get(parts.size() - 1).equalsIgnoreCase("DESC");
            if (parts.size() > 1 && parts.get(parts.size() - 1).matches("(?i)ASC|DESC")) parts.remove(parts.size() - 1);
            List<Function<JSONObject, List<Object>>> reads = new ArrayList<>();
            for (String field : parts) reads.add(reader(items, field));
            items.sort((a, b) -> {
                int c = 0;
                for (Function<JSONObject, List<Object>> read : reads) {
                    List<Object> va = read.apply(a);
                    List<Object> vb = read.apply(b);
                    c = va.isEmpty() || vb.isEmpty() ? Boolean.compare(va.isEmpty(), vb.isEmpty()) : compare(va.get(0), String.valueOf(vb.get(0)));
                    if (c != 0) break;
                }
                return descending ? -c : c;
            });
        }
        headers.put("total", String.valueOf(items.size()));
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : items.size();
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 0;
        int from = Math.min(items.size(), page * size);
        return new JSONArray(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The distance in metres between two points on the Earth (haversine). */
    private static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6_371_000 * 2 * Math.asin(Math.sqrt(a));
    }

    private static boolean anyHas(List<JSONObject> items, String key) {
        for (JSONObject item : items) if (!deepValues(item, key).isEmpty()) return true;
        return false;
    }

    /** Reads a key at the top of the items where any of them holds it there, else at any depth. */
    private static Function<JSONObject, List<Object>> reader(List<JSONObject> items, String key) {
        boolean top = items.stream().anyMatch(item -> item.has(key));
        return item -> {
            if (!top) return deepValues(item, key);
            List<Object> found = new ArrayList<>();
            Object value = item.opt(key);
            if (value instanceof JSONArray array) for (int i = 0; i < array.length(); i++) found.add(array.opt(i));
            else if (value != null) found.add(value);
            return found;
        };
    }

    /** Every value stored under the key in the item, at any depth; a dotted key (location_info.id) is a path from the item's top. */
    private static List<Object> deepValues(Object node, String key) {
        List<Object> found = new ArrayList<>();
        if (key.contains(".")) {
            for (String part : key.split("\\.")) node = node instanceof JSONObject object ? object.opt(part) : null;
            if (node != null && !(node instanceof JSONObject)) found.add(node);
            return found;
        }
        if (node instanceof JSONObject object) {
            for (String k : object.keySet()) {
                Object value = object.opt(k);
                if (k.equals(key) && !(value instanceof JSONObject)) {
                    if (value instanceof JSONArray array) for (int i = 0; i < array.length(); i++) found.add(array.opt(i));
                    else found.add(value);
                } else {
                    found.addAll(deepValues(value, key));
                }
            }
        } else if (node instanceof JSONArray array) {
            for (int i = 0; i < array.length(); i++) found.addAll(deepValues(array.opt(i), key));
        }
        return found;
    }

    private static boolean same(Object stored, String sent) {
        // A flag asked of a count: available_places=true keeps the items with places left.
        if (stored instanceof Number n && (sent.equals("true") || sent.equals("false"))) return (n.doubleValue() > 0) == sent.equals("true");
        // A day (2026-12-16) asked of a date and time keeps the items on that day.
        if (sent.matches("\\d{4}-\\d{2}-\\d{2}") && String.valueOf(stored).startsWith(sent + "T")) return true;
        return stored != null && stored != JSONObject.NULL && String.valueOf(stored).equalsIgnoreCase(sent);
    }

    /** Numbers by value; dates and text by their common leading part (a day bound takes the whole day). */
    private static int compare(Object stored, String sent) {
        try {
            return Double.compare(Double.parseDouble(String.valueOf(stored)), Double.parseDouble(sent));
        } catch (NumberFormatException notNumbers) {
            String a = String.valueOf(stored);
            int n = Math.min(a.length(), sent.length());
            return a.substring(0, n).compareTo(sent.substring(0, n));
        }
    }

    // endregion

    // region JSON helpers

    // Android's org.json throws checked exceptions; the store's own writes can't fail that way.
    static JSONObject set(JSONObject object, String key, Object value) {
        try {
            return object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject object(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object parse(String text) {
        return text.trim().startsWith("{") ? object(text) : array(text);
    }

    private static JSONArray array(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static JSONObject message(String status, String text) {
        return set(set(new JSONObject(), "status", status), "localized_message", text);
    }

    /** A copy without the keys that are never sent back. */
    private static Object publicCopy(Object node) {
        if (node instanceof JSONObject object) {
            JSONObject copy = new JSONObject();
            for (String key : object.keySet()) if (!SECRET_KEYS.contains(key)) set(copy, key, publicCopy(object.opt(key)));
            return copy;
        }
        if (node instanceof JSONArray array) {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < array.length(); i++) copy.put(publicCopy(array.opt(i)));
            return copy;
        }
        return node;
    }

    private static final Pattern DAY = Pattern.compile("\\{\\{day([+-]\\d+)?(?: (\\d\\d:\\d\\d))?}}");

    /** Seed dates relative to today, so the data always shows: {{day+1 18:00}} is tomorrow at 18:00 UTC, {{day}} is now. */
    private static String resolveDates(String text) {
        Matcher m = DAY.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
            Date date = new Date(System.currentTimeMillis() + days * 86_400_000L);
            String value = formatDate(date);
            if (m.group(2) != null) value = value.substring(0, 11) + m.group(2) + ":00";
            m.appendReplacement(out, value);
        }
        m.appendTail(out);
        return out.toString();
    }

    private static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    // endregion
}
