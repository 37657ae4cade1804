// Stand-in for the app's backend servers, which can't be had here: the older content API (assets,
// chapters, live channels and their schedule, clip metadata), the playback API (play, download,
// check) with the stream manifests it points at, viewing progress events, the continue-watching
// list and the playback log. Answers are computed from data/catalog.json and the server's state.

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers request handlers on a StubServer that answer from the Store's catalogue and sessions,
 * reshaping items into the older API's asset, chapter, channel and schedule objects and writing
 * DASH, HLS and WebVTT text on the fly. Static maps hold state across requests: a progress post
 * adds its viewing session to streams or, past the user's product limit, to refused and kicked,
 * and play later reads those maps. The starts map keeps the schedule moves made through the
 * stub/start route, and the stub/streams DELETE routes clear the stream state between tests.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static String time(ZonedDateTime t) {
        return t.withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /** An airing's asset number: its channel's asset, then the day and the programme's place in it. */
    static final long AIRINGS = 10_000_000L;

    /** An item by asset number (an airing's is its channel's) or content id, or a 404. */
    static Map<String, Object> item(Store store, String id) {
        Map<String, Object> item = null;
        if (id != null && id.matches("\\d+")) {
            long asset = Long.parseLong(id);
            item = store.assets.get(asset >= AIRINGS ? asset / AIRINGS : asset);
        }
        if (item == null && id != null) {
            item = store.items.get(id);
        }
        if (item == null || "page".equals(item.get("kind")) || "feed".equals(item.get("kind"))) {
            throw StubServer.notFound("No such content: " + id);
        }
        return item;
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "rest/assets/{assetId}", req ->
            StubServer.Reply.json(asset(store, req, item(store, req.params.get("assetId")))));

        server.on("GET", "rest/assets/{assetId}/items", req -> {
            Map<String, Object> item = item(store, req.params.get("assetId"));
            long duration = store.duration(item);
            List<Object> chapters = new ArrayList<>();
            long asset = Json.num(item, "asset");
            // An item's own chapters ([title, begin s, end s, type]), else its thirds. A live item's run from now, in
            // seconds after the day's start in Paris (the broadcaster's clock).
            List<Object> given = Json.list(item.get("chapters"));
            ZonedDateTime paris = ZonedDateTime.now(ZoneId.of("Europe/Paris"));
            long from = isLive(item) ? Duration.between(paris.toLocalDate().atStartOfDay(paris.getZone()), paris).getSeconds() : 0;
            String[] names = {"Opening", "Middle", "Ending"};
            for (int i = 0; duration > 0 && i < (given.isEmpty() ? names.length : given.size()); i++) {
                List<Object> c = given.isEmpty() ? null : Json.list(given.get(i));
                String title = c == null ? names[i] : (String) c.get(0);
                double begin = c == null ? (double) duration * i / 3 : from + ((Number) c.get(1)).doubleValue();
                double end = c == null ? (double) duration * (i + 1) / 3 : from + ((Number) c.get(2)).doubleValue();
                chapters.add(Json.obj("id", asset * 10 + i, "title", title, "text", title + " of " + item.get("title"),
                    "time_begin", begin, "time_end", end,
                    "presentable", true, "picture", req.base + "/images/chapters/" + asset + "-" + i + ".png",
                    "type", c == null || c.size() < 4 ? "chapter" : c.get(3), "duration", end - begin, "asset_id", asset));
            }
            return StubServer.Reply.json(chapters);
        });

        server.on("GET", "rest/live_channels", req -> {
            List<Object> channels = new ArrayList<>();
            String only = req.q("asset_id");
            for (Object o : Json.list(store.catalog.get("channels"))) {
                Map<String, Object> c = Json.map(o);
                if (only == null || only.equals(String.valueOf(c.get("asset")))) {
                    // A Channel's id is its channel number; the asset is its asset_id.
                    Map<String, Object> channel = asset(store, req, c);
                    channel.put("id", c.get("channel"));
                    channels.add(channel);
                }
            }
            return StubServer.Reply.json(Json.obj("channels", channels));
        });

        server.on("GET", "rest/live_channels/epg", req -> {
            LocalDate day = LocalDate.now(Store.ZONE).plusDays(req.q("day") == null ? 0 : UserRoutes.parseLong(req.q("day")));
            List<Object> epgs = new ArrayList<>();
            for (Object o : Json.list(store.catalog.get("channels"))) {
                epgs.add(epg(store, req, Json.map(o), day));
            }
            return StubServer.Reply.json(Json.obj("epgs", epgs));
        });

        server.on("GET", "rest/live_channels/{channelId}/epg", req -> {
            for (Object o : Json.list(store.catalog.get("channels"))) {
                Map<String, Object> c = Json.map(o);
                if (String.valueOf(c.get("channel")).equals(req.params.get("channelId"))) {
                    return StubServer.Reply.json(epg(store, req, c, LocalDate.now(Store.ZONE)));
                }
            }
            throw StubServer.notFound("No such channel");
        });

        server.on("GET", "api/web/asset/{assetId}", req -> {
            Map<String, Object> item = item(store, req.params.get("assetId"));
            Map<String, Object> a = asset(store, req, item);
            if ("metadata".equals(req.q("expand"))) {
                a.put("expanded", List.of("metadata"));
            } else {
                a.remove("metadata");
            }
            return StubServer.Reply.json(a);
        });

        server.on("GET", "api/web/search/categories/{categoryId}/assets", req -> {
            String words = req.q("query") == null ? "" : req.q("query").toLowerCase();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> item : store.assets.values()) {
                if (String.valueOf(item.get("category")).equals(req.params.get("categoryId"))
                    && String.valueOf(item.get("title")).toLowerCase().contains(words)) {
                    found.add(asset(store, req, item));
                }
            }
            int start = req.q("start") == null ? 0 : Integer.parseInt(req.q("start"));
            int size = req.q("size") == null ? 10 : Integer.parseInt(req.q("size"));
            List<Object> page = found.subList(Math.min(start, found.size()), Math.min(start + size, found.size()));
            return StubServer.Reply.json(Json.obj("total", (long) found.size(), "start", (long) start, "assets", page));
        });

        server.on("GET", "continuewatching", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            Store.Session s = StubServer.session(store, req);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> item : AiRoutes.continueWatching(store, Store.key((String) user.get("id"), s.profileId))) {
                list.add(asset(store, req, item));
            }
            return StubServer.Reply.json(list);
        });

        server.on("POST", "play/{assetId}", req -> play(store, req, false));
        server.on("POST", "play/{assetId}/download", req -> play(store, req, true));
        // Stands for the broadcaster moving a programme's start: it starts ?in= seconds from now.
        server.on("PUT", "stub/start/{assetId}", req -> {
            Map<String, Object> item = item(store, req.params.get("assetId"));
            ZonedDateTime start = ZonedDateTime.now(Store.ZONE).plusSeconds(UserRoutes.parseLong(req.q("in")));
            starts.put(Json.num(item, "asset"), start);
            return StubServer.Reply.json(Json.obj("assetId", item.get("asset"), "start", time(start)));
        });
        server.on("DELETE", "stub/streams/{userId}", req -> {
            // A test's reset: the user plays nothing, nothing of hers is refused or to be told.
            streams.remove(req.params.get("userId"));
            kicked.remove(req.params.get("userId"));
            refused.values().removeIf(req.params.get("userId")::equals);
            return StubServer.Reply.empty();
        });
        // Stands for the streams of devices gone away having timed out: no one plays any more (a test's end).
        server.on("DELETE", "stub/streams", req -> {
            streams.clear();
            refused.clear();
            kicked.clear();
            return StubServer.Reply.empty();
        });
        server.on("POST", "play/{assetId}/check", req -> {
            Map<String, Object> item = item(store, req.params.get("assetId"));
            Store.Session s = StubServer.session(store, req);
            String refusal = store.refusal(s == null ? null : store.user(s.userId), s == null ? null : s.profileId, item);
            if (refusal != null) {
                throw new StubServer.HttpError("NOT_AUTHENTICATED".equals(refusal) ? 401 : 403, playError(item, refusal));
            }
            return StubServer.Reply.empty();
        });

        server.on("GET", "streams/{assetId}/{file}", req -> {
            Map<String, Object> item = item(store, req.params.get("assetId"));
            long duration = Math.max(store.duration(item), 60);
            if (req.params.get("file").endsWith(".mpd")) {
                // A live stream is a window of the day so far (from midnight) in 10 s segments, timed
                // by the server's clock, so a player can go back in it and to its edge.
                ZonedDateTime now = ZonedDateTime.now(Store.ZONE);
                String timing = isLive(item)
                    ? " availabilityStartTime=\"" + time(now.toLocalDate().atStartOfDay(Store.ZONE)) + "\" timeShiftBufferDepth=\"PT24H\""
                        + " minimumUpdatePeriod=\"PT1H\" suggestedPresentationDelay=\"PT10S\""
                    : " mediaPresentationDuration=\"PT" + duration + "S\"";
                return StubServer.Reply.text(200, "application/dash+xml",
                    "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\""
                        + (isLive(item) ? "dynamic" : "static") + "\"" + timing
                        + " minBufferTime=\"PT2S\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n"
                        + "<Period id=\"" + item.get("id") + "\" start=\"PT0S\"><AdaptationSet mimeType=\"video/mp4\">"
                        + "<Representation id=\"v1\" bandwidth=\"1500000\" width=\"1280\" height=\"720\">"
                        + (isLive(item) ? "<SegmentTemplate media=\"seg-$Number$.m4s\" duration=\"10\" timescale=\"1\" startNumber=\"0\"/>" : "<BaseURL>video.mp4</BaseURL>")
                        + "</Representation></AdaptationSet>" + subtitleSets(item) + "</Period>\n"
                        + (isLive(item) ? "<UTCTiming schemeIdUri=\"urn:mpeg:dash:utc:direct:2014\" value=\"" + time(now) + "\"/>\n" : "")
                        + "</MPD>\n");
            }
            if (req.params.get("file").matches("subtitles-\\w+\\.vtt")) {
                // The item's subtitle lines in that language, spread evenly over its duration.
                String lang = req.params.get("file").replaceAll("subtitles-(\\w+)\\.vtt", "$1");
                Map<String, Object> subtitles = Json.map(item.get("subtitles"));
                if (subtitles == null || !subtitles.containsKey(lang)) {
                    throw StubServer.notFound("No " + lang + " subtitles for " + item.get("id"));
                }
                List<Object> lines = Json.list(subtitles.get(lang));
                StringBuilder vtt = new StringBuilder("WEBVTT\n");
                for (int i = 0; i < lines.size(); i++) {
                    vtt.append("\n").append(cueTime(duration * i / lines.size())).append(" --> ")
                        .append(cueTime(duration * (i + 1) / lines.size())).append("\n").append(lines.get(i)).append("\n");
                }
                return StubServer.Reply.text(200, "text/vtt", vtt.toString());
            }
            if (req.params.get("file").endsWith(".mp4")) {
                // The representation's media: one byte per 10 ms of the asset (a download fetches it whole).
                StubServer.Reply media = StubServer.Reply.text(200, "video/mp4", "");
                media.body = new byte[(int) duration * 100];
                return media;
            }
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
            for (long t = 0; t < duration; t += 10) {
                sb.append("#EXTINF:").append(Math.min(10, duration - t)).append(".0,\n")
                    .append("segment-").append(t / 10).append(".ts\n");
            }
            if (!isLive(item)) {
                sb.append("#EXT-X-ENDLIST\n");
            }
            return StubServer.Reply.text(200, "application/vnd.apple.mpegurl", sb.toString());
        });

        StubServer.Handler progress = req -> {
            Map<String, Object> body = req.json();
            Map<String, Object> vod = Json.map(body.get("progress"));
            Map<String, Object> live = Json.map(body.get("liveProgress"));
            Map<String, Object> who = Json.map(body.get("user"));
            Map<String, Object> p = vod != null ? vod : live;
            if (p == null) {
                throw StubServer.badRequest("progress or liveProgress missing");
            }
            String key;
            if (who != null) {
                key = Store.key(Json.str(who, "userId"), Json.str(who, "profileId"));
            } else {
                Store.Session s = StubServer.session(store, req);
                key = s == null ? "-" : Store.key(s.userId, s.profileId);
            }
            Map<String, Object> client = Json.map(body.get("client"));
            countStream(store, key.split("/")[0], client == null ? null : Json.str(client, "viewingSession"));
            Map<String, Object> offset = Json.map(p.get("offset"));
            long assetId = Json.num(p, "assetId");
            if (!store.assets.containsKey(assetId)) {
                throw StubServer.notFound("No such asset: " + assetId);
            }
            // The app sends milliseconds; the store keeps seconds, as the catalogue's durations are.
            store.saveProgress(key, assetId, Json.num(offset, "pos") / 1000, offset.get("duration") == null ? null : Json.num(offset, "duration") / 1000);
            return StubServer.Reply.empty();
        };
        server.on("POST", "resume/progress", progress);
        server.on("POST", "rest/resume/progress", progress);

        server.on("POST", "playlog", req -> {
            store.events.add(Json.obj("kind", "playlog", "payload", req.field("payload")));
            return StubServer.Reply.empty();
        });

        server.on("GET", "ads/poll/{assetId}", req -> {
            Map<String, Object> item = item(store, req.params.get("assetId"));
            List<Object> slots = new ArrayList<>();
            if ("channel".equals(item.get("kind"))) {
                Map<String, Object> on = store.onAir(item);
                slots.add(Json.obj("cq", "break-" + item.get("asset") + "-" + on.get("index"), "stream", "ad-" + item.get("asset"),
                    "startTime", time((ZonedDateTime) on.get("end")), "duration", 120L));
            }
            return StubServer.Reply.json(Json.obj("interval", 30L, "slots", slots));
        });
    }

    /** The streams each user plays now: viewing session (client) id to when its progress came last. */
    static final Map<String, Map<String, Long>> streams = new ConcurrentHashMap<>();
    /** The viewing sessions refused as one past their user's stream limit, to that user; kicked holds her kicked ones, told once to each of her apps' sessions. */
    static final Map<String, String> refused = new ConcurrentHashMap<>();
    static final Map<String, Set<String>> kicked = new ConcurrentHashMap<>();

    /** The user's streams whose progress came in the last minute. */
    static Map<String, Long> playing(String userId) {
        Map<String, Long> playing = streams.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
        long now = System.currentTimeMillis();
        playing.values().removeIf(seen -> now - seen > 60_000);
        return playing;
    }

    /** A viewing session's progress counts its stream; a new one past the streams of the user's products is refused. */
    private static void countStream(Store store, String userId, String client) {
        Map<String, Object> user = userId == null ? null : store.user(userId);
        if (user == null || client == null || client.isEmpty() || refused.containsKey(client)) {
            return;
        }
        long limit = 1;
        for (Object id : Json.list(user.get("products"))) {
            limit = Math.max(limit, Json.num(store.products.get(id), "streams"));
        }
        Map<String, Long> playing = playing(userId);
        if (!playing.containsKey(client) && playing.size() >= limit) {
            refused.put(client, userId);
            kicked.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(client);
        } else {
            playing.put(client, System.currentTimeMillis());
        }
    }

    /** A text AdaptationSet (WebVTT) for each language of the item's subtitles. */
    private static String subtitleSets(Map<String, Object> item) {
        StringBuilder sets = new StringBuilder();
        Map<String, Object> subtitles = Json.map(item.get("subtitles"));
        for (String lang : subtitles == null ? Set.<String>of() : subtitles.keySet()) {
            sets.append("<AdaptationSet mimeType=\"text/vtt\" lang=\"").append(lang).append("\">")
                .append("<Role schemeIdUri=\"urn:mpeg:dash:role:2011\" value=\"subtitle\"/>")
                .append("<Representation id=\"sub-").append(lang).append("\" bandwidth=\"256\">")
                .append("<BaseURL>subtitles-").append(lang).append(".vtt</BaseURL></Representation></AdaptationSet>");
        }
        return sets.toString();
    }

    private static String cueTime(long seconds) {
        return String.format("%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static boolean isLive(Map<String, Object> item) {
        return "channel".equals(item.get("kind")) || "match".equals(item.get("kind"));
    }

    private static Map<String, Object> playError(Map<String, Object> item, String code) {
        return Json.obj("error", Json.obj("id", String.valueOf(item.get("asset")), "code", code,
            "status", "NOT_AUTHENTICATED".equals(code) ? 401L : 403L));
    }

    /** Starts the schedule route moved, by asset number. */
    private static final Map<Long, ZonedDateTime> starts = new ConcurrentHashMap<>();

    /** An item whose start (its "start", a local clock time today, or where the schedule moved it) lies ahead. */
    private static void notStarted(Map<String, Object> item) {
        ZonedDateTime start = starts.get(Json.num(item, "asset"));
        if (start == null && item.get("start") != null) {
            start = LocalDate.now(Store.ZONE).atTime(LocalTime.parse((String) item.get("start"))).atZone(Store.ZONE);
        }
        long left = start == null ? 0 : (Duration.between(ZonedDateTime.now(Store.ZONE), start).toMillis() + 999) / 1000;
        if (left > 0) {
            throw new StubServer.HttpError(403, Json.obj("error", Json.obj("id", String.valueOf(item.get("asset")), "code", "NOT_STARTED",
                "status", 403L, "time", Json.obj("countdown", left, "text", "Starts at " + start.format(DateTimeFormatter.ofPattern("HH:mm"))))));
        }
    }

    private static StubServer.Reply play(Store store, StubServer.Req req, boolean download) {
        Map<String, Object> item = item(store, req.params.get("assetId"));
        if (!item.containsKey("asset")) {
            throw StubServer.notFound("Nothing to play for " + item.get("id"));
        }
        Store.Session s = StubServer.session(store, req);
        Map<String, Object> user = s == null ? null : store.user(s.userId);
        String refusal = store.refusal(user, s == null ? null : s.profileId, item);
        if (refusal == null && download && (isLive(item) || !store.grants(user).contains("basic"))) {
            refusal = "DOWNLOAD_NOT_ALLOWED";
        }
        // Content that needs a confirmed mobile number plays only once the user has confirmed hers (rest/user/verify_mobile).
        if (refusal == null && Json.bool(item, "mobileVerificationRequired") && user != null && Boolean.FALSE.equals(user.get("mobileConfirmed"))) {
            refusal = "UNAUTHORIZED";
        }
        if (refusal != null) {
            throw new StubServer.HttpError("NOT_AUTHENTICATED".equals(refusal) ? 401 : 403, playError(item, refusal));
        }
        notStarted(item);
        String again = s == null || download ? null
            : refused.keySet().stream().filter(c -> s.userId.equals(refused.get(c)) && s.told.contains(c)).findFirst().orElse(null);
        if (again != null) {
            // Her refused stream, once told to this app, plays again: she chose to play here, so her stream seen longest ago stops.
            refused.remove(again);
            kicked.get(s.userId).remove(again);
            Map<String, Long> playing = playing(s.userId);
            playing.entrySet().stream().min(Map.Entry.comparingByValue()).ifPresent(e -> {
                playing.remove(e.getKey());
                kicked.computeIfAbsent(s.userId, k -> ConcurrentHashMap.newKeySet()).add(e.getKey());
            });
        }
        long asset = Json.num(item, "asset");
        boolean hls = "HLS".equalsIgnoreCase(req.q("stream"));
        String file = hls ? "master.m3u8" : "manifest.mpd";
        Map<String, Object> product = null;
        for (Object id : user == null ? List.of() : Json.list(user.get("products"))) {
            Map<String, Object> p = store.products.get(id);
            if (product == null || Json.num(p, "streams") > Json.num(product, "streams")) {
                product = p;
            }
        }
        ZonedDateTime programStart = null;
        if ("channel".equals(item.get("kind"))) {
            programStart = (ZonedDateTime) store.onAir(item).get("start");
        }
        String who = s == null ? "anonymous" : s.userId + "/" + s.profileId;
        Map<String, Object> playback = Json.obj(
            "assetId", asset,
            "versionId", asset + "-v1",
            "streams", List.of(Json.obj("url", req.base + "/streams/" + asset + "/" + file, "type", hls ? "HLS" : "DASH",
                "adTechnology", "NONE")),
            "streamRules", Json.obj("subscriptionLimitConcurrentStream", product == null ? 1L : product.get("streams")),
            "live", isLive(item),
            "logData", Json.obj("url", req.base + "/playlog", "content", "asset=" + asset + ";viewer=" + who),
            "programStartTime", programStart == null ? null : time(programStart),
            "downloadInfo", download ? Json.obj("expires", time(ZonedDateTime.now(Store.ZONE).plusDays(30))) : null);
        return StubServer.Reply.json(Json.obj("playback", playback));
    }

    private static Map<String, Object> epg(Store store, StubServer.Req req, Map<String, Object> channel, LocalDate day) {
        List<Object> list = new ArrayList<>();
        long channelId = Json.num(channel, "channel");
        ZonedDateTime end = null;
        for (Map<String, Object> p : store.programmes(channel, day)) {
            String house = channelId + "-" + day + "-" + p.get("index");
            long airing = Json.num(channel, "asset") * AIRINGS + day.toEpochDay() * 100 + Json.num(p, "index");
            list.add(Json.obj("channel_id", channelId, "asset_id", airing, "title", p.get("title"),
                "age", p.get("age"), "description", p.get("title") + " on " + channel.get("title"),
                "air_time", time((ZonedDateTime) p.get("start")), "end_time", time((ZonedDateTime) p.get("end")),
                "house_number", house, "asset_image_id", house,
                "images", Json.obj("clean", req.base + "/images/epg-" + house + ".png", "branded", req.base + "/images/epg-" + house + ".png")));
            end = (ZonedDateTime) p.get("end");
        }
        return Json.obj("channel_id", channelId, "epg_items", list, "end", time(end));
    }

    /** The item in the shape of the older content API's Asset (a Channel's also carries its asset_id). */
    static Map<String, Object> asset(Store store, StubServer.Req req, Map<String, Object> item) {
        String kind = (String) item.get("kind");
        String image = req.base + "/images/" + item.get("id") + ".png";
        Map<String, Object> series = "episode".equals(kind) ? store.items.get(Json.str(item, "series")) : null;
        Map<String, Object> onAir = "channel".equals(kind) ? store.onAir(item) : null;
        List<Object> metadata = new ArrayList<>();
        metadata.add(Json.obj("name", "age_limit", "value", item.get("age"), "title", "Age"));
        metadata.add(Json.obj("name", "downloadable", "value", String.valueOf("episode".equals(kind) || "movie".equals(kind)), "title", "Downloadable"));
        if (item.get("genre") != null) {
            metadata.add(Json.obj("name", "genre", "value", item.get("genre"), "title", "Genre"));
        }
        if (item.get("year") != null) {
            metadata.add(Json.obj("name", "year", "value", item.get("year"), "title", "Year"));
        }
        if (series != null) {
            metadata.add(Json.obj("name", "season_number", "value", String.valueOf(item.get("season")), "title", "Season"));
        }
        Map<String, Object> a = Json.obj(
            "id", item.get("asset"),
            "title", series != null ? series.get("title") : item.get("title"),
            "asset_type", "episode".equals(kind) ? "episode" : "movie".equals(kind) ? "movie" : "channel".equals(kind) ? "channel" : "live",
            "metadata", metadata,
            "episode_title", series != null ? item.get("title") : onAir != null ? onAir.get("title") : item.get("title"),
            "episode_number", item.get("episode"),
            "duration", store.duration(item),
            "category_id", item.get("category") == null ? 0L : item.get("category"),
            "short_description", item.get("description"),
            "description", item.get("description") != null ? item.get("description") : series != null ? series.get("description") : "",
            "url", req.base + "/content/" + item.get("id"),
            "channel_id", item.get("channel") == null ? 0L : item.get("channel"),
            "image_url", image,
            "images", Json.obj("clean", image, "branded", image),
            "category_type", series != null ? "show_default" : kind,
            "live", isLive(item),
            "free", "free".equals(item.get("product")),
            "mobile_verification_required", Json.bool(item, "mobileVerificationRequired"),
            "category_title", series != null ? series.get("title") : item.get("title"),
            "has_items", store.duration(item) > 0);
        Store.Session s = StubServer.session(store, req);
        Store.Progress p = s == null ? null : store.progressOf(Store.key(s.userId, s.profileId), item);
        if (p != null && p.duration > 0) {
            a.put("progress", 100.0 * p.position / p.duration);
        }
        if (series != null) {
            a.put("show", Json.obj("id", series.get("category"), "show_id", series.get("category"), "title", series.get("title"),
                "asset_type", "show", "image_url", req.base + "/images/" + series.get("id") + ".png"));
        }
        if ("channel".equals(kind)) {
            a.put("asset_id", item.get("asset"));
            if (onAir != null) {
                a.put("live_broadcast_time", time((ZonedDateTime) onAir.get("start")));
            }
        }
        return a;
    }
}
