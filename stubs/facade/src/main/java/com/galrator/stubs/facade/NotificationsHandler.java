/*
 * Stand-in for the notifications API (the notifications URL setting) that webservices'
 * NotificationService and DeviceTokenRegistrationService call:
 *   GET/POST PATH + "/preferences" (header X-Session-Ref): the push preferences of the session's
 *     user, kept in memory per user, starting from facade-data.json's rest.notificationPreferences;
 *   POST PATH + "/devices" (cookie sessiontoken, body {deviceToken, app, deviceType}) and
 *   DELETE PATH + "/devices/<token>": device tokens registered to the session's user, in memory.
 * The session is an MFE session of MfeSessions. Errors answer {"message"} ("error" when the
 * session is refused; "success": false for devices), the shapes that the services read.
 */
package com.galrator.stubs.facade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class NotificationsHandler implements HttpHandler {
    static final String PATH = "/notifications";
    private static final List<String> PREFERENCE_KEYS = List.of("grade change", "attendance change", "messaging");

    private record Device(String uid, String app, String deviceType) { }

    private final FacadeData data;
    private final MfeSessions sessions;
    private final Map<String, Map<String, Object>> preferences = new ConcurrentHashMap<>();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();

    NotificationsHandler(FacadeData data, MfeSessions sessions) {
        this.data = data;
        this.sessions = sessions;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath().substring(PATH.length());
            String method = exchange.getRequestMethod();
            if (path.equals("/preferences") && (method.equals("GET") || method.equals("POST"))) {
                MfeSessions.Session session = session(exchange, exchange.getRequestHeaders().getFirst("X-Session-Ref"), false);
                if (session == null) return;
                Map<String, Object> stored = preferences.computeIfAbsent(session.uid(),
                        uid -> new LinkedHashMap<>(FacadeData.map(data.restSetting("notificationPreferences"))));
                if (method.equals("POST") && !update(exchange, stored)) return;
                Rest.sendJson(exchange, 200, Rest.json("preferences", stored));
            } else if (path.equals("/devices") && method.equals("POST")) {
                MfeSessions.Session session = session(exchange, cookie(exchange, "sessiontoken"), true);
                if (session == null) return;
                Map<String, Object> request = Rest.jsonBody(exchange);
                String token = request == null ? null : (String) request.get("deviceToken");
                if (token == null || token.isBlank()) {
                    Rest.sendJson(exchange, 400, Rest.json("success", false, "message", "deviceToken is required"));
                    return;
                }
                devices.put(token, new Device(session.uid(), (String) request.get("app"), (String) request.get("deviceType")));
                Rest.sendJson(exchange, 200, Rest.json("success", true, "deviceToken", token));
            } else if (path.startsWith("/devices/") && method.equals("DELETE")) {
                MfeSessions.Session session = session(exchange, cookie(exchange, "sessiontoken"), true);
                if (session == null) return;
                String token = path.substring("/devices/".length());
                Device device = devices.get(token);
                if (device == null || !device.uid().equals(session.uid())) {
                    Rest.sendJson(exchange, 404, Rest.json("success", false, "message", "This device token is not registered"));
                    return;
                }
                devices.remove(token);
                Rest.sendJson(exchange, 200, Rest.json("success", true, "deviceToken", token));
            } else {
                Rest.sendJson(exchange, 404, Rest.json("message", "No such endpoint: " + method + " " + PATH + path));
            }
        }
    }

    /** Applies {"preferences": {key: "true"|"false"}} to stored; answers 400 and false when malformed. */
    private static boolean update(HttpExchange exchange, Map<String, Object> stored) throws IOException {
        Map<String, Object> request = Rest.jsonBody(exchange);
        Object given = request == null ? null : request.get("preferences");
        if (!(given instanceof Map<?, ?> values)) {
            Rest.sendJson(exchange, 400, Rest.json("message", "The body must hold a 'preferences' object"));
            return false;
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            String value = String.valueOf(entry.getValue());
            if (!PREFERENCE_KEYS.contains(entry.getKey()) || !(value.equals("true") || value.equals("false"))) {
                Rest.sendJson(exchange, 400, Rest.json("message", "Unknown preference or value: " + entry.getKey() + "=" + value));
                return false;
            }
        }
        values.forEach((key, value) -> stored.put((String) key, String.valueOf(value)));
        return true;
    }

    /** The live MFE session with this id; otherwise answers 401 and gives null. */
    private MfeSessions.Session session(HttpExchange exchange, String sessionId, boolean devices) throws IOException {
        MfeSessions.Session session = sessions.live(sessionId);
        if (session == null) {
            Map<String, Object> body = Rest.json("error", "unauthorized",
                    "message", sessionId == null || sessionId.isBlank() ? "No session" : "The session is unknown or expired");
            if (devices) body.put("success", false);
            Rest.sendJson(exchange, 401, body);
        }
        return session;
    }

    private static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) return pair[1];
            }
        }
        return null;
    }
}
