/*
 * Stand-in for the facade GraphQL endpoints that com.galrator.webservices calls: the global one
 * (GLOBAL_PATH) and the v2 and v3 ones (V2_PATH, V3_PATH), served over HTTP on a loopback port.
 * Each POSTed operation ({"query", "operationName", "variables"}) runs through graphql-java;
 * the request's headers (UserSession, Authorization) go to the resolvers. The same server holds
 * the REST stand-ins: district info by code (DistrictInfoHandler), the MFE session
 * (MfeSessions), notification preferences and device tokens (NotificationsHandler), and the
 * OpenID sign-in endpoints (OpenIdProvider).
 *
 * Start: java -cp <facade jar and its dependencies> com.galrator.stubs.facade.FacadeServer [port [data.json]]
 * (port 8081 by default, the app's FacadeURLs.LOCALHOST; the data file that ships with it by default).
 */
package com.galrator.stubs.facade;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.GraphQL;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class FacadeServer {
    public static final String GLOBAL_PATH = "/graphql";
    public static final String V2_PATH = "/v2/graphql";
    public static final String V3_PATH = "/v3/graphql";

    private final HttpServer server;

    public FacadeServer(int port, FacadeData data) throws IOException {
        this(port, data, ticket -> true);
    }

    /** serviceTickets tells which district server service tickets the MFE session takes. */
    public FacadeServer(int port, FacadeData data, Predicate<String> serviceTickets) throws IOException {
        FacadeSchemas schemas = new FacadeSchemas(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(GLOBAL_PATH, handler(schemas.global()));
        server.createContext(V2_PATH, handler(schemas.v2()));
        server.createContext(V3_PATH, handler(schemas.v3()));
        OpenIdProvider openId = new OpenIdProvider(data);
        MfeSessions sessions = new MfeSessions(data, openId, serviceTickets);
        server.createContext(DistrictInfoHandler.PATH, new DistrictInfoHandler(data));
        server.createContext(MfeSessions.PATH, sessions);
        server.createContext(NotificationsHandler.PATH, new NotificationsHandler(data, sessions));
        server.createContext(OpenIdProvider.PATH, openId);
    }

    public FacadeServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private static HttpHandler handler(GraphQL graphQL) {
        return exchange -> {
            try (exchange) {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    return;
                }
                Map<String, Object> request = FacadeData.GSON.fromJson(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
                Map<String, Object> variables = FacadeData.map(request.get("variables"));
                ExecutionInput input = ExecutionInput.newExecutionInput()
                        .query((String) request.get("query"))
                        .operationName((String) request.get("operationName"))
                        .variables(variables == null ? Map.of() : variables)
                        .graphQLContext(Map.of(FacadeSchemas.HEADERS, headers(exchange)))
                        .build();
                byte[] body = FacadeData.GSON.toJson(graphQL.execute(input).toSpecification()).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        };
    }

    private static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(Locale.ROOT), header.getValue().get(0));
        }
        return headers;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        FacadeData data = args.length > 1 ? FacadeData.load(Path.of(args[1])) : FacadeData.loadDefault();
        FacadeServer server = new FacadeServer(port, data).start();
        System.out.println("Facade stand-in on http://localhost:" + server.port()
                + " (" + GLOBAL_PATH + ", " + V2_PATH + ", " + V3_PATH + ", " + DistrictInfoHandler.PATH + "/<code>, "
                + MfeSessions.PATH + "/, " + NotificationsHandler.PATH + ", " + OpenIdProvider.PATH + ")");
    }
}
