// Stand-in for the app's backend servers, which can't be had here: the content, feed and search
// API (category pages with feeds, feed pages, detail pages with seasons and episodes, player info,
// search, my list, thumbs, continue watching, next episode, experiments, match participants,
// promos, tracking). Built per viewer (userid/profileid query or token) from data/catalog.json and
// the server's state. Enum values are sent as the constant names in upper case.

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers the content, feed, search, my list, thumbs, experiments, match, promo and tracking
 * routes on StubServer, each answering with JSON maps built from the Store's items. Most handlers
 * first resolve a Viewer: from the userid and profileid query, else from the session token, else
 * from a profileid alone, with an unknown profile replaced by the user's default profile and the
 * key "-" for a signed-out viewer. Feed, related and search answers are paged by start and size
 * through feedOf, and kids viewers lose items aged over 6. Writes change the store's per-viewer
 * state under the viewer's key.
 */
final class AiRoutes {

    private AiRoutes() {
    }

    /** Who is asking: user and profile from the query, else from the token; kids narrows content. */
    static final class Viewer {
        Map<String, Object> user;
        String profileId;
        boolean kids;
        String key;
    }

    static Viewer viewer(Store store, StubServer.Req req) {
        Viewer v = new Viewer();
        String userId = req.q("userid");
        if (userId != null && !userId.isEmpty()) {
            v.user = store.user(userId);
            v.profileId = req.q("profileid");
        } else {
            Store.Session s = StubServer.session(store, req);
            if (s != null) {
                v.user = store.user(s.userId);
                v.profileId = s.profileId;
            } else if (req.q("profileid") != null) {
                v.user = store.userByProfile(req.q("profileid"));
                v.profileId = req.q("profileid");
            }
        }
        if (v.user != null && Store.profile(v.user, v.profileId) == null) {
            v.profileId = Json.str(Store.defaultProfile(v.user), "id");
        }
        v.kids = "true".equals(req.q("kidsprofile")) || "true".equals(req.q("kidsProfile")) || store.kids(v.user, v.profileId);
        v.key = v.user == null ? "-" : Store.key((String) v.user.get("id"), v.profileId);
        return v;
    }

    private static Viewer loggedIn(Store store, StubServer.Req req) {
        Viewer v = viewer(store, req);
        if (v.user == null) {
            throw new StubServer.HttpError(401, Json.obj("error", "unauthorized", "description", "Unknown user or profile"));
        }
        return v;
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "v4/content/next/{assetId}", req -> {
            Map<String, Object> next = store.nextEpisode(ContentRoutes.item(store, req.params.get("assetId")));
            return StubServer.Reply.json(Json.obj("asset_id", next == null ? null : String.valueOf(next.get("asset"))));
        });

        server.on("GET", "v4/content/asset/{legacyId}", req ->
            StubServer.Reply.json(content(store, req, viewer(store, req), ContentRoutes.item(store, req.params.get("legacyId")))));

        server.on("GET", "v4/content/category/{legacyId}", req ->
            StubServer.Reply.json(content(store, req, viewer(store, req), category(store, req.params.get("legacyId")))));

        // A path such as "series/fjordlight" or "/home": the last segment names the item or page.
        server.on("GET", "v4/content/path/{*path}", req -> {
            String path = req.params.get("path");
            String id = path.substring(path.lastIndexOf('/') + 1);
            Map<String, Object> item = store.items.get(id);
            if (item != null && "page".equals(item.get("kind"))) {
                return StubServer.Reply.json(Json.obj("layout", "FEEDS", "content", Json.obj("id", id, "type", "page"),
                    "details", Json.obj("content_id", id, "title", item.get("title")),
                    "feeds", Json.obj("id", id, "self_uri", "v4/content/" + id)));
            }
            return StubServer.Reply.json(content(store, req, viewer(store, req), ContentRoutes.item(store, id)));
        });

        server.on("GET", "v4/content/{id}/player", req -> {
            Viewer v = viewer(store, req);
            return StubServer.Reply.json(player(store, v, ContentRoutes.item(store, req.params.get("id"))));
        });

        server.on("GET", "v4/content/{id}", req -> {
            Viewer v = viewer(store, req);
            String id = req.params.get("id");
            Map<String, Object> item = store.items.get(id);
            if (item != null && "page".equals(item.get("kind"))) {
                List<Object> feeds = new ArrayList<>();
                for (Object f : Json.list(item.get("feeds"))) {
                    feeds.add(feed(store, req, v, store.items.get((String) f), 0, 12));
                }
                StubServer.Reply reply = StubServer.Reply.json(Json.obj("track_screenname", item.get("title"), "feeds", feeds));
                reply.headers.put("Cache-Control", "max-age=60");
                return reply;
            }
            if (item != null && "feed".equals(item.get("kind"))) {
                return StubServer.Reply.json(feed(store, req, v, item, intQuery(req, "start", 0), intQuery(req, "size", 12)));
            }
            return StubServer.Reply.json(content(store, req, v, ContentRoutes.item(store, id)));
        });

        server.on("GET", "v4/collection/{seriesId}/{season}", req -> {
            Viewer v = viewer(store, req);
            Map<String, Object> series = ContentRoutes.item(store, req.params.get("seriesId"));
            for (Object o : Json.list(series.get("seasons"))) {
                Map<String, Object> season = Json.map(o);
                if (String.valueOf(season.get("n")).equals(req.params.get("season"))) {
                    return StubServer.Reply.json(collection(store, req, v, series, season,
                        intQuery(req, "start", 0), intQuery(req, "size", 50)));
                }
            }
            throw StubServer.notFound("No such season");
        });

        server.on("GET", "v4/related/{id}", req -> {
            Viewer v = viewer(store, req);
            return StubServer.Reply.json(related(store, req, v, ContentRoutes.item(store, req.params.get("id")),
                intQuery(req, "start", 0), intQuery(req, "size", 12)));
        });

        // The related titles the player asks for (in the player, and the end poster's): of an asset number, or of
        // a series' or film's category number; every context gets the catalog's related titles.
        server.on("GET", "v4/related/{type}/{context}/{id}", req -> {
            Viewer v = viewer(store, req);
            String id = req.params.get("id");
            Map<String, Object> item = "category".equals(req.params.get("type")) ? category(store, id) : ContentRoutes.item(store, id);
            return StubServer.Reply.json(related(store, req, v, item, intQuery(req, "start", 0), intQuery(req, "size", 12)));
        });

        server.on("GET", "v4/search/alphabet", req -> {
            Viewer v = viewer(store, req);
            Set<String> first = new java.util.HashSet<>();
            for (Map<String, Object> item : searchable(store, v)) {
                first.add(String.valueOf(item.get("title")).substring(0, 1).toUpperCase());
            }
            List<Object> list = new ArrayList<>();
            for (char c : "ABCDEFGHIJKLMNOPQRSTUVWXYZÆØÅ".toCharArray()) {
                list.add(Json.obj("char", String.valueOf(c), "active", first.contains(String.valueOf(c))));
            }
            return StubServer.Reply.json(list);
        });

        server.on("GET", "v5/search", req -> StubServer.Reply.json(search(store, req, viewer(store, req))));

        server.on("GET", "v5/search/feed", req -> {
            Viewer v = viewer(store, req);
            String kind = req.q("feed");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : searchHits(store, v, req.q("q"))) {
                if (kindOf(item).equals(kind)) {
                    found.add(item);
                }
            }
            return StubServer.Reply.json(feedOf(store, req, v, "search-" + kind, kindTitle(kind), "DEFAULT", "LIST",
                searchUri(req.q("q"), req.q("filter"), kind), found, intQuery(req, "start", 0), intQuery(req, "size", 12)));
        });

        server.on("GET", "v4/google-continue-watching", req -> {
            Viewer v = loggedIn(store, req);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : continueWatching(store, v.key)) {
                Store.Progress p = store.progressOf(v.key, item);
                boolean episode = "episode".equals(item.get("kind"));
                Map<String, Object> series = episode ? store.items.get(Json.str(item, "series")) : null;
                list.add(Json.obj("type", episode ? "TYPE_TV_EPISODE" : "TYPE_MOVIE",
                    "watch_next_type", "WATCH_NEXT_TYPE_CONTINUE",
                    "internal_provider_id", item.get("id"),
                    "title", episode ? series.get("title") : item.get("title"),
                    "description", episode ? item.get("title") : item.get("description"),
                    "poster_art_url", req.base + "/images/" + item.get("id") + ".png",
                    "duration_millis", p.duration * 1000, "last_playback_position_millis", p.position * 1000,
                    "last_engagement_time", ContentRoutes.time(ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(p.updated), Store.ZONE)),
                    "episode_number", episode ? item.get("episode") : null,
                    "season_number", episode ? item.get("season") : null));
            }
            return StubServer.Reply.json(Json.obj("content", list));
        });

        StubServer.Handler vote = req -> {
            Viewer v = loggedIn(store, req);
            Map<String, Object> item = ContentRoutes.item(store, req.params.get("contentId"));
            String kind = req.params.get("kind") == null ? "unrated" : req.params.get("kind").toLowerCase();
            Map<String, String> votes = store.thumbs.computeIfAbsent(v.key, k -> new java.util.HashMap<>());
            if (kind.equals("up") || kind.equals("down")) {
                votes.put((String) item.get("id"), kind);
            } else if (kind.equals("unrated")) {
                votes.remove(item.get("id"));
            } else {
                throw StubServer.badRequest("Unknown vote: " + kind);
            }
            return StubServer.Reply.empty();
        };
        server.on("PUT", "v4/thumbs/{contentId}/{kind}", vote);
        server.on("DELETE", "v4/thumbs/{contentId}", vote);

        server.on("GET", "v5/my-list", req -> {
            Viewer v = loggedIn(store, req);
            List<Object> ids = new ArrayList<>(store.myList.getOrDefault(v.key, Set.of()));
            java.util.Collections.reverse(ids);
            return StubServer.Reply.json(ids);
        });

        server.on("PUT", "v5/my-list/{contentId}", req -> {
            Viewer v = loggedIn(store, req);
            Map<String, Object> item = ContentRoutes.item(store, req.params.get("contentId"));
            Set<String> list = store.myList.computeIfAbsent(v.key, k -> new LinkedHashSet<>());
            list.remove(item.get("id"));
            list.add((String) item.get("id"));
            return StubServer.Reply.json(Json.obj("id", item.get("id"), "type", item.get("kind"), "title", item.get("title")));
        });

        server.on("DELETE", "v5/my-list/{contentId}", req -> {
            Viewer v = loggedIn(store, req);
            Map<String, Object> item = ContentRoutes.item(store, req.params.get("contentId"));
            if (!store.myList.getOrDefault(v.key, new LinkedHashSet<>()).remove(item.get("id"))) {
                throw StubServer.notFound("Not in my list: " + item.get("id"));
            }
            return StubServer.Reply.json(Json.obj("id", item.get("id"), "type", item.get("kind"), "title", item.get("title")));
        });

        server.on("GET", "v4/experiments", req -> {
            Viewer v = viewer(store, req);
            String bucket = v.user == null ? "a" : (v.user.get("id").hashCode() % 2 == 0 ? "a" : "b");
            List<Object> list = new ArrayList<>();
            list.add("home-layout-" + bucket);
            if (v.kids) {
                list.add("kids-home");
            }
            // The experiments the user is assigned to (data/users.json).
            list.addAll(v.user == null ? List.of() : Json.list(v.user.get("experiments")));
            return StubServer.Reply.json(Json.obj("experiments", list));
        });

        server.on("GET", "v1/match/{contentId}/participants", req -> {
            String id = req.params.get("contentId");
            for (Object o : Json.list(store.catalog.get("matches"))) {
                Map<String, Object> match = Json.map(o);
                if (id.equals(match.get("id")) || id.equals(match.get("title")) || id.equals(String.valueOf(match.get("asset")))) {
                    List<Object> list = new ArrayList<>();
                    for (Object t : Json.list(match.get("teams"))) {
                        Map<String, Object> team = ExtraRoutes.find(store, "teams", (String) t);
                        list.add(Json.obj("participant_id", team.get("id"), "name", team.get("name"),
                            "image", Json.obj("src", req.base + "/images/team-" + team.get("id") + ".png")));
                    }
                    return StubServer.Reply.json(Json.obj("participants", list));
                }
            }
            throw StubServer.notFound("No such match: " + id);
        });

        server.on("GET", "v4/promoplay/{promoId}", req -> {
            Map<String, Object> item = ContentRoutes.item(store, req.params.get("promoId"));
            Map<String, Object> target = store.playable(item, "-");
            String ratio = req.q("aspectratio") == null ? "16:9" : req.q("aspectratio");
            String[] wh = ratio.split("[:x/]");
            double w = Double.parseDouble(wh[0]);
            double h = wh.length > 1 ? Double.parseDouble(wh[1]) : 1;
            List<Object> qualities = new ArrayList<>();
            for (long height : new long[] {360, 720}) {
                long width = Math.round(height * w / h);
                qualities.add(Json.obj("url", req.base + "/streams/" + target.get("asset") + "/promo-" + height + ".m3u8",
                    "width", width, "height", height));
            }
            return StubServer.Reply.json(Json.obj("variant", ratio, "qualities", qualities));
        });

        server.on("POST", "v4/tracking/{*path}", req -> {
            store.events.add(Json.obj("kind", "tracking", "path", req.params.get("path"), "body", req.json()));
            return StubServer.Reply.empty();
        });
    }

    private static int intQuery(StubServer.Req req, String name, int fallback) {
        String s = req.q(name);
        return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    // ---- feeds

    /** The items of a feed for this viewer: listed ones, or ones taken from the viewer's state. */
    private static List<Map<String, Object>> feedItems(Store store, Viewer v, Map<String, Object> feed) {
        List<Map<String, Object>> list = new ArrayList<>();
        String type = feed.get("type") == null ? "DEFAULT" : (String) feed.get("type");
        if (type.equals("CONTINUE_WATCHING")) {
            list.addAll(continueWatching(store, v.key));
        } else if (type.equals("MY_LIST")) {
            List<String> ids = new ArrayList<>(store.myList.getOrDefault(v.key, Set.of()));
            java.util.Collections.reverse(ids);
            for (String id : ids) {
                list.add(store.items.get(id));
            }
        } else if (type.equals("FAVOURITES_TEAMS")) {
            Set<String> teams = v.user == null ? Set.of()
                : store.favourites.getOrDefault((String) v.user.get("id"), Map.of()).getOrDefault("teams", Set.of());
            for (Object o : Json.list(store.catalog.get("matches"))) {
                Map<String, Object> match = Json.map(o);
                for (Object t : Json.list(match.get("teams"))) {
                    if (teams.contains(t) && !list.contains(match)) {
                        list.add(match);
                    }
                }
            }
        } else {
            for (Object id : Json.list(feed.get("items"))) {
                list.add(store.items.get((String) id));
            }
        }
        list.removeIf(item -> v.kids && Store.age(item) > 6);
        return list;
    }

    static List<Map<String, Object>> continueWatching(Store store, String key) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map.Entry<Long, Store.Progress>> entries = new ArrayList<>(store.progress.getOrDefault(key, Map.of()).entrySet());
        entries.sort((a, b) -> Long.compare(b.getValue().updated, a.getValue().updated));
        for (Map.Entry<Long, Store.Progress> e : entries) {
            Store.Progress p = e.getValue();
            Map<String, Object> item = store.assets.get(e.getKey());
            if (p.position > 0 && p.duration > 0 && p.position < p.duration * 95 / 100
                && !"channel".equals(item.get("kind"))) {
                list.add(item);
            }
        }
        return list;
    }

    static Map<String, Object> feed(Store store, StubServer.Req req, Viewer v, Map<String, Object> feed, int start, int size) {
        String type = feed.get("type") == null ? "DEFAULT" : (String) feed.get("type");
        String layout = feed.get("layout") == null ? "LIST" : (String) feed.get("layout");
        return feedOf(store, req, v, (String) feed.get("id"), (String) feed.get("title"), type, layout,
            "v4/content/" + feed.get("id"), feedItems(store, v, feed), start, size);
    }

    private static Map<String, Object> feedOf(Store store, StubServer.Req req, Viewer v, String id, String title, String type,
            String layout, String selfUri, List<Map<String, Object>> all, int start, int size) {
        List<Object> content = new ArrayList<>();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            content.add(feedItem(store, req, v, all.get(i), id));
        }
        return Json.obj("id", id, "type", type, "total", (long) all.size(), "start", (long) start, "size", (long) content.size(),
            "styles", Json.obj("layout", Json.obj("name", layout, "format", "LANDSCAPE", "text", "ON"), "theme", Json.obj("name", "DEFAULT")),
            "experiments", List.of(), "tracking_info", "feed:" + id, "self_uri", selfUri, "content", content,
            "trackScreenName", title, "title", title);
    }

    private static Map<String, Object> image(StubServer.Req req, Map<String, Object> item) {
        return Json.obj("src", req.base + "/images/" + item.get("id") + ".png");
    }

    private static Map<String, Object> progress(Store store, Viewer v, Map<String, Object> item) {
        Store.Progress p = store.progressOf(v.key, item);
        if (p == null || p.duration == 0) {
            return null;
        }
        long left = Math.max(0, p.duration - p.position) / 60;
        return Json.obj("watched", 100 * p.position / p.duration, "position", p.position, "duration", p.duration,
            "label", left + " min left");
    }

    private static List<Object> labels(Map<String, Object> item) {
        List<Object> labels = new ArrayList<>();
        String kind = (String) item.get("kind");
        if ("channel".equals(kind) || "match".equals(kind)) {
            labels.add(Json.obj("text", "LIVE", "type", "live", "theme", "SPORT"));
        }
        if ("free".equals(item.get("product"))) {
            labels.add(Json.obj("text", "Free", "type", "free", "theme", "MAIN"));
        }
        return labels;
    }

    private static List<Object> meta(Store store, Map<String, Object> item) {
        List<Object> list = new ArrayList<>();
        if (item.get("genre") != null) {
            list.add(Json.obj("text", item.get("genre"), "type", "genre"));
        }
        if (item.get("year") != null) {
            list.add(Json.obj("text", item.get("year"), "type", "year"));
        }
        if ("series".equals(item.get("kind"))) {
            int seasons = Json.list(item.get("seasons")).size();
            list.add(Json.obj("text", seasons + (seasons == 1 ? " season" : " seasons"), "type", "seasons"));
        } else if (store.duration(item) > 0) {
            list.add(Json.obj("text", store.duration(item) / 60 + " min", "type", "duration"));
        }
        return list;
    }

    private static String broadcastTime(Store store, Map<String, Object> item) {
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
        if ("channel".equals(item.get("kind"))) {
            Map<String, Object> on = store.onAir(item);
            return ((ZonedDateTime) on.get("start")).format(hm) + "-" + ((ZonedDateTime) on.get("end")).format(hm);
        }
        return "Live";
    }

    static Map<String, Object> feedItem(Store store, StubServer.Req req, Viewer v, Map<String, Object> item, String feedId) {
        String kind = (String) item.get("kind");
        String type;
        String nav;
        switch (kind) {
            case "episode": type = "SERIES_EPISODE"; nav = "SERIES"; break;
            case "movie": type = "MOVIE"; nav = "MOVIE"; break;
            case "channel": type = "CHANNEL"; nav = "CHANNEL"; break;
            case "match": type = "SPORT"; nav = "SPORT"; break;
            default: type = "SERIES"; nav = "SERIES";
        }
        Map<String, Object> series = "episode".equals(kind) ? store.items.get(Json.str(item, "series")) : null;
        Map<String, Object> target = store.playable(item, v.key);
        boolean live = "channel".equals(kind) || "match".equals(kind);
        String title = (String) item.get("title");
        if (series != null) {
            title = "S" + item.get("season") + " E" + item.get("episode") + ": " + title;
        } else if ("channel".equals(kind)) {
            title = (String) store.onAir(item).get("title");
        }
        return Json.obj(
            "asset_id", item.get("asset") == null ? null : String.valueOf(item.get("asset")),
            "category_id", item.get("category") == null ? null : String.valueOf(item.get("category")),
            "content_id", item.get("id"),
            "feed_id", feedId,
            "type", type,
            "favorite", "series".equals(kind) || "movie".equals(kind) ? Json.obj("type", "my-list", "id", item.get("id")) : null,
            "downloadable", "episode".equals(kind) || "movie".equals(kind),
            "autoplay", false,
            "title", title,
            "pretitle", series != null ? series.get("title") : "channel".equals(kind) ? item.get("title") : null,
            "description", item.get("description") != null ? item.get("description") : series != null ? series.get("description") : null,
            "image", image(req, item),
            "age", item.get("age"),
            "broadcast", live ? Json.obj("live", true, "time", broadcastTime(store, item)) : null,
            "progress", progress(store, v, target),
            "labels", labels(item),
            "metainfo", meta(store, item),
            "metainfo_short", meta(store, item).subList(0, Math.min(1, meta(store, item).size())),
            "track", "feed:" + feedId + ":" + item.get("id"),
            "player", target.get("asset") == null ? null : Json.obj("asset_id", String.valueOf(target.get("asset"))),
            "nav", nav);
    }

    // ---- detail pages

    static Map<String, Object> player(Store store, Viewer v, Map<String, Object> item) {
        Map<String, Object> target = store.playable(item, v.key);
        Map<String, Object> progress = progress(store, v, target);
        String label = "episode".equals(target.get("kind")) ? "S" + target.get("season") + " E" + target.get("episode") : "";
        String button = progress != null ? "Continue " + label : "Play " + label;
        return Json.obj("title", target.get("title"), "asset_id", String.valueOf(target.get("asset")),
            "content_id", target.get("id"), "play_button_text", button.trim(),
            "live", "channel".equals(target.get("kind")) || "match".equals(target.get("kind")),
            "progress", progress);
    }

    static Map<String, Object> content(Store store, StubServer.Req req, Viewer v, Map<String, Object> item) {
        String kind = (String) item.get("kind");
        String id = (String) item.get("id");
        String refusal = store.refusal(v.user, v.profileId, item);
        List<Object> metadata = new ArrayList<>();
        metadata.add(Json.obj("text", item.get("age"), "type", "age"));
        metadata.addAll(meta(store, item));
        List<Object> cast = new ArrayList<>();
        for (Object name : Json.list(item.get("cast"))) {
            cast.add(Json.obj("text", name, "type", "cast", "filter_query", name));
        }
        String thumb = store.thumbs.getOrDefault(v.key, Map.of()).get(id);
        Map<String, Object> details = Json.obj(
            "content_id", id, "title", item.get("title"), "description", item.get("description"),
            "image", image(req, item), "downloadable", "movie".equals(kind) || "episode".equals(kind),
            "share_url", req.base + "/content/" + id,
            "thumbs", thumb == null ? "UNRATED" : thumb.toUpperCase(), "thumbs_id", id,
            "labels", labels(item), "metainfo", meta(store, item), "cast_and_crew", cast,
            "favorite", "series".equals(kind) || "movie".equals(kind) ? Json.obj("type", "my-list", "id", id) : null);
        List<Object> actions = new ArrayList<>();
        Map<String, Object> notice = null;
        if ("NOT_AUTHENTICATED".equals(refusal)) {
            actions.add(Json.obj("type", "LOGIN", "text", "Log in to watch"));
            notice = Json.obj("type", "NO_ACCESS", "text", "Log in to watch " + item.get("title"));
        } else if (refusal != null && !v.kids) {
            String text = "Get " + store.products.get(item.get("product")).get("name");
            actions.add(Json.obj("type", "PURCHASE", "text", text,
                "purchase_parameters", Json.obj("access_type", "SVOD", "content_id", id),
                "tracking_info", Json.obj("event_uri", "v4/tracking/cta",
                    "details", Json.obj("content_id", id, "content_title", item.get("title"), "button_id", "purchase", "button_text", text))));
            notice = Json.obj("type", "NO_ACCESS", "text", "Your subscription does not include " + item.get("title"));
        } else if (refusal != null) {
            notice = Json.obj("type", "NO_ACCESS", "text", "Not on this profile");
        } else if (item.get("action") != null) {
            actions.add(item.get("action"));
        }
        Map<String, Object> trailer = Json.map(item.get("trailer"));
        Map<String, Object> answer = Json.obj(
            "layout", "series".equals(kind) ? "SEASONAL" : "movie".equals(kind) ? "MOVIE" : "PLAIN",
            "content", Json.obj("id", id, "type", kind),
            "details", details,
            "metadata", Json.obj("items", metadata),
            "trailer", trailer == null ? null : Json.obj("autoplay", Json.bool(trailer, "autoplay"), "asset_id", String.valueOf(trailer.get("asset"))),
            "actions", actions,
            "notice", notice,
            "player", player(store, v, item),
            "related", Json.obj("feeds", List.of(related(store, req, v, item, 0, 12)), "self_uri", "v4/related/" + id));
        if ("series".equals(kind)) {
            List<Object> seasons = new ArrayList<>();
            Map<String, Object> next = store.playable(item, v.key);
            long selected = 0;
            for (Object o : Json.list(item.get("seasons"))) {
                Map<String, Object> season = Json.map(o);
                if (season.get("n").equals(next.get("season"))) {
                    selected = seasons.size();
                }
                seasons.add(Json.obj("id", id + "-s" + season.get("n"), "title", "Season " + season.get("n"),
                    "total", (long) Json.list(season.get("episodes")).size(), "self_uri", "v4/collection/" + id + "/" + season.get("n")));
            }
            answer.put("seasonal_collections", Json.obj("selected_index", selected, "content", seasons));
        }
        return answer;
    }

    private static Map<String, Object> collection(Store store, StubServer.Req req, Viewer v, Map<String, Object> series,
            Map<String, Object> season, int start, int size) {
        List<Object> episodes = Json.list(season.get("episodes"));
        List<Object> content = new ArrayList<>();
        for (int i = start; i < Math.min(episodes.size(), start + size); i++) {
            Map<String, Object> ep = Json.map(episodes.get(i));
            content.add(Json.obj("content_id", ep.get("id"), "title", ep.get("episode") + ". " + ep.get("title"),
                "description", series.get("description"), "image", image(req, ep), "favoritable", false,
                "downloadable", true, "progress", progress(store, v, ep), "labels", labels(ep),
                "player", player(store, v, ep), "published", true,
                "metainfo", List.of(Json.obj("text", store.duration(ep) / 60 + " min", "type", "duration")),
                "section_header", "Season " + season.get("n")));
        }
        return Json.obj("id", series.get("id") + "-s" + season.get("n"), "total", (long) episodes.size(),
            "size", (long) content.size(), "start", (long) start, "title", "Season " + season.get("n"),
            "self_uri", "v4/collection/" + series.get("id") + "/" + season.get("n"), "content", content);
    }

    /** The series or film with the category number {@code legacyId}. */
    private static Map<String, Object> category(Store store, String legacyId) {
        for (Map<String, Object> item : store.items.values()) {
            if (!"episode".equals(item.get("kind")) && legacyId.equals(String.valueOf(item.get("category")))) {
                return item;
            }
        }
        throw StubServer.notFound("No such category");
    }

    /** Other items of the same kind, then the rest, for the "more like this" feed. */
    private static Map<String, Object> related(Store store, StubServer.Req req, Viewer v, Map<String, Object> item, int start, int size) {
        List<Map<String, Object>> same = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>();
        for (Map<String, Object> other : searchable(store, v)) {
            if (other != item) {
                (other.get("kind").equals(item.get("kind")) ? same : rest).add(other);
            }
        }
        same.addAll(rest);
        return feedOf(store, req, v, "related-" + item.get("id"), "More like this", "DEFAULT", "LIST",
            "v4/related/" + item.get("id"), same, start, size);
    }

    // ---- search

    private static List<Map<String, Object>> searchable(Store store, Viewer v) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : store.items.values()) {
            String kind = (String) item.get("kind");
            if (!kind.equals("page") && !kind.equals("feed") && !kind.equals("episode") && !(v.kids && Store.age(item) > 6)) {
                list.add(item);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> searchHits(Store store, Viewer v, String q) {
        String words = q == null ? "" : q.trim().toLowerCase();
        // A kids profile's one letter (its alphabet row, built from the titles' first letters) matches
        // the first letter of a title only.
        boolean letter = v.kids && words.length() == 1;
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> item : searchable(store, v)) {
            String text = (item.get("title") + " " + item.get("description") + " " + item.get("genre") + " "
                + Json.list(item.get("cast"))).toLowerCase();
            if (words.isEmpty() || (!letter && text.contains(words)) || String.valueOf(item.get("title")).toLowerCase().startsWith(words)) {
                hits.add(item);
            }
        }
        return hits;
    }

    private static String kindOf(Map<String, Object> item) {
        switch ((String) item.get("kind")) {
            case "movie": return "movies";
            case "channel": return "live";
            case "match": return "sport";
            default: return "series";
        }
    }

    private static String kindTitle(String kind) {
        return Character.toUpperCase(kind.charAt(0)) + kind.substring(1);
    }

    private static String searchUri(String q, String filter, String kind) {
        return "v5/search/feed?feed=" + kind + "&q=" + AuthRoutes.enc(q == null ? "" : q)
            + "&filter=" + AuthRoutes.enc(filter == null ? "" : filter);
    }

    private static Map<String, Object> search(Store store, StubServer.Req req, Viewer v) {
        String q = req.q("q") == null ? "" : req.q("q");
        // Without a filter no filter is active (the app shows the type chips then), and all kinds are listed.
        String filter = req.q("filter") == null ? "" : req.q("filter");
        List<Map<String, Object>> hits = searchHits(store, v, q);
        List<Object> available = new ArrayList<>();
        Map<String, Object> active = null;
        List<Object> feeds = new ArrayList<>();
        int size = intQuery(req, "size", 12);
        for (String kind : new String[] {"all", "series", "movies", "live", "sport"}) {
            List<Map<String, Object>> ofKind = new ArrayList<>();
            for (Map<String, Object> item : hits) {
                if (kind.equals("all") || kindOf(item).equals(kind)) {
                    ofKind.add(item);
                }
            }
            Map<String, Object> f = Json.obj("title", kindTitle(kind), "filter_query", kind, "hits", String.valueOf(ofKind.size()));
            available.add(f);
            if (kind.equals(filter)) {
                active = f;
            }
            if (!kind.equals("all") && (filter.isEmpty() || filter.equals("all") || filter.equals(kind)) && !ofKind.isEmpty()) {
                feeds.add(feedOf(store, req, v, "search-" + kind, kindTitle(kind), "DEFAULT", "LIST",
                    searchUri(q, filter, kind), ofKind, intQuery(req, "start", 0), size));
            }
        }
        return Json.obj("track_screenname", "search", "feeds", feeds,
            "filters", Json.obj("current_filter_query", active == null ? null : filter, "active", active, "available", available), "q_query", q);
    }
}
