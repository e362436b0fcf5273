// Stand-in for a school district's student information server (its REST services, which no test
// can reach): it listens on this machine only and answers the calls of both apps in their request
// form: a SOAP envelope posted to /pearson-rest/services/<service>[JSON?response=application/json]
// with SOAPAction "urn:<method>", under digest authentication (realm "Protected").
package com.galrator.stubs;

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
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts sign in (login with a user type, or loginToPublicPortal) and get a new service ticket;
 * getStudentData answers the student data set for the account while its ticket is open, else
 * message 13 (session expired); a wrong password gets message 1; logout closes the ticket;
 * getServerInfo answers the API version and time zone in XML. Every call is recorded by method.
 */
public final class DistrictServer {

    private static final String REALM = "Protected";
    private static final String REST_USERNAME = "api-client";
    private static final String REST_PASSWORD = "PASSWORD_PLACEHOLDER";

    private final HttpServer server;
    private final String apiVersion;
    private final String nonce = Long.toHexString(System.nanoTime());
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String> studentData = new HashMap<>();
    private final Map<String, String> openTickets = new HashMap<>();
    private final List<String> methods = Collections.synchronizedList(new ArrayList<String>());
    private int ticketCount;

    public DistrictServer(String apiVersion) throws IOException {
        this.apiVersion = apiVersion;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pearson-rest/services/", this::handle);
        server.start();
    }

    /**
     * An account: its password, user type (1 parent, 2 student), user id, its students' ids and
     * their data as the JSON list of studentDataVOs.
     */
    public synchronized void addAccount(String username, String password, int userType, long userId, long[] studentIds,
            String studentDataVOs) {
        StringBuilder ids = new StringBuilder();
        for (long studentId : studentIds) {
            ids.append(ids.length() > 0 ? "," : "").append(studentId);
        }
        accounts.put(username, new String[] {password, String.valueOf(userType), String.valueOf(userId), ids.toString()});
        studentData.put(username, studentDataVOs);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<String> methods() {
        return methods;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !digestMatches(authorization, exchange.getRequestMethod())) {
            exchange.getResponseHeaders().add("WWW-Authenticate",
                    "Digest realm=\"" + REALM + "\", nonce=\"" + nonce + "\", qop=\"auth\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String soapAction = exchange.getRequestHeaders().getFirst("SOAPAction");
        String method = soapAction == null ? "" : soapAction.replace("\"", "").replaceFirst("^urn:", "");
        methods.add(method);
        byte[] answer = answer(method, body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    private synchronized String answer(String method, String body) {
        switch (method) {
            case "getServerInfo":
                return "<getServerInfoResponse><return><apiVersion>" + apiVersion + "</apiVersion>"
                        + "<dayLightSavings>0</dayLightSavings><rawOffset>0</rawOffset><timeZoneName>GMT</timeZoneName>"
                        + "<publicPortalDisabled>false</publicPortalDisabled></return></getServerInfoResponse>";
            case "login":
            case "loginToPublicPortal":
                return login(text(body, "username"), text(body, "password"), text(body, "userType"));
            case "getStudentData": {
                String username = openTickets.get(text(body, "serviceTicket"));
                return username == null ? message(13, "Session expired")
                        : "{\"return\":{\"messageVOs\":[],\"studentDataVOs\":" + studentData.get(username) + "}}";
            }
            case "logout":
            case "logoutAndDelinkDeviceToken":
                openTickets.remove(text(body, "serviceTicket"));
                return "{\"return\":{\"messageVOs\":[]}}";
            default:
                // Calls made within a session (notification settings, device token) need an open
                // ticket; the others (password and user name recovery) are answered as sent.
                return !body.contains("<userSessionVO>") || openTickets.containsKey(text(body, "serviceTicket"))
                        ? "{\"return\":{\"messageVOs\":[]}}" : message(13, "Session expired");
        }
    }

    private String login(String username, String password, String userType) {
        String[] account = accounts.get(username);
        if (account == null || !account[0].equals(password) || (userType != null && !account[1].equals(userType))) {
            return message(1, "Invalid username or password");
        }
        String ticket = "ticket-" + (++ticketCount);
        openTickets.put(ticket, username);
        return "{\"return\":{\"messageVOs\":[],\"userSessionVO\":{\"serviceTicket\":\"" + ticket + "\",\"userId\":" + account[2]
                + ",\"userType\":" + account[1] + ",\"studentIDs\":[" + account[3] + "],\"serverInfo\":{\"apiVersion\":\""
                + apiVersion + "\"}}}}";
    }

    private static String message(int code, String description) {
        return "{\"return\":{\"messageVOs\":[{\"msgCode\":" + code + ",\"description\":\"" + description + "\"}]}}";
    }

    private static String text(String xml, String tag) {
        Matcher matcher = Pattern.compile("<" + tag + ">(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</" + tag + ">", Pattern.DOTALL).matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private boolean digestMatches(String authorization, String httpMethod) {
        String ha1 = md5(REST_USERNAME + ":" + REALM + ":" + REST_PASSWORD);
        String ha2 = md5(httpMethod + ":" + field(authorization, "uri"));
        String qop = field(authorization, "qop");
        String expected = qop == null ? md5(ha1 + ":" + nonce + ":" + ha2)
                : md5(ha1 + ":" + nonce + ":" + field(authorization, "nc") + ":" + field(authorization, "cnonce") + ":" + qop + ":" + ha2);
        return REST_USERNAME.equals(field(authorization, "username")) && nonce.equals(field(authorization, "nonce"))
                && expected.equals(field(authorization, "response"));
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
        } catch (NoSuchAlgorithmException e) {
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
