// Stand-in for the app's backend servers, which can't be had here: the user API (user data and
// edits, password, login check, password reset, phone verification, terms, push tokens, session
// check, partner entitlement), profiles, parental control and the product/order API. Answers are
// built from data/users.json, data/catalog.json and the state the server keeps. A forgotten PIN
// is only recorded, and a purchase through the app is declined: products come from the data file
// or a test's own call (the stub/ routes). A partner activation is recorded by the partner's page.

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StubServer server, Store store) {
        profiles(server, store);
        parental(server, store);
        account(server, store);
        products(server, store);
    }

    // ---- profiles

    private static void profiles(StubServer server, Store store) {
        server.on("GET", "profiles/v3", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            return StubServer.Reply.json(profileList(store, req, user));
        });

        server.on("POST", "profiles/v3", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            if (Store.profiles(user).size() >= Json.num(profileConfig(store), "maxProfiles")) {
                throw new StubServer.HttpError(409, Json.obj("error", "max_profiles", "description", "No more profiles can be made"));
            }
            Map<String, Object> profile = new LinkedHashMap<>();
            profile.put("id", user.get("id") + "-p" + store.nextProfile++);
            profile.put("default", false);
            editProfile(store, profile, req.json(), true);
            Store.profiles(user).add(profile);
            return StubServer.Reply.json(profileList(store, req, user));
        });

        server.on("PUT", "profiles/v3/active", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            String id = req.field("id");
            if (Store.profile(user, id) == null) {
                throw StubServer.notFound("No such profile: " + id);
            }
            store.activeProfile.put((String) user.get("id"), id);
            String token = store.newSession((String) user.get("id"), id);
            return StubServer.Reply.json(Json.obj("activeProfileId", id, "profileToken", Json.obj("value", token)));
        });

        server.on("PUT", "profiles/v3/{id}", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            Map<String, Object> profile = Store.profile(user, req.params.get("id"));
            if (profile == null) {
                throw StubServer.notFound("No such profile: " + req.params.get("id"));
            }
            editProfile(store, profile, req.json(), false);
            return StubServer.Reply.json(profileList(store, req, user));
        });

        server.on("DELETE", "profiles/v3/{id}", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            Map<String, Object> profile = Store.profile(user, req.params.get("id"));
            if (profile == null) {
                throw StubServer.notFound("No such profile: " + req.params.get("id"));
            }
            if (Json.bool(profile, "default")) {
                throw new StubServer.HttpError(409, Json.obj("error", "default_profile", "description", "The main profile can't be deleted"));
            }
            Store.profiles(user).remove(profile);
            String key = Store.key((String) user.get("id"), (String) profile.get("id"));
            store.myList.remove(key);
            store.thumbs.remove(key);
            store.progress.remove(key);
            return StubServer.Reply.json(profileList(store, req, user));
        });
    }

    private static Map<String, Object> profileConfig(Store store) {
        return Json.map(store.config.get("profiles"));
    }

    private static void editProfile(Store store, Map<String, Object> profile, Map<String, Object> body, boolean creating) {
        String name = Json.str(body, "name");
        if (name == null || name.isBlank()) {
            throw StubServer.badRequest("A profile needs a name");
        }
        profile.put("name", name.trim());
        if (body.get("kidsProfile") != null || creating) {
            profile.put("kids", Json.bool(body, "kidsProfile"));
        }
        String color = Json.str(body, "color");
        if (color != null) {
            Map<String, Object> found = null;
            for (Object o : Json.list(profileConfig(store).get("colors"))) {
                Map<String, Object> c = Json.map(o);
                if (color.equalsIgnoreCase(Json.str(c, "name")) || color.equalsIgnoreCase(Json.str(c, "value"))) {
                    found = c;
                }
            }
            if (found == null) {
                throw StubServer.badRequest("Unknown colour: " + color);
            }
            profile.put("color", found.get("name"));
        }
        String avatar = Json.str(body, "avatarId");
        if (avatar != null) {
            if (avatar(store, null, avatar) == null) {
                throw StubServer.badRequest("Unknown avatar: " + avatar);
            }
            profile.put("avatar", avatar);
        }
    }

    private static Map<String, Object> color(Store store, String name) {
        for (Object o : Json.list(profileConfig(store).get("colors"))) {
            if (Json.map(o).get("name").equals(name)) {
                return Json.obj("value", Json.map(o).get("value"), "name", name);
            }
        }
        return null;
    }

    private static Map<String, Object> avatar(Store store, StubServer.Req req, String id) {
        for (Object o : Json.list(profileConfig(store).get("avatars"))) {
            Map<String, Object> a = Json.map(o);
            if (a.get("id").equals(id)) {
                String base = req == null ? "" : req.base;
                return Json.obj("id", id, "color", a.get("color"), "url", base + "/images/avatar-" + id + ".png");
            }
        }
        return null;
    }

    private static Map<String, Object> profileList(Store store, StubServer.Req req, Map<String, Object> user) {
        Store.Session session = StubServer.session(store, req);
        String active = session != null && session.chosen && Store.profile(user, session.profileId) != null
            ? session.profileId : store.activeProfileId(user);
        List<Object> list = new ArrayList<>();
        for (Object o : Store.profiles(user)) {
            Map<String, Object> p = Json.map(o);
            list.add(Json.obj("id", p.get("id"), "name", p.get("name"), "kidsProfile", Json.bool(p, "kids"),
                "default", Json.bool(p, "default"), "color", color(store, Json.str(p, "color")),
                "avatar", avatar(store, req, Json.str(p, "avatar"))));
        }
        List<Object> avatars = new ArrayList<>();
        for (Object o : Json.list(profileConfig(store).get("avatars"))) {
            avatars.add(avatar(store, req, Json.str(Json.map(o), "id")));
        }
        long max = Json.num(profileConfig(store), "maxProfiles");
        // No profile chosen yet: an id of no profile, and no profile token.
        return Json.obj("activeProfileId", active == null ? "" : active, "canCreateProfile", list.size() < max,
            "config", Json.obj("avatars", avatars, "colors", profileConfig(store).get("colors"), "maxProfiles", max),
            "profiles", list,
            "profileToken", active == null ? null : Json.obj("value", session != null && active.equals(session.profileId)
                ? bearer(req) : store.newSession((String) user.get("id"), active)));
    }

    private static String bearer(StubServer.Req req) {
        String auth = req.header("Authorization");
        auth = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        // "access~profile": the profile token is the part after the "~".
        return auth.substring(auth.indexOf('~') + 1);
    }

    // ---- parental control

    private static void parental(StubServer server, Store store) {
        server.on("GET", "user/parentalControl", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            Map<String, Object> p = Json.map(user.get("parental"));
            return StubServer.Reply.json(Json.obj("age", p == null ? "" : p.get("age"), "enabled", p != null));
        });

        server.on("POST", "user/parentalControl", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            if (user.get("parental") != null) {
                throw new StubServer.HttpError(409, Json.obj("error", "pin_already_set", "description", "A PIN is already set"));
            }
            String pin = req.field("pin");
            String age = req.field("age");
            if (pin == null || !pin.matches("\\d{4}")) {
                throw StubServer.badRequest("The PIN must be four digits");
            }
            if (age == null || !age.matches("\\d+|A")) {
                throw StubServer.badRequest("Unknown age limit: " + age);
            }
            user.put("parental", Json.obj("age", age, "pin", pin));
            store.pinFailures.remove(user.get("id"));
            return StubServer.Reply.json(Json.obj("age", age, "enabled", true));
        });

        server.on("DELETE", "user/parentalControl", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            checkPin(store, user, req.q("pin"));
            user.put("parental", null);
            return StubServer.Reply.empty();
        });

        server.on("POST", "user/parentalControl/verifyPin", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            checkPin(store, user, req.q("pin"));
            return StubServer.Reply.empty();
        });

        // Only records the request: the real service mails a reset link to the account.
        server.on("POST", "user/parentalControl/requestReset", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            if (user.get("parental") == null) {
                throw StubServer.notFound("No PIN is set");
            }
            store.pinResets.merge((String) user.get("id"), 1, Integer::sum);
            return StubServer.Reply.empty();
        });

        // Stands for following the mailed reset link (no app calls it): the PIN is removed and the
        // lock after wrong tries is lifted, so a new PIN can be set.
        server.on("POST", "stub/pinReset/{userId}", req -> {
            String id = req.params.get("userId");
            Map<String, Object> user = store.user(id);
            if (user == null || store.pinResets.remove(id) == null) {
                throw StubServer.notFound("No reset was requested for " + id);
            }
            store.pinFailures.remove(id);
            user.put("parental", null);
            return StubServer.Reply.empty();
        });

        server.on("GET", "rest/user/parental_control/assets/{assetId}", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            Map<String, Object> item = store.assets.get(parseLong(req.params.get("assetId")));
            if (item == null) {
                throw StubServer.notFound("No such asset");
            }
            Map<String, Object> p = Json.map(user.get("parental"));
            boolean locked = p != null && Store.age(item) >= Store.age(p);
            return StubServer.Reply.json(Json.obj("age_limit", item.get("age"),
                "description", locked ? "A PIN is needed for content rated " + item.get("age") : "No PIN needed",
                "status", locked ? "UNAUTHORIZED" : "OK"));
        });
    }

    /** Answers 401 for a wrong PIN and 429 after five wrong tries in a row. */
    private static void checkPin(Store store, Map<String, Object> user, String pin) {
        Map<String, Object> p = Json.map(user.get("parental"));
        String id = (String) user.get("id");
        if (p == null) {
            throw StubServer.notFound("No PIN is set");
        }
        if (store.pinFailures.getOrDefault(id, 0) >= 5) {
            throw new StubServer.HttpError(429, Json.obj("error", "locked", "description", "Too many wrong PINs; request a reset"));
        }
        if (!p.get("pin").equals(pin)) {
            store.pinFailures.merge(id, 1, Integer::sum);
            throw new StubServer.HttpError(401, Json.obj("error", "wrong_pin", "description", "Wrong PIN"));
        }
        store.pinFailures.remove(id);
    }

    // ---- user account

    private static void account(StubServer server, Store store) {
        server.on("GET", "user/checkLogin/{login}", req -> {
            if (store.userByLogin(req.params.get("login")) == null) {
                throw StubServer.notFound("No such user");
            }
            return StubServer.Reply.empty();
        });

        server.on("POST", "rest/user/reset_password", req -> {
            if (store.userByLogin(req.field("email")) == null) {
                throw new StubServer.HttpError(404, Json.obj("Status", "NOT_FOUND"));
            }
            // The mail with the reset link is not sent: the request is recorded (GET /stub/state events).
            store.events.add(Json.obj("kind", "password_reset", "email", req.field("email")));
            return StubServer.Reply.json(Json.obj("Status", "OK"));
        });

        server.on("POST", "rest/user/verify_mobile", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            String id = (String) user.get("id");
            if ("send".equals(req.field("step"))) {
                String number = req.field("mobile_number");
                if (number == null || !number.replace(" ", "").matches("\\+?\\d{8,15}")) {
                    throw new StubServer.HttpError(400, Json.obj("description", "Not a phone number"));
                }
                store.smsCodes.put(id, number + " " + Store.digits(4));
                return StubServer.Reply.empty();
            }
            String sent = store.smsCodes.get(id);
            if (sent == null || !sent.endsWith(" " + req.field("code"))) {
                throw new StubServer.HttpError(400, Json.obj("description", "Wrong code"));
            }
            store.smsCodes.remove(id);
            user.put("mobile", sent.substring(0, sent.indexOf(' ')));
            user.put("mobileConfirmed", true);
            return StubServer.Reply.empty();
        });

        server.on("PUT", "user/password", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            String oldPassword = req.field("oldPassword");
            String newPassword = req.field("newPassword");
            if (!user.get("password").equals(oldPassword)) {
                throw inputError("oldPassword", "INVALID", "The current password is wrong");
            }
            if (newPassword == null || newPassword.length() < 6) {
                throw inputError("newPassword", "INVALID", "Use at least six characters");
            }
            user.put("password", newPassword);
            return StubServer.Reply.json(Json.obj());
        });

        server.on("GET", "user", req -> {
            if (!req.trailingSlash) {
                return ExtraRoutes.favourites(store, req);
            }
            return StubServer.Reply.json(userResponse(store, StubServer.requireUser(store, req)));
        });

        server.on("PUT", "user", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            Map<String, Object> body = req.json();
            String email = Json.str(body, "email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw inputError("email", "INVALID", "Not an email address");
            }
            Map<String, Object> other = store.userByLogin(email);
            if (other != null && other != user) {
                throw inputError("email", "ALREADY_USED", "The email address is in use");
            }
            if (Json.str(body, "firstname") == null || Json.str(body, "firstname").isBlank()) {
                throw inputError("firstname", "INVALID", "A first name is needed");
            }
            String birth = Json.str(body, "dateOfBirth");
            try {
                LocalDate.parse(birth);
            } catch (Exception e) {
                throw inputError("dateOfBirth", "INVALID", "Use yyyy-MM-dd");
            }
            String mobile = Json.str(body, "mobileNumber");
            if (mobile != null && !mobile.equals(user.get("mobile"))) {
                user.put("mobile", mobile);
                user.put("mobileConfirmed", false);
            }
            user.put("firstname", body.get("firstname"));
            user.put("lastname", body.get("lastname"));
            user.put("email", email);
            user.put("birth", birth);
            user.put("gender", String.valueOf(body.get("gender")).toUpperCase());
            Map<String, Object> u = userResponse(store, user);
            return StubServer.Reply.json(Json.obj("id", Long.parseLong((String) user.get("id")), "username", u.get("username"),
                "firstname", u.get("firstname"), "lastname", u.get("lastname"), "email", u.get("email"),
                "mobileNumber", u.get("mobileNumber"), "mobileConfirmed", u.get("mobileConfirmed"),
                "emailConfirmed", true, "conditionsAccepted", u.get("conditionsAccepted"),
                "date_of_birth", birth + "T00:00:00Z", "gender", u.get("gender"), "targeting_id", u.get("targetingId"),
                "termsUpdateRequired", u.get("termsUpdateRequired"), "myGameTermsUpdateRequired", u.get("myGameTermsUpdateRequired")));
        });

        server.on("GET", "terms", req -> {
            Map<String, Object> terms = terms(store, req.q("termsType"));
            return StubServer.Reply.json(Json.obj("text", terms.get("text"), "version", terms.get("version"), "updated", terms.get("updated")));
        });

        server.on("POST", "user/terms/{type}", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            String type = req.params.get("type");
            Json.map(user.get("terms")).put(type, terms(store, type).get("version"));
            // 200 with no body: the app's call takes a Unit result, which a 204 (no body) fails.
            return new StubServer.Reply();
        });

        // For tests: the terms versions a user has accepted, set as the data file sets them.
        server.on("POST", "stub/terms/{userId}", req -> {
            store.user(req.params.get("userId")).put("terms", req.json());
            return new StubServer.Reply();
        });

        server.on("PUT", "pushtoken/{deviceId}", req -> {
            Store.Session s = StubServer.session(store, req);
            String token = req.field("token");
            if (token == null || token.isEmpty()) {
                throw StubServer.badRequest("token missing");
            }
            store.pushTokens.put(req.params.get("deviceId"), Json.obj("token", token,
                "channels", req.json().get("channels"), "userId", s == null ? null : s.userId));
            return StubServer.Reply.empty();
        });

        server.on("POST", "rest/user/session/verify", req -> {
            Store.Session s = StubServer.session(store, req);
            String status;
            if (s == null) {
                status = "SESSION_NOT_AUTHENTICATED";
            } else if (!s.userId.equals(req.field("userId"))
                || req.field("profileId") != null && !req.field("profileId").equals(s.profileId)) {
                status = "TOKEN_APPSTATE_MISMATCH";
            } else {
                status = "AUTHENTICATED";
            }
            // A stream refused as one past the user's limit is told once to each of her apps (each looks for its own); users.json may set the interval.
            Set<String> kicked = s == null ? null : new HashSet<>(ContentRoutes.kicked.getOrDefault(s.userId, Set.of()));
            if (kicked != null) {
                kicked.removeAll(s.told);
                s.told.addAll(kicked);
            }
            Map<String, Object> user = s == null ? null : store.user(s.userId);
            long interval = user == null || user.get("sessionVerifyInterval") == null ? 300L : Json.num(user, "sessionVerifyInterval");
            return StubServer.Reply.json(Json.obj("status", "AUTHENTICATED".equals(status) && kicked != null && !kicked.isEmpty() ? "STREAMKICKED_SESSION" : status,
                "session_verify_interval", interval, "kicked_client_ids", kicked == null ? "" : String.join(",", kicked)));
        });

        server.on("GET", "disney/entitlement", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            String id = (String) user.get("id");
            boolean entitled = store.grants(user).contains("premium");
            return StubServer.Reply.json(Json.obj("userId", id, "status", entitled ? "ACTIVE" : "NOT_ENTITLED",
                "activated", store.partnerActivated.containsKey(id), "entitlementId", entitled ? "ent-" + id : ""));
        });

        server.on("GET", "disney/activation", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            if (!store.grants(user).contains("premium")) {
                throw new StubServer.HttpError(403, Json.obj("error", "not_entitled"));
            }
            // Once the partner's page has recorded the activation, there is none left to answer.
            if (store.partnerActivated.containsKey(user.get("id"))) {
                return StubServer.Reply.empty();
            }
            return StubServer.Reply.json(Json.obj("url", req.base + "/pages/partner-activation?user=" + user.get("id")));
        });

        // The partner's page at the activation address: opening it stands for the user confirming there.
        server.on("GET", "pages/partner-activation", req -> {
            Map<String, Object> user = store.user(req.q("user"));
            if (user == null || !store.grants(user).contains("premium")) {
                throw new StubServer.HttpError(403, Json.obj("error", "not_entitled"));
            }
            store.partnerActivated.put((String) user.get("id"), null);
            return StubServer.Reply.text(200, "text/html; charset=utf-8", "<html><body><h1>Partner activated</h1></body></html>");
        });
    }

    private static Map<String, Object> terms(Store store, String type) {
        Object terms = Json.map(store.config.get("terms")).get(type);
        if (terms == null) {
            throw StubServer.notFound("No terms of type " + type);
        }
        return Json.map(terms);
    }

    static Map<String, Object> userResponse(Store store, Map<String, Object> user) {
        Map<String, Object> accepted = Json.map(user.get("terms"));
        long play = Json.num(accepted, "PLAY");
        long game = Json.num(accepted, "MYGAME");
        return Json.obj(
            "id", user.get("id"), "username", user.get("username"),
            "firstname", user.get("firstname"), "lastname", user.get("lastname"),
            "gender", user.get("gender"), "email", user.get("email"), "mobileNumber", user.get("mobile"),
            "dateOfBirth", user.get("birth"), "registered", user.get("registered"),
            "mobileConfirmed", user.get("mobileConfirmed") == null || Json.bool(user, "mobileConfirmed"),
            "emailConfirmed", true,
            "conditionsAccepted", play > 0, "myGameConditionsAccepted", game > 0,
            "targetedAdConsent", false,
            "communicationConsent", Json.obj("email", true, "sms", false, "digital", true),
            "targetingId", "tg-" + user.get("id"),
            "termsUpdateRequired", play < Json.num(terms(store, "PLAY"), "version"),
            "myGameTermsUpdateRequired", game > 0 && game < Json.num(terms(store, "MYGAME"), "version"));
    }

    private static StubServer.HttpError inputError(String field, String code, String description) {
        return new StubServer.HttpError(400, Json.obj(
            "details", List.of(Json.obj("fieldName", field, "errorCode", code, "description", description)),
            "errorCode", "INPUT_ERROR", "description", description));
    }

    // ---- products and orders

    private static void products(StubServer server, Store store) {
        server.on("GET", "productapi/api/productInfo", req -> {
            Map<String, Object> item = ContentRoutes.item(store, req.q("assetId"));
            List<Object> features = new ArrayList<>();
            List<Object> granting = new ArrayList<>();
            for (Map<String, Object> p : store.products.values()) {
                if (p.get("id").equals(item.get("product")) || Json.list(p.get("includes")).contains(item.get("product"))) {
                    granting.add(Store.productDto(p));
                    for (Object c : Json.list(p.get("categories"))) {
                        Map<String, Object> f = Json.obj("id", c, "name", c);
                        if (!features.contains(f)) {
                            features.add(f);
                        }
                    }
                }
            }
            return StubServer.Reply.json(Json.obj("features", features, "products", granting));
        });

        server.on("GET", "productapi/api/user/{userId}/simpleOrderInfo", req -> {
            Map<String, Object> user = owner(store, req);
            List<Object> ids = Json.list(user.get("products"));
            return StubServer.Reply.json(Json.obj("userId", Long.parseLong((String) user.get("id")),
                "typeOfAccess", ids.isEmpty() ? "AVOD" : "PAID", "maxConcurrentStreams", maxStreams(store, user),
                "productIds", ids, "addOnIds", List.of(), "rentals", List.of(), "hasExternalPP", false,
                "paymentProviders", ids.isEmpty() ? List.of() : List.of("CREDITCARD"), "catchupOnly", List.of()));
        });

        server.on("GET", "productapi/api/user/{userId}/order", req ->
            StubServer.Reply.json(store.orders.get(owner(store, req).get("id"))));

        server.on("GET", "productapi/api/user/{userId}/order/{orderId}", req ->
            StubServer.Reply.json(order(store, owner(store, req), req.params.get("orderId"))));

        server.on("GET", "productapi/api/user/{userId}/order/purchase/CREDITCARD_SIMPLE_V2/{orderId}/status", req ->
            StubServer.Reply.json(Json.obj("completed", paid(order(store, owner(store, req), req.params.get("orderId"))))));

        server.on("GET", "productapi/api/user/{userId}/order/posterBuy/purchase/{orderId}/status", req ->
            StubServer.Reply.json(Json.obj("completed", paid(order(store, owner(store, req), req.params.get("orderId"))))));

        server.on("POST", "productapi/api/user/{userId}/resolveMultiStreamsSolution_v2", req -> {
            Map<String, Object> user = owner(store, req);
            // The streams the user plays now, and the one refused, or the player's limit.
            long wanted = Math.max(streamsWanted(req), ContentRoutes.playing((String) user.get("id")).size() + 1);
            long have = maxStreams(store, user);
            Map<String, Object> active = bestProduct(store, user);
            if (wanted <= have) {
                return StubServer.Reply.json(Json.obj("solution", "ALREADY_INCLUDED", "activeProduct", solutionProduct(active)));
            }
            for (Map<String, Object> p : store.products.values()) {
                if (Json.num(p, "streams") >= wanted) {
                    return StubServer.Reply.json(Json.obj("solution", "CHANGE_PRODUCT",
                        "activeProduct", solutionProduct(active), "newProduct", solutionProduct(p)));
                }
            }
            return StubServer.Reply.json(Json.obj("solution", "NOT_SUPPORTED", "activeProduct", solutionProduct(active)));
        });

        server.on("POST", "productapi/api/user/{userId}/order/posterBuy", req -> {
            Map<String, Object> user = owner(store, req);
            Map<String, Object> item = ContentRoutes.item(store, req.q("contentId"));
            long wanted = streamsWanted(req);
            Map<String, Object> offer = null;
            for (Map<String, Object> p : store.products.values()) {
                boolean grants = p.get("id").equals(item.get("product")) || Json.list(p.get("includes")).contains(item.get("product"));
                if (grants && Json.num(p, "streams") >= wanted && (offer == null || Json.num(p, "price") < Json.num(offer, "price"))) {
                    offer = p;
                }
            }
            if (offer == null) {
                throw new StubServer.HttpError(400, Json.obj("errorCode", "OTHER", "pinCodeRequired", false));
            }
            long price = Json.num(offer, "price");
            return StubServer.Reply.json(Json.obj("productId", offer.get("id"), "productName", offer.get("name"),
                "productType", "REGULAR",
                "priceInfo", Json.obj("initialPrice", price, "recurringPrice", price,
                    "texts", Json.obj("price", price + " kr", "unit", "per month")),
                "periodId", "MONTH", "periodTitle", "Monthly", "addOns", List.of(),
                "defaultCard", card(store, user),
                "paymentProvider", "CREDITCARD", "contentTitle", item.get("title"),
                "hasAlreadyAccessToAsset", store.refusal(user, null, item) == null, "pinCodeRequired", false));
        });

        server.on("PUT", "productapi/api/user/{userId}/order/posterBuy/purchase", req -> {
            Map<String, Object> user = owner(store, req);
            String productId = req.field("productId");
            if (!store.products.containsKey(productId)) {
                throw new StubServer.HttpError(400, Json.obj("errorCode", "OTHER", "pinCodeRequired", false));
            }
            if (Json.list(user.get("products")).contains(productId)) {
                throw new StubServer.HttpError(409, Json.obj("errorCode", "OTHER", "pinCodeRequired", false));
            }
            // No payment goes through here: the order is kept as declined and nothing is granted.
            Map<String, Object> order = store.newOrder(user, productId, java.time.OffsetDateTime.now().withNano(0).toString());
            Json.map(order.get("orderStatus")).put("active", false);
            store.orders.get(user.get("id")).add(order);
            return StubServer.Reply.json(Json.obj("completed", false, "orderId", String.valueOf(order.get("orderId")), "order", order));
        });

        // For tests only (no app calls it): grants a product as a paid order would, or takes it back.
        server.on("POST", "stub/products/{userId}/{productId}", req -> {
            Map<String, Object> user = store.user(req.params.get("userId"));
            String productId = req.params.get("productId");
            if (user == null || !store.products.containsKey(productId)) {
                throw StubServer.notFound("No such user or product");
            }
            if (!Json.list(user.get("products")).contains(productId)) {
                Json.list(user.get("products")).add(productId);
                store.orders.get(user.get("id")).add(store.newOrder(user, productId, java.time.OffsetDateTime.now().withNano(0).toString()));
            }
            return StubServer.Reply.empty();
        });

        server.on("DELETE", "stub/products/{userId}/{productId}", req -> {
            Map<String, Object> user = store.user(req.params.get("userId"));
            if (user == null) {
                throw StubServer.notFound("No such user");
            }
            String productId = req.params.get("productId");
            Json.list(user.get("products")).remove(productId);
            store.orders.get(user.get("id")).removeIf(o -> productId.equals(Json.map(o.get("product")).get("id")));
            return StubServer.Reply.empty();
        });
    }

    private static boolean paid(Map<String, Object> order) {
        return Json.bool(Json.map(order.get("orderStatus")), "active");
    }

    /** The card of the user's last paid order, or none. */
    private static Map<String, Object> card(Store store, Map<String, Object> user) {
        Map<String, Object> card = null;
        for (Map<String, Object> o : store.orders.get(user.get("id"))) {
            if (paid(o)) {
                Map<String, Object> p = Json.map(o.get("paymentInfo"));
                card = Json.obj("paymentMethodId", p.get("paymentMethodId"), "card", p.get("card"),
                    "expiration", p.get("expiration"), "cardType", p.get("cardType"));
            }
        }
        return card;
    }

    /** The user named in the path, who must be the caller. */
    private static Map<String, Object> owner(Store store, StubServer.Req req) {
        Map<String, Object> user = StubServer.requireUser(store, req);
        if (!user.get("id").equals(req.params.get("userId"))) {
            throw new StubServer.HttpError(403, Json.obj("error", "forbidden", "description", "Not your account"));
        }
        return user;
    }

    private static Map<String, Object> order(Store store, Map<String, Object> user, String orderId) {
        for (Map<String, Object> o : store.orders.get(user.get("id"))) {
            if (String.valueOf(o.get("orderId")).equals(orderId)) {
                return o;
            }
        }
        throw StubServer.notFound("No such order: " + orderId);
    }

    private static long streamsWanted(StubServer.Req req) {
        Map<String, Object> filter = Json.map(req.json().get("multipleStreamsFilter"));
        if (filter == null || filter.get("streamRule") == null) {
            return 0;
        }
        return Json.num(Json.map(filter.get("streamRule")), "subscriptionLimitConcurrentStream");
    }

    private static long maxStreams(Store store, Map<String, Object> user) {
        Map<String, Object> best = bestProduct(store, user);
        return best == null ? 1 : Json.num(best, "streams");
    }

    private static Map<String, Object> bestProduct(Store store, Map<String, Object> user) {
        Map<String, Object> best = null;
        for (Object id : Json.list(user.get("products"))) {
            Map<String, Object> p = store.products.get(id);
            if (best == null || Json.num(p, "streams") > Json.num(best, "streams")) {
                best = p;
            }
        }
        return best;
    }

    private static Map<String, Object> solutionProduct(Map<String, Object> p) {
        return p == null ? null : Json.obj("id", p.get("id"), "name", p.get("name"), "periodId", "MONTH", "recurringPrice", p.get("price"));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw StubServer.badRequest("Not a number: " + s);
        }
    }
}
