package com.melvivik.galrator.android.testing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A district server on this machine for the tests: the REST services in the request form of
 * SoapCall (SOAP envelope, SOAPAction "urn:<method>", digest authentication), answering
 * getServerInfo in XML and login and getStudentData in JSON for one parent account.
 */
public final class DistrictServerStandIn {

    public static final String USERNAME = "parent1";
    public static final String PASSWORD = "secret";
    public static final String API_VERSION = "2.1.5";
    private static final String REALM = "Protected";
    private static final String NONCE = "legacy-nonce";

    private final HttpServer server;
    public final List<String> methods = Collections.synchronizedList(new ArrayList<String>());

    public DistrictServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pearson-rest/services/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !digestMatches(authorization, exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"" + REALM + "\", nonce=\"" + NONCE + "\", qop=\"auth\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String method = exchange.getRequestHeaders().getFirst("SOAPAction").substring("urn:".length());
        methods.add(method);
        String answer;
        switch (method) {
            case "getServerInfo":
                answer = "<getServerInfoResponse><return><apiVersion>" + API_VERSION + "</apiVersion>"
                        + "<dayLightSavings>0</dayLightSavings><rawOffset>0</rawOffset><timeZoneName>GMT</timeZoneName>"
                        + "<publicPortalDisabled>false</publicPortalDisabled></return></getServerInfoResponse>";
                break;
            case "login":
                answer = USERNAME.equals(text(body, "username")) && PASSWORD.equals(text(body, "password"))
                        ? "{\"return\":{\"userSessionVO\":{\"serviceTicket\":\"ticket-1\",\"userId\":11,\"userType\":1,"
                        + "\"studentIDs\":[7001]},\"messageVOs\":[]}}"
                        : "{\"return\":{\"messageVOs\":[{\"msgCode\":1,\"description\":\"Invalid username or password\"}]}}";
                break;
            case "getStudentData":
                answer = "ticket-1".equals(text(body, "serviceTicket")) ? StudentDataFixture.JSON
                        : "{\"return\":{\"messageVOs\":[{\"msgCode\":4,\"description\":\"Session expired\"}]}}";
                break;
            default:
                answer = "{\"return\":{\"messageVOs\":[]}}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String text(String xml, String tag) {
        Matcher matcher = Pattern.compile("<" + tag + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + tag + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static boolean digestMatches(String authorization, String httpMethod) {
        String uri = field(authorization, "uri");
        String ha1 = md5("api-client:" + REALM + ":PASSWORD_PLACEHOLDER");
        String ha2 = md5(httpMethod + ":" + uri);
        String expected = md5(ha1 + ":" + NONCE + ":" + field(authorization, "nc") + ":" + field(authorization, "cnonce")
                + ":" + field(authorization, "qop") + ":" + ha2);
        return expected.equals(field(authorization, "response")) && "api-client".equals(field(authorization, "username"));
    }

    private static String field(String header, String name) {
        Matcher matcher = Pattern.compile("(?<=[\\s,])" + name + "=(\"([^\"]*)\"|([^,\\s]*))").matcher(header);
        return matcher.find() ? (matcher.group(2) != null ? matcher.group(2) : matcher.group(3)) : null;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toString("UTF-8");
    }
}
