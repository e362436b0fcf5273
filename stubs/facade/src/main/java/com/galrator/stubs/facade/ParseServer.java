/*
 * Stand-in for the Parse push server that the app's Parse SDK (com.parse, manifest meta-data
 * com.parse.applicationId / clientKey / server) talks to: the installation class that holds the
 * device's push channels (NotificationUtils.updateSubscription: ParsePush subscribe/unsubscribe).
 *   POST PATH + "classes/_Installation": creates the installation, or updates the one with the same
 *     installationId; answers {objectId, createdAt} (201) or {objectId, updatedAt};
 *   PUT PATH + "classes/_Installation/<objectId>": updates it; answers {updatedAt}.
 * Fields are stored as sent; the list operations {"__op": "AddUnique" | "Remove", "objects"} are
 * applied to the stored list. Requests must carry the application id
 * and client key this server was made with (X-Parse-Application-Id, X-Parse-Client-Key); else
 * {"code": 101 or 119, "error"} as Parse answers. Installations live in memory. Given an SSLContext,
 * it answers over https (the older app's NotificationUtils names https://push-server.example/parse/).
 */
package com.galrator.stubs.facade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.SSLContext;

public final class ParseServer {
    public static final String PATH = "/parse/";
    private static final String INSTALLATIONS = "classes/_Installation";

    private final HttpServer server;
    private final String applicationId;
    private final String clientKey;
    private final Map<String, Map<String, Object>> installations = new ConcurrentHashMap<>();

    public ParseServer(int port, String applicationId, String clientKey) throws IOException {
        this(port, applicationId, clientKey, null);
    }

    /** With tls, the server answers over https with that context's key. */
    public ParseServer(int port, String applicationId, String clientKey, SSLContext tls) throws IOException {
        this.applicationId = applicationId;
        this.clientKey = clientKey;
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        if (tls == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            server = https;
        }
        server.createContext(PATH, exchange -> {
            try (exchange) {
                handle(exchange);
            }
        });
    }

    public ParseServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the SDK's server setting names (ends in "/"). */
    public String url() {
        return (server instanceof HttpsServer ? "https" : "http") + "://localhost:" + server.getAddress().getPort() + PATH;
    }

    /** The stored installation of a device (its installationId), or null. */
    public Map<String, Object> installation(String installationId) {
        return installations.values().stream()
                .filter(it -> installationId.equals(it.get("installationId"))).findFirst().orElse(null);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!applicationId.equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))
                || !clientKey.equals(exchange.getRequestHeaders().getFirst("X-Parse-Client-Key"))) {
            Rest.sendJson(exchange, 401, Rest.json("code", 119, "error", "unauthorized"));
            return;
        }
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, Object> body = Rest.jsonBody(exchange);
        String method = exchange.getRequestMethod();
        String objectId = path.startsWith(INSTALLATIONS + "/") ? path.substring(INSTALLATIONS.length() + 1) : null;
        // Only the installation class is served here; a path to any other class gets 400, where
        // Parse would serve that class.
        if (body == null || !(path.equals(INSTALLATIONS) || objectId != null)) {
            Rest.sendJson(exchange, 400, Rest.json("code", 107, "error", "invalid request"));
        } else if (objectId == null && method.equals("POST")) {
            Map<String, Object> existing = body.get("installationId") instanceof String
                    ? installation((String) body.get("installationId")) : null;
            if (existing != null) {
                apply(existing, body);
                Rest.sendJson(exchange, 200, Rest.json("objectId", existing.get("objectId"), "updatedAt", existing.get("updatedAt")));
            } else {
                Map<String, Object> created = new LinkedHashMap<>();
                String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                created.put("objectId", id);
                created.put("createdAt", now());
                apply(created, body);
                installations.put(id, created);
                Rest.sendJson(exchange, 201, Rest.json("objectId", id, "createdAt", created.get("createdAt")));
            }
        } else if (objectId != null && installations.containsKey(objectId) && method.equals("PUT")) {
            Map<String, Object> stored = installations.get(objectId);
            apply(stored, body);
            Rest.sendJson(exchange, 200, Rest.json("updatedAt", stored.get("updatedAt")));
        } else {
            Rest.sendJson(exchange, 404, Rest.json("code", 101, "error", "object not found for update"));
        }
    }

    /** Sets each field, or applies its operation to the stored value. */
    private static synchronized void apply(Map<String, Object> stored, Map<String, Object> changes) {
        for (Map.Entry<String, Object> change : changes.entrySet()) {
            String key = change.getKey();
            if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) continue;
            Map<String, Object> op = change.getValue() instanceof Map ? FacadeData.map(change.getValue()) : null;
            Object kind = op == null ? null : op.get("__op");
            if (kind == null) {
                stored.put(key, change.getValue());
            } else {
                // Another operation (Parse's Add, Delete or Increment) only stores the field as a
                // list, empty if it held none, with nothing else changed. Parse would apply that
                // operation instead.
                List<Object> values = stored.get(key) instanceof List ? new ArrayList<>((List<?>) stored.get(key)) : new ArrayList<>();
                List<?> objects = op.get("objects") instanceof List ? (List<?>) op.get("objects") : List.of();
                for (Object each : objects) {
                    if (kind.equals("Remove")) values.removeIf(each::equals);
                    else if (kind.equals("AddUnique") && !values.contains(each)) values.add(each);
                }
                stored.put(key, values);
            }
        }
        stored.put("updatedAt", now());
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }
}
