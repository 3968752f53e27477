/*
 * Each request is handled in serve: leading slashes are stripped from the path, query parameters
 * are read first and form-encoded body parameters second (so a body key replaces a query key of
 * the same name), and every path under "file/" goes to the single "file/" route. A Raw answer is
 * sent as-is and any other answer as JSON. SecurityException gives 403, IllegalArgumentException
 * 404, and any other RuntimeException 500. Routes are registered by the constructor, so they exist
 * before start, and start(0) takes a free port that is then written into baseUrl.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the school app's backend: plain Java over com.sun.net.httpserver, data in memory
 * (School), every answer computed from the stored data and the request. Each route is a path
 * below the base URL; query string and form body both give parameters, and the session is read
 * from the "sessionId" header. Run alone with main, or in-process from the tests on the port of
 * the app's base-URL setting.
 */
public class SchoolServer {
    public static final Gson GSON = new Gson();

    /** One request as the routes see it. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;
        public final String contentType;
        public final String sessionId;

        Request(String method, String path, Map<String, String> params, byte[] body, String contentType, String sessionId) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
            this.sessionId = sessionId;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** A route's answer: an object written as JSON, or a ready text with its content type. */
    public interface Route {
        Object handle(Request request) throws IOException;
    }

    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final School school = new School();
    /** The address the server answers at, ending with "/". */
    public String baseUrl;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public SchoolServer() {
        Routes.addAll(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public SchoolServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange));
        server.start();
        baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Starts on the port of the app's base URL setting. */
    public static SchoolServer startForApp() throws IOException {
        return new SchoolServer().start(URI.create(jiguang.chat.api.AppConfig.getBaseUrl()).getPort());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath().replaceAll("^/+", "");
            byte[] body = read(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(uri.getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String session = exchange.getRequestHeaders().getFirst("sessionId");
            Route route = routes.get(path.startsWith("file/") ? "file/" : path);
            if (route == null) {
                send(exchange, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = route.handle(new Request(exchange.getRequestMethod(), path, params, body, type, session));
            if (answer instanceof Raw) {
                send(exchange, 200, ((Raw) answer).contentType, ((Raw) answer).bytes);
            } else {
                send(exchange, 200, "application/json;charset=utf-8",
                        GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (SecurityException e) {
            send(exchange, 403, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            send(exchange, 404, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = args.length > 0 ? new SchoolServer().start(Integer.parseInt(args[0])) : startForApp();
        System.out.println("School stand-in server at " + server.server.getAddress());
    }
}
