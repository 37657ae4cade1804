// Stand-in for the app's backend servers, which can't be had here: one small HTTP server on the
// loopback address that answers for the content/feed/search API, the user/profile/playback/product
// API, the login server, sports favourites, configuration, notifications, images and player events.
// The same routes are also served over https (the login SDK takes https only), with the certificate
// for 127.0.0.1 of stubs/login.p12 (made once with keytool; password "stub-login").
// Start: java -cp target/server StubServer [port] [dataDir] [httpsPort]   (defaults: 8089, stubs/server/data, 8443)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** An answer that is not 2xx; body is sent as JSON when it is not a String. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    /** What a handler answers. */
    static final class Reply {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();

        static Reply json(Object value) {
            Reply r = new Reply();
            r.body = Json.write(value).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply empty() {
            Reply r = new Reply();
            r.status = 204;
            return r;
        }

        static Reply text(int status, String type, String text) {
            Reply r = new Reply();
            r.status = status;
            r.type = type;
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply redirect(String location) {
            Reply r = new Reply();
            r.status = 302;
            r.headers.put("Location", location);
            return r;
        }
    }

    /** One request: method, decoded path segments, query and form values, body. */
    static final class Req {
        final String method;
        final List<String> segments = new ArrayList<>();
        final boolean trailingSlash;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final String body;
        final String base;
        final HttpExchange exchange;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            String raw = exchange.getRequestURI().getRawPath();
            trailingSlash = raw.length() > 1 && raw.endsWith("/");
            for (String s : raw.split("/")) {
                if (!s.isEmpty()) {
                    segments.add(decode(s));
                }
            }
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = exchange.getRequestHeaders().getFirst("Host");
            base = (exchange instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String q(String name) {
            return query.get(name);
        }

        /** A body field: from a JSON object body or a form body, whichever was sent. */
        String field(String name) {
            Object v = json().get(name);
            return v == null ? null : v.toString();
        }

        private Map<String, Object> parsed;

        Map<String, Object> json() {
            if (parsed == null) {
                parsed = new LinkedHashMap<>();
                String b = body.trim();
                if (b.startsWith("{")) {
                    try {
                        parsed = Json.map(Json.parse(b));
                    } catch (RuntimeException e) {
                        throw badRequest("Body is not JSON: " + e.getMessage());
                    }
                } else if (!b.isEmpty() && !b.startsWith("[")) {
                    Map<String, String> form = new LinkedHashMap<>();
                    parseForm(b, form);
                    parsed.putAll(form);
                }
            }
            return parsed;
        }

        String path() {
            return String.join("/", segments);
        }
    }

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.handler = handler;
        }

        /** Fills req.params; "{name}" takes one segment, "{*name}" the rest of the path. */
        boolean matches(Req req) {
            if (!method.equals(req.method)) {
                return false;
            }
            Map<String, String> found = new LinkedHashMap<>();
            List<String> s = req.segments;
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                if (p.startsWith("{*")) {
                    if (i >= s.size()) {
                        return false;
                    }
                    found.put(p.substring(2, p.length() - 1), String.join("/", s.subList(i, s.size())));
                    req.params.clear();
                    req.params.putAll(found);
                    return true;
                }
                if (i >= s.size()) {
                    return false;
                }
                if (p.startsWith("{")) {
                    found.put(p.substring(1, p.length() - 1), s.get(i));
                } else if (!p.equals(s.get(i))) {
                    return false;
                }
            }
            if (pattern.length != s.size()) {
                return false;
            }
            req.params.clear();
            req.params.putAll(found);
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Req req = null;
        try {
            req = new Req(exchange);
            reply = null;
            for (Route route : routes) {
                if (route.matches(req)) {
                    synchronized (this) {
                        reply = route.handler.handle(req);
                    }
                    break;
                }
            }
            if (reply == null) {
                reply = Reply.json(Json.obj("error", "not_found", "path", "/" + req.path()));
                reply.status = 404;
            }
        } catch (HttpError e) {
            reply = e.body instanceof String
                ? Reply.text(e.status, "text/plain; charset=utf-8", (String) e.body)
                : Reply.json(e.body);
            reply.status = e.status;
        } catch (Exception e) {
            reply = Reply.json(Json.obj("error", "server_error", "message", String.valueOf(e)));
            reply.status = 500;
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        boolean noBody = reply.status == 204 || reply.status == 304 || reply.body.length == 0;
        exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/data");
        if (!Files.isDirectory(data)) {
            data = Paths.get("data");
        }
        Store store = new Store(data);
        StubServer server = new StubServer();
        // Order matters: the first matching route answers.
        AuthRoutes.register(server, store);
        UserRoutes.register(server, store);
        ContentRoutes.register(server, store);
        AiRoutes.register(server, store);
        ExtraRoutes.register(server, store);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", server::serve);
        http.start();
        served = server;
        running = http;
        int httpsPort = args.length > 2 ? Integer.parseInt(args[2]) : 8443;
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls(data.toAbsolutePath().getParent().getParent().resolve("login.p12"))));
        https.createContext("/", server::serve);
        https.start();
        System.out.println("stub server listening on http://127.0.0.1:" + port + "/ and https://127.0.0.1:" + httpsPort
            + "/ with data from " + data.toAbsolutePath());
    }

    /** The routes and the http listener of the running stand-in, for [stop] and [listen]. */
    private static StubServer served;
    private static HttpServer running;

    /** Stops answering over http, as a server gone away: its port refuses connections. */
    public static void stop() {
        running.stop(0);
    }

    /** Answers over http on [port] again (after [stop]), its state kept. */
    public static void listen(int port) throws IOException {
        running = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        running.createContext("/", served::serve);
        running.start();
    }

    /** TLS with the key and certificate of the keystore at [path]. */
    private static SSLContext tls(Path path) throws Exception {
        char[] password = "stub-login".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(path)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---- helpers shared by the route classes

    /**
     * The session of the request's Authorization header ("Bearer x" or just "x"), or null. Once a
     * profile is picked the app sends "access~profile" (its access token, then the profile token):
     * that is the profile's session, when both tokens belong to the same user.
     */
    static Store.Session session(Store store, Req req) {
        String auth = req.header("Authorization");
        if (auth == null) {
            return null;
        }
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            auth = auth.substring(7);
        }
        int tilde = auth.indexOf('~');
        if (tilde >= 0) {
            Store.Session access = store.sessions.get(auth.substring(0, tilde).trim());
            Store.Session profile = store.sessions.get(auth.substring(tilde + 1).trim());
            return access != null && profile != null && access.userId.equals(profile.userId) ? profile : null;
        }
        return store.sessions.get(auth.trim());
    }

    /** The logged-in user, or a 401 answer. */
    static Map<String, Object> requireUser(Store store, Req req) {
        Store.Session s = session(store, req);
        if (s == null) {
            throw new HttpError(401, Json.obj("error", "unauthorized", "description", "Log in first"));
        }
        return store.user(s.userId);
    }

    static HttpError notFound(String what) {
        return new HttpError(404, Json.obj("error", "not_found", "description", what));
    }

    static HttpError badRequest(String what) {
        return new HttpError(400, Json.obj("error", "bad_request", "description", what));
    }
}
