// Stand-in for the app's backend servers, which can't be had here: sports favourites, what the app
// fetches outside its API interfaces (remote configuration, translations, in-app notification and
// its feedback, onboarding slides, images, QR codes, small web pages), the URL shortener, GET /stub/state,
// which shows the server's state (device user codes, SMS codes, events) for whoever tests by hand, and
// PUT /stub/config/{key}, a tester's change of a remote-configuration key.

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

final class ExtraRoutes {

    private ExtraRoutes() {
    }

    static Map<String, Object> find(Store store, String list, String id) {
        for (Object o : Json.list(store.catalog.get(list))) {
            if (Json.map(o).get("id").equals(id)) {
                return Json.map(o);
            }
        }
        return null;
    }

    private static String favouriteList(String type) {
        switch (type.toLowerCase()) {
            case "team": case "teams": return "teams";
            case "tournament": case "tournaments": return "tournaments";
            case "sport": case "sports": return "sports";
            default: return null;
        }
    }

    static StubServer.Reply favourites(Store store, StubServer.Req req) {
        Map<String, Object> user = StubServer.requireUser(store, req);
        Map<String, Set<String>> mine = store.favourites.getOrDefault((String) user.get("id"), Map.of());
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String list : new String[] {"teams", "tournaments", "sports"}) {
            List<Object> out = new ArrayList<>();
            for (String id : mine.getOrDefault(list, Set.of())) {
                Map<String, Object> f = find(store, list, id);
                Map<String, Object> sport = list.equals("sports") ? null : find(store, "sports", (String) f.get("sport"));
                out.add(Json.obj("id", id, "name", f.get("name"), "sport", sport,
                    "imageUrl", list.equals("teams") ? req.base + "/images/team-" + id + ".png" : null));
            }
            answer.put(list, out);
        }
        return StubServer.Reply.json(answer);
    }

    private static StubServer.Reply changeFavourite(Store store, StubServer.Req req, boolean add) {
        Map<String, Object> user = StubServer.requireUser(store, req);
        String list = favouriteList(req.params.get("type"));
        if (list == null || find(store, list, req.params.get("id")) == null) {
            throw StubServer.notFound("No such " + req.params.get("type") + ": " + req.params.get("id"));
        }
        Set<String> ids = store.favourites.computeIfAbsent((String) user.get("id"), k -> new LinkedHashMap<>())
            .computeIfAbsent(list, k -> new LinkedHashSet<>());
        if (add) {
            ids.add(req.params.get("id"));
        } else {
            ids.remove(req.params.get("id"));
        }
        // the changed favourites, as GET answers them: the app's calls ignore the body but need one
        return favourites(store, req);
    }

    static void register(StubServer server, Store store) {
        server.on("GET", "sports/user", req -> favourites(store, req));
        server.on("POST", "sports/user/{type}/{id}", req -> changeFavourite(store, req, true));
        server.on("DELETE", "sports/user/{type}/{id}", req -> changeFavourite(store, req, false));
        server.on("POST", "user/{type}/{id}", req -> changeFavourite(store, req, true));
        server.on("DELETE", "user/{type}/{id}", req -> changeFavourite(store, req, false));

        server.on("GET", "config", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : Json.map(store.config.get("remote")).entrySet()) {
                Object v = e.getValue();
                out.put(e.getKey(), v instanceof String ? ((String) v).replace("{base}", req.base) : v);
            }
            return StubServer.Reply.json(out);
        });

        // A tester's change of one remote-configuration key (the body is its new value, as GET config gives it).
        server.on("PUT", "stub/config/{key}", req -> {
            Json.map(store.config.get("remote")).put(req.params.get("key"), req.body);
            return StubServer.Reply.json(Json.obj(req.params.get("key"), req.body));
        });

        server.on("GET", "translations", req -> StubServer.Reply.json(store.config.get("translations")));

        // The first notification of the data file that this viewer has given no feedback on (or only
        // "seen"), of those for every viewer or for the viewer's user ("user"); an action or a suspend
        // hides it, so the next one comes.
        server.on("GET", "notifications", req -> {
            AiRoutes.Viewer v = AiRoutes.viewer(store, req);
            for (Object o : Json.list(store.config.get("notifications"))) {
                Map<String, Object> n = Json.map(o);
                String traceId = n.get("id") + ":" + v.key;
                String feedback = store.notificationFeedback.get(traceId);
                boolean otherUser = n.get("user") != null && (v.user == null || !n.get("user").equals(v.user.get("id")));
                if (otherUser || feedback != null && !feedback.equals("FEEDBACK_LEVEL_SEEN")) {
                    continue;
                }
                Map<String, Object> data = Json.obj(
                    "notificationId", n.get("id"), "heading", n.get("heading"), "message", n.get("message"),
                    "action", Json.obj("type", "NONE", "properties", Json.obj("campaign", n.get("id"))),
                    "actionText", n.get("actionText"), "actionUrl", n.get("content") == null ? "" : req.base + "/content/" + n.get("content"),
                    "suspendText", "Not now", "type", n.get("type"), "layout", n.get("layout"),
                    "afterActionText", "Enjoy!", "afterSuspendText", "We'll remind you later",
                    "feedbackErrorText", "Something went wrong", "actionUrlNeedAuthentication", v.user == null,
                    "layoutProperties", Json.obj("contentId", n.get("content"), "slideId", n.get("slides"),
                        "imageUrl", n.get("content") == null ? null : req.base + "/images/" + n.get("content") + ".png"));
                return StubServer.Reply.json(Json.obj("notification", data, "refreshInterval", n.get("refresh"), "traceId", traceId));
            }
            Map<String, Object> none = Json.obj("refreshInterval", 3600, "traceId", "-:" + v.key);
            none.put("notification", null);
            return StubServer.Reply.json(none);
        });

        server.on("POST", "notifications/feedback", req -> {
            String traceId = req.field("traceId");
            String level = req.field("level");
            if (traceId == null || level == null) {
                throw StubServer.badRequest("level and traceId are needed");
            }
            store.notificationFeedback.put(traceId, level);
            // 200 with no body: the app's call takes a Unit result, which a 204 (no body) fails.
            return new StubServer.Reply();
        });

        server.on("GET", "slides/{id}", req -> {
            Map<String, Object> s = Json.map(store.config.get("slides"));
            if (!s.get("id").equals(req.params.get("id"))) {
                throw StubServer.notFound("No such slides");
            }
            List<Object> slides = new ArrayList<>();
            List<Object> rows = Json.list(s.get("slides"));
            for (int i = 0; i < rows.size(); i++) {
                Map<String, Object> row = Json.map(rows.get(i));
                List<Object> buttons = new ArrayList<>();
                if (i > 0) {
                    buttons.add(Json.obj("type", "BACK", "title", "Back", "primary", false));
                }
                boolean last = i == rows.size() - 1;
                buttons.add(Json.obj("type", last ? "COMPLETE" : "NEXT", "title", last ? "Done" : "Next", "primary", true));
                slides.add(Json.obj("heading", row.get("heading"), "body", row.get("body"),
                    "image", Json.obj("imageUrl", req.base + "/images/slide-" + i + ".png", "alt", row.get("heading"), "alignment", "TOP"),
                    "buttons", buttons));
            }
            return StubServer.Reply.json(Json.obj("id", s.get("id"), "slideId", s.get("id") + "-1", "slideTitle", s.get("title"), "slides", slides));
        });

        // Any image name gives a picture in a colour taken from the name; ?w= and ?h= set the size.
        server.on("GET", "images/{*name}", req -> {
            String name = req.params.get("name");
            int hue = name.replaceAll("\\.[a-z]+$", "").hashCode();
            Color color = Color.getHSBColor((hue & 0xff) / 255f, 0.5f, 0.7f);
            if (name.endsWith(".svg")) {
                return StubServer.Reply.text(200, "image/svg+xml", String.format(
                    "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"64\" height=\"64\"><rect width=\"64\" height=\"64\" fill=\"#%06x\"/></svg>",
                    color.getRGB() & 0xffffff));
            }
            int w = req.q("w") == null ? 320 : Math.min(2000, Integer.parseInt(req.q("w")));
            int h = req.q("h") == null ? w * 9 / 16 : Math.min(2000, Integer.parseInt(req.q("h")));
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, w, h);
            g.setColor(color.brighter());
            g.fillRect(w / 8, h / 8, w / 4, h / 4);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, name.endsWith(".jpg") ? "jpg" : "png", out);
            StubServer.Reply reply = new StubServer.Reply();
            reply.type = name.endsWith(".jpg") ? "image/jpeg" : "image/png";
            reply.body = out.toByteArray();
            return reply;
        });

        // The QR code of ?url= (made with ZXing), as a phone's camera reads it; the brand's ?logo= is not drawn.
        server.on("GET", "qrcode", req -> {
            if (req.q("url") == null || req.q("url").isEmpty()) {
                throw StubServer.badRequest("url missing");
            }
            BitMatrix matrix = new QRCodeWriter().encode(req.q("url"), BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    img.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            StubServer.Reply reply = new StubServer.Reply();
            reply.type = "image/png";
            reply.body = out.toByteArray();
            return reply;
        });

        server.on("GET", "pages/{name}", req -> StubServer.Reply.text(200, "text/html; charset=utf-8",
            "<html><body><h1>" + req.params.get("name").replace("<", "") + "</h1><p>A page of the stand-in server.</p></body></html>"));

        server.on("GET", "content/{id}", req -> {
            Map<String, Object> item = ContentRoutes.item(store, req.params.get("id"));
            return StubServer.Reply.text(200, "text/html; charset=utf-8", "<html><body><h1>" + item.get("title") + "</h1></body></html>");
        });

        server.on("POST", "urlshortener/url/full", req -> {
            String url = req.body.trim().startsWith("{") ? req.field("url") : req.body.trim();
            if (url == null || url.isEmpty()) {
                throw StubServer.badRequest("url missing");
            }
            for (Map.Entry<String, String> e : store.shortUrls.entrySet()) {
                if (e.getValue().equals(url)) {
                    return StubServer.Reply.json(Json.obj("url", req.base + "/s/" + e.getKey()));
                }
            }
            String key = Long.toString(store.shortUrls.size() + 1000, 36);
            store.shortUrls.put(key, url);
            return StubServer.Reply.json(Json.obj("url", req.base + "/s/" + key));
        });

        server.on("GET", "s/{key}", req -> {
            String url = store.shortUrls.get(req.params.get("key"));
            if (url == null) {
                throw StubServer.notFound("No such short link");
            }
            return StubServer.Reply.redirect(url);
        });

        server.on("GET", "stub/state", req -> {
            List<Object> codes = new ArrayList<>();
            for (Store.DeviceCode dc : store.deviceCodes.values()) {
                codes.add(Json.obj("user_code", dc.userCode, "approved", dc.userId != null,
                    "expires_in", (dc.expiresAt - System.currentTimeMillis()) / 1000));
            }
            Map<String, Object> progress = new LinkedHashMap<>();
            store.progress.forEach((key, map) -> {
                Map<String, Object> m = new LinkedHashMap<>();
                map.forEach((asset, p) -> m.put(String.valueOf(asset), Json.obj("position", p.position, "duration", p.duration)));
                progress.put(key, m);
            });
            return StubServer.Reply.json(Json.obj(
                "deviceCodes", codes, "smsCodes", store.smsCodes, "sessions", (long) store.sessions.size(),
                "activeProfiles", store.activeProfile, "myList", store.myList, "thumbs", store.thumbs,
                "progress", progress, "favourites", store.favourites, "pushTokens", store.pushTokens,
                "pinFailures", store.pinFailures, "pinResets", store.pinResets,
                "notificationFeedback", store.notificationFeedback, "events", store.events, "streams", ContentRoutes.streams));
        });
    }
}
