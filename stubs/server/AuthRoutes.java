// Stand-in for the app's backend servers, which can't be had here: the login server (authorize
// with a login page, or an operator's network sign-in for a connection bound to a user; oauth/token
// for password, authorization-code, device-code and refresh grants, oauth/device/code with an
// approve page, userinfo, logout). Users and passwords come from
// data/users.json as edited at run time; a wrong password is refused. ID tokens are signed RS256
// with a key made at start, published at .well-known/jwks.json, and carry the authorize's nonce.

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the OAuth 2.0 and OpenID Connect endpoints with no client registration: client_id,
 * client_secret, response_type and scope are never checked (client_id only becomes the ID token's
 * audience, and scope is echoed back). A real authorization server rejects unknown clients and
 * unsupported response types.
 */
final class AuthRoutes {

    private static final String DEVICE_GRANT = "urn:ietf:params:oauth:grant-type:device_code";

    private static KeyPair signingKey;

    private AuthRoutes() {
    }

    static void register(StubServer server, Store store) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        signingKey = generator.generateKeyPair();
        // The nonce of the authorize request, by the code the login gave for it.
        Map<String, String> nonces = new HashMap<>();

        server.on("GET", "authorize", req -> {
            String redirect = req.q("redirect_uri");
            if (redirect == null || redirect.isEmpty()) {
                throw StubServer.badRequest("redirect_uri missing");
            }
            String state = req.q("state") != null ? req.q("state") : "";
            String nonce = req.q("nonce") != null ? req.q("nonce") : "";
            String connection = req.q("connection") != null ? req.q("connection") : "";
            return StubServer.Reply.redirect(req.base + "/login?redirect_uri=" + enc(redirect) + "&state=" + enc(state)
                + "&nonce=" + enc(nonce) + "&connection=" + enc(connection));
        });

        // An operator's network sign-in: a connection that users.json binds to a user (its "connection")
        // names the box's user, who is signed in at once; any other connection gets the form.
        server.on("GET", "login", req -> {
            for (Object o : store.users) {
                Map<String, Object> user = Json.map(o);
                if (req.q("connection") != null && req.q("connection").equals(user.get("connection"))) {
                    return signedIn(store, nonces, user, req.q("redirect_uri"), req.q("state"), req.q("nonce"));
                }
            }
            return StubServer.Reply.text(200, "text/html; charset=utf-8",
                "<html><body><h1>Log in</h1><form method=\"post\" action=\"/login\">"
                    + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + html(req.q("redirect_uri")) + "\">"
                    + "<input type=\"hidden\" name=\"state\" value=\"" + html(req.q("state")) + "\">"
                    + "<input type=\"hidden\" name=\"nonce\" value=\"" + html(req.q("nonce")) + "\">"
                    + "<input name=\"username\"> <input name=\"password\" type=\"password\"> <button>Log in</button>"
                    + "</form></body></html>");
        });

        server.on("POST", "login", req -> {
            Map<String, Object> user = checkPassword(store, req.field("username"), req.field("password"));
            if (user == null) {
                return StubServer.Reply.text(401, "text/html; charset=utf-8",
                    "<html><body><p>Wrong username or password.</p></body></html>");
            }
            return signedIn(store, nonces, user, req.field("redirect_uri"), req.field("state"), req.field("nonce"));
        });

        server.on("POST", "oauth/token", req -> {
            String grant = req.field("grant_type");
            if (grant == null) {
                throw oauthError(400, "invalid_request", "grant_type missing");
            }
            switch (grant) {
                case "password":
                case "http://auth0.com/oauth/grant-type/password-realm": {
                    Map<String, Object> user = checkPassword(store, req.field("username"), req.field("password"));
                    if (user == null) {
                        throw oauthError(403, "invalid_grant", "Wrong email or password.");
                    }
                    return StubServer.Reply.json(tokens(store, req, user, null));
                }
                case "authorization_code": {
                    // The code is redeemed without comparing redirect_uri or client_id with the
                    // authorize request, and without any PKCE code_verifier. An OAuth 2.0 server
                    // checks these before it issues tokens.
                    String userId = store.authCodes.remove(req.field("code"));
                    String nonce = nonces.remove(req.field("code"));
                    if (userId == null) {
                        throw oauthError(403, "invalid_grant", "Invalid authorization code");
                    }
                    return StubServer.Reply.json(tokens(store, req, store.user(userId), nonce));
                }
                case DEVICE_GRANT: {
                    Store.DeviceCode dc = store.deviceCodes.get(req.field("device_code"));
                    if (dc == null) {
                        throw oauthError(403, "invalid_grant", "Invalid or expired device code");
                    }
                    if (System.currentTimeMillis() > dc.expiresAt) {
                        store.deviceCodes.remove(dc.deviceCode);
                        throw oauthError(403, "expired_token", "The device code has expired");
                    }
                    if (dc.userId == null) {
                        dc.lastPoll = System.currentTimeMillis();
                        throw oauthError(403, "authorization_pending", "User has yet to authorize device code.");
                    }
                    store.deviceCodes.remove(dc.deviceCode);
                    return StubServer.Reply.json(tokens(store, req, store.user(dc.userId), null));
                }
                case "refresh_token": {
                    String userId = store.refreshTokens.get(req.field("refresh_token"));
                    if (userId == null) {
                        throw oauthError(403, "invalid_grant", "Unknown or invalid refresh token.");
                    }
                    Map<String, Object> user = store.user(userId);
                    Map<String, Object> answer = tokens(store, req, user, null);
                    // The refresh token is not rotated: the new one is dropped and the old one answered.
                    store.refreshTokens.remove(answer.put("refresh_token", req.field("refresh_token")));
                    return StubServer.Reply.json(answer);
                }
                default:
                    throw oauthError(403, "unsupported_grant_type", "Grant type not allowed: " + grant);
            }
        });

        server.on("POST", "oauth/device/code", req -> {
            Store.DeviceCode dc = new Store.DeviceCode();
            dc.deviceCode = Store.token("dev-");
            String letters = Store.token("").toUpperCase().replaceAll("[^A-Z]", "") + "QWERTYUI";
            dc.userCode = letters.substring(0, 4) + "-" + letters.substring(4, 8);
            dc.expiresAt = System.currentTimeMillis() + 900_000;
            store.deviceCodes.put(dc.deviceCode, dc);
            return StubServer.Reply.json(Json.obj(
                "device_code", dc.deviceCode,
                "user_code", dc.userCode,
                "verification_uri", req.base + "/activate",
                "verification_uri_complete", req.base + "/activate?user_code=" + dc.userCode,
                "expires_in", 900L,
                "interval", 1L));
        });

        server.on("GET", "activate", req -> StubServer.Reply.text(200, "text/html; charset=utf-8",
            "<html><body><h1>Activate a device</h1><form method=\"post\" action=\"/activate\">"
                + "<input name=\"user_code\" value=\"" + html(req.q("user_code")) + "\"> <input name=\"username\">"
                + " <input name=\"password\" type=\"password\"> <button>Approve</button></form></body></html>"));

        // Approves a device code for a user whose password is right, so the device's token poll
        // completes. Form, JSON body or query all work.
        server.on("POST", "activate", req -> {
            String userCode = first(req.field("user_code"), req.q("user_code"));
            String name = first(req.field("username"), req.q("username"));
            String password = first(req.field("password"), req.q("password"));
            Store.DeviceCode found = null;
            for (Store.DeviceCode dc : store.deviceCodes.values()) {
                if (dc.userCode.equalsIgnoreCase(String.valueOf(userCode))) {
                    found = dc;
                }
            }
            if (found == null || System.currentTimeMillis() > found.expiresAt) {
                throw StubServer.notFound("No such device code: " + userCode);
            }
            Map<String, Object> user = checkPassword(store, name, password);
            if (user == null) {
                throw new StubServer.HttpError(401, Json.obj("error", "access_denied", "description", "Wrong username or password."));
            }
            found.userId = (String) user.get("id");
            return StubServer.Reply.json(Json.obj("approved", true, "user_code", found.userCode, "user", user.get("username")));
        });

        server.on("GET", ".well-known/jwks.json", req -> {
            RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
            return StubServer.Reply.json(Json.obj("keys", java.util.List.of(Json.obj("kty", "RSA", "use", "sig", "alg", "RS256",
                "kid", "stub", "n", b64(unsigned(key.getModulus())), "e", b64(unsigned(key.getPublicExponent()))))));
        });

        server.on("GET", "userinfo", req -> {
            Map<String, Object> user = StubServer.requireUser(store, req);
            return StubServer.Reply.json(Json.obj("sub", "stub|" + user.get("id"), "name",
                user.get("firstname") + " " + user.get("lastname"), "nickname", user.get("username"),
                "email", user.get("email"), "email_verified", true));
        });

        server.on("GET", "v2/logout", req -> {
            Store.Session s = StubServer.session(store, req);
            if (s != null) {
                store.sessions.values().remove(s);
            }
            String back = req.q("returnTo");
            return back != null ? StubServer.Reply.redirect(back) : StubServer.Reply.text(200, "text/plain", "logged out");
        });
    }

    /** Back to [redirect] with a new code for [user], which oauth/token exchanges for the user's tokens. */
    private static StubServer.Reply signedIn(Store store, Map<String, String> nonces, Map<String, Object> user,
                                             String redirect, String state, String nonce) {
        String code = Store.token("code-");
        store.authCodes.put(code, (String) user.get("id"));
        nonces.put(code, nonce);
        String sep = redirect.contains("?") ? "&" : "?";
        return StubServer.Reply.redirect(redirect + sep + "code=" + code + "&state=" + enc(String.valueOf(state)));
    }

    static Map<String, Object> checkPassword(Store store, String login, String password) {
        Map<String, Object> user = store.userByLogin(login);
        return user != null && user.get("password").equals(password) ? user : null;
    }

    private static Map<String, Object> tokens(Store store, StubServer.Req req, Map<String, Object> user, String nonce) throws Exception {
        String userId = (String) user.get("id");
        String access = store.signIn(user);
        String refresh = Store.token("rt-");
        store.refreshTokens.put(refresh, userId);
        return Json.obj(
            "access_token", access,
            "id_token", idToken(req, user, nonce),
            "token_type", "Bearer",
            "refresh_token", refresh,
            "expires_in", 36000L,
            "scope", req.field("scope") != null ? req.field("scope") : "openid profile email offline_access");
    }

    /** An ID token for [user], signed RS256 with the key of .well-known/jwks.json; with [nonce] when given. */
    private static String idToken(StubServer.Req req, Map<String, Object> user, String nonce) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = Json.obj("iss", req.base + "/", "sub", "stub|" + user.get("id"),
            "aud", String.valueOf(req.field("client_id")), "iat", now, "exp", now + 36000,
            "name", user.get("firstname") + " " + user.get("lastname"), "email", user.get("email"),
            "nonce", nonce == null || nonce.isEmpty() ? null : nonce);
        String signed = b64("{\"alg\":\"RS256\",\"typ\":\"JWT\",\"kid\":\"stub\"}") + "." + b64(Json.write(claims));
        Signature rsa = Signature.getInstance("SHA256withRSA");
        rsa.initSign(signingKey.getPrivate());
        rsa.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + b64(rsa.sign());
    }

    /** The big-endian bytes of [n] without the sign byte, as a JWK's numbers are written. */
    private static byte[] unsigned(BigInteger n) {
        byte[] bytes = n.toByteArray();
        return bytes[0] == 0 ? java.util.Arrays.copyOfRange(bytes, 1, bytes.length) : bytes;
    }

    private static StubServer.HttpError oauthError(int status, String error, String description) {
        return new StubServer.HttpError(status, Json.obj("error", error, "error_description", description));
    }

    private static String b64(String s) {
        return b64(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String enc(String s) {
        return java.net.URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private static String first(String a, String b) {
        return a != null ? a : b;
    }
}
