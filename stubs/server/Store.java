// Stand-in for the app's backend servers, which can't be had here: the data the stand-in server
// reads from stubs/server/data and the state it keeps in memory while it runs (sessions, profiles,
// my list, thumbs, viewing progress, parental PIN checks, terms, push tokens, favourites, orders).

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Store {

    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Who a token belongs to; profileId is the profile the token was issued for. */
    static final class Session {
        final String userId;
        String profileId;
        /** Whether profileId was chosen, or is the user's only profile: profiles/v3 names it active. */
        boolean chosen = true;
        /** The user's kicked viewing sessions this session (one of her apps) was told of: each app is told once. */
        final Set<String> told = ConcurrentHashMap.newKeySet();

        Session(String userId, String profileId) {
            this.userId = userId;
            this.profileId = profileId;
        }
    }

    /** One viewing position, in seconds. */
    static final class Progress {
        long position;
        long duration;
        long updated;
    }

    /** A device-code login waiting for approval. */
    static final class DeviceCode {
        String deviceCode;
        String userCode;
        long expiresAt;
        String userId;
        long lastPoll;
    }

    final Map<String, Object> catalog;
    final Map<String, Object> config;
    final List<Object> users;

    /** Every addressable item by content id: pages, feeds, series, episodes, movies, channels, matches. */
    final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
    final Map<Long, Map<String, Object>> assets = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> products = new LinkedHashMap<>();

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, String> authCodes = new HashMap<>();
    final Map<String, DeviceCode> deviceCodes = new LinkedHashMap<>();
    final Map<String, String> activeProfile = new HashMap<>();
    final Map<String, Set<String>> myList = new HashMap<>();
    final Map<String, Map<String, String>> thumbs = new HashMap<>();
    final Map<String, Map<Long, Progress>> progress = new HashMap<>();
    final Map<String, Map<String, Set<String>>> favourites = new HashMap<>();
    final Map<String, Map<String, Object>> pushTokens = new LinkedHashMap<>();
    final Map<String, Integer> pinFailures = new HashMap<>();
    final Map<String, Integer> pinResets = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Set<String>> partnerActivated = new HashMap<>();
    final Map<String, List<Map<String, Object>>> orders = new HashMap<>();
    final Map<String, String> shortUrls = new LinkedHashMap<>();
    final Map<String, String> notificationFeedback = new HashMap<>();
    final List<Object> events = new ArrayList<>();
    int nextProfile = 1;
    long nextOrder = 500;

    Store(Path dataDir) throws IOException {
        catalog = Json.map(read(dataDir.resolve("catalog.json")));
        config = Json.map(read(dataDir.resolve("config.json")));
        users = Json.list(read(dataDir.resolve("users.json")));
        index();
        for (Object o : users) {
            Map<String, Object> user = Json.map(o);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object p : Json.list(user.get("products"))) {
                list.add(newOrder(user, (String) p, "2024-01-01T00:00:00Z"));
            }
            orders.put(Json.str(user, "id"), list);
        }
    }

    private static Object read(Path file) throws IOException {
        return Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private void index() {
        for (Object o : Json.list(catalog.get("pages"))) {
            put(Json.map(o), "page");
        }
        for (Object o : Json.list(catalog.get("feeds"))) {
            put(Json.map(o), "feed");
        }
        for (Object o : Json.list(catalog.get("series"))) {
            Map<String, Object> series = put(Json.map(o), "series");
            for (Object s : Json.list(series.get("seasons"))) {
                Map<String, Object> season = Json.map(s);
                int n = 0;
                for (Object e : Json.list(season.get("episodes"))) {
                    Map<String, Object> ep = Json.map(e);
                    ep.put("id", "ep-" + Json.num(ep, "asset"));
                    ep.put("series", series.get("id"));
                    ep.put("season", season.get("n"));
                    ep.put("episode", (long) ++n);
                    for (String key : new String[] {"product", "age", "kids", "category", "genre", "year"}) {
                        if (series.containsKey(key)) {
                            ep.put(key, series.get(key));
                        }
                    }
                    put(ep, "episode");
                }
            }
        }
        for (Object o : Json.list(catalog.get("movies"))) {
            Map<String, Object> trailer = Json.map(put(Json.map(o), "movie").get("trailer"));
            // A film's trailer plays as a short film of its own, by its asset number only (no search, feed or detail).
            if (trailer != null) {
                trailer.put("kind", "movie");
                assets.put(Json.num(trailer, "asset"), trailer);
            }
        }
        for (Object o : Json.list(catalog.get("channels"))) {
            Map<String, Object> channel = put(Json.map(o), "channel");
            channel.put("age", "A");
        }
        for (Object o : Json.list(catalog.get("matches"))) {
            put(Json.map(o), "match");
        }
        for (Object o : Json.list(catalog.get("products"))) {
            Map<String, Object> product = Json.map(o);
            products.put(Json.str(product, "id"), product);
        }
    }

    private Map<String, Object> put(Map<String, Object> item, String kind) {
        item.put("kind", kind);
        items.put(Json.str(item, "id"), item);
        if (item.containsKey("asset")) {
            assets.put(Json.num(item, "asset"), item);
        }
        return item;
    }

    static String token(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 24; i++) {
            sb.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(RANDOM.nextInt(36)));
        }
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    // ---- users and profiles

    Map<String, Object> user(String id) {
        for (Object o : users) {
            if (Json.map(o).get("id").equals(id)) {
                return Json.map(o);
            }
        }
        return null;
    }

    Map<String, Object> userByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (Object o : users) {
            Map<String, Object> user = Json.map(o);
            if (login.equalsIgnoreCase(Json.str(user, "username")) || login.equalsIgnoreCase(Json.str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    Map<String, Object> userByProfile(String profileId) {
        for (Object o : users) {
            if (profile(Json.map(o), profileId) != null) {
                return Json.map(o);
            }
        }
        return null;
    }

    static List<Object> profiles(Map<String, Object> user) {
        return Json.list(user.get("profiles"));
    }

    static Map<String, Object> profile(Map<String, Object> user, String profileId) {
        for (Object o : profiles(user)) {
            if (Json.map(o).get("id").equals(profileId)) {
                return Json.map(o);
            }
        }
        return null;
    }

    static Map<String, Object> defaultProfile(Map<String, Object> user) {
        for (Object o : profiles(user)) {
            if (Json.bool(Json.map(o), "default")) {
                return Json.map(o);
            }
        }
        return Json.map(profiles(user).get(0));
    }

    /** The active profile of a session of [user] with none chosen: her only one; with several, none (null). */
    String activeProfileId(Map<String, Object> user) {
        return profiles(user).size() == 1 ? Json.str(Json.map(profiles(user).get(0)), "id") : null;
    }

    boolean kids(Map<String, Object> user, String profileId) {
        Map<String, Object> profile = user == null ? null : profile(user, profileId);
        return profile != null && Json.bool(profile, "kids");
    }

    /**
     * A new signed-in session of [user]: it reads her main profile's state, and has that profile chosen only when it is
     * her only one; with several, none is chosen until PUT profiles/v3/active.
     */
    String signIn(Map<String, Object> user) {
        String token = newSession(Json.str(user, "id"), Json.str(defaultProfile(user), "id"));
        sessions.get(token).chosen = activeProfileId(user) != null;
        return token;
    }

    String newSession(String userId, String profileId) {
        String token = token("at-");
        sessions.put(token, new Session(userId, profileId));
        return token;
    }

    /** The state key for one profile of one user; anonymous viewers share the key "-". */
    static String key(String userId, String profileId) {
        return userId == null ? "-" : userId + "/" + profileId;
    }

    // ---- access

    Set<String> grants(Map<String, Object> user) {
        Set<String> granted = new LinkedHashSet<>();
        granted.add("free");
        if (user != null) {
            for (Object p : Json.list(user.get("products"))) {
                granted.add((String) p);
                Map<String, Object> product = products.get(p);
                if (product != null) {
                    for (Object inc : Json.list(product.get("includes"))) {
                        granted.add((String) inc);
                    }
                }
            }
        }
        return granted;
    }

    static int age(Map<String, Object> item) {
        String age = Json.str(item, "age");
        return age == null || !age.matches("\\d+") ? 0 : Integer.parseInt(age);
    }

    /** Null when the viewer may watch the item, else the play API error code that refuses it. */
    String refusal(Map<String, Object> user, String profileId, Map<String, Object> item) {
        String product = Json.str(item, "product");
        if (!"free".equals(product) && user == null) {
            return "NOT_AUTHENTICATED";
        }
        if (!grants(user).contains(product)) {
            return "UNAUTHORIZED";
        }
        if (kids(user, profileId) && age(item) > 6) {
            return "UNAUTHORIZED";
        }
        return null;
    }

    /** Series and channels have no stream themselves; this gives what playing them starts. */
    Map<String, Object> playable(Map<String, Object> item, String stateKey) {
        if (!"series".equals(item.get("kind"))) {
            return item;
        }
        List<Map<String, Object>> episodes = episodes(item);
        Map<Long, Progress> seen = progress.getOrDefault(stateKey, Map.of());
        Map<String, Object> last = null;
        long lastTime = -1;
        for (Map<String, Object> ep : episodes) {
            Progress p = seen.get(Json.num(ep, "asset"));
            if (p != null && p.updated > lastTime) {
                last = ep;
                lastTime = p.updated;
            }
        }
        if (last == null) {
            return episodes.get(0);
        }
        Progress p = seen.get(Json.num(last, "asset"));
        if (p.position < p.duration * 95 / 100) {
            return last;
        }
        int i = episodes.indexOf(last);
        return i + 1 < episodes.size() ? episodes.get(i + 1) : last;
    }

    List<Map<String, Object>> episodes(Map<String, Object> series) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object s : Json.list(series.get("seasons"))) {
            for (Object e : Json.list(Json.map(s).get("episodes"))) {
                list.add(Json.map(e));
            }
        }
        return list;
    }

    Map<String, Object> nextEpisode(Map<String, Object> episode) {
        if (!"episode".equals(episode.get("kind"))) {
            return null;
        }
        List<Map<String, Object>> list = episodes(items.get(Json.str(episode, "series")));
        int i = list.indexOf(episode);
        return i + 1 < list.size() ? list.get(i + 1) : null;
    }

    long duration(Map<String, Object> item) {
        return item.containsKey("duration") ? Json.num(item, "duration") : 0;
    }

    Progress progressOf(String stateKey, Map<String, Object> item) {
        if (!item.containsKey("asset")) {
            return null;
        }
        return progress.getOrDefault(stateKey, Map.of()).get(Json.num(item, "asset"));
    }

    void saveProgress(String stateKey, long assetId, long position, Long duration) {
        Map<String, Object> item = assets.get(assetId);
        Progress p = progress.computeIfAbsent(stateKey, k -> new LinkedHashMap<>()).computeIfAbsent(assetId, k -> new Progress());
        p.position = Math.max(0, position);
        p.duration = duration != null && duration > 0 ? duration : item == null ? 0 : duration(item);
        p.updated = System.currentTimeMillis();
    }

    // ---- schedule

    /** The programmes of a channel on one day, each as {title, age, start, end}. */
    List<Map<String, Object>> programmes(Map<String, Object> channel, LocalDate day) {
        List<Object> rows = Json.list(channel.get("epg"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            List<Object> row = Json.list(rows.get(i));
            ZonedDateTime start = day.atTime(LocalTime.parse((String) row.get(0))).atZone(ZONE);
            ZonedDateTime end = i + 1 < rows.size()
                ? day.atTime(LocalTime.parse((String) Json.list(rows.get(i + 1)).get(0))).atZone(ZONE)
                : day.plusDays(1).atStartOfDay(ZONE);
            list.add(Json.obj("title", row.get(1), "age", row.get(2), "start", start, "end", end, "index", (long) i));
        }
        return list;
    }

    Map<String, Object> onAir(Map<String, Object> channel) {
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        for (Map<String, Object> p : programmes(channel, now.toLocalDate())) {
            if (!now.isBefore((ZonedDateTime) p.get("start")) && now.isBefore((ZonedDateTime) p.get("end"))) {
                return p;
            }
        }
        return null;
    }

    // ---- orders

    Map<String, Object> newOrder(Map<String, Object> user, String productId, String start) {
        Map<String, Object> product = products.get(productId);
        long price = Json.num(product, "price");
        return Json.obj(
            "orderId", nextOrder++,
            "periodId", "MONTH",
            "productId", Json.num(product, "number"),
            "product", productDto(product),
            "paymentInfo", Json.obj("paymentProvider", "CREDITCARD", "paymentMethodId", "pm-" + user.get("id"),
                "card", "**** 4242", "expiration", "2030-12-31", "cardType", "VISA"),
            "price", Json.obj("initial", price, "recurring", price),
            "orderStatus", Json.obj("active", true, "recurring", true, "startDate", start),
            "addOns", List.of());
    }

    static Map<String, Object> productDto(Map<String, Object> product) {
        return Json.obj("id", product.get("id"), "name", product.get("name"), "productType", "REGULAR",
            "categories", product.get("categories"), "maxConcurrentStreams", product.get("streams"),
            "swimLane", "main", "shortName", product.get("name"));
    }
}
