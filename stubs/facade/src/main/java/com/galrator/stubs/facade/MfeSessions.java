/*
 * Stand-in for the micro-front-end app shell's session API that webservices' MFESessionService
 * POSTs to (the MFE server URL setting, here PATH + "/"). A request with a district server
 * service ticket (pcas) that the district server stand-in holds live (any non-blank one when the
 * facade runs alone) signs in that district's account of facade-data.json; one with app
 * switcher tokens signs in the account the OpenID stand-in gave the access token to. The reply is
 * built for that account: a session id kept in memory with an expiry (epoch seconds), the user and
 * account info of the account and its students, and the district's MFE list. Errors answer
 * {"message"} (and "error" when the sign-in is refused), the shapes the app's parseBody reads.
 */
package com.galrator.stubs.facade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class MfeSessions implements HttpHandler {
    static final String PATH = "/session";

    /** A live MFE session: the account it was built for and when it ends (epoch seconds). */
    record Session(String uid, String districtCode, long expires) { }

    private final FacadeData data;
    private final OpenIdProvider openId;
    private final Predicate<String> serviceTickets;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    MfeSessions(FacadeData data, OpenIdProvider openId, Predicate<String> serviceTickets) {
        this.data = data;
        this.openId = openId;
        this.serviceTickets = serviceTickets;
    }

    /** The unexpired session with this id, or null. */
    Session live(String sessionId) {
        Session session = sessionId == null ? null : sessions.get(sessionId);
        return session == null || session.expires < now() ? null : session;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            if (!path.equals(PATH) && !path.equals(PATH + "/")) {
                Rest.sendJson(exchange, 404, Rest.json("message", "Not found"));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                Rest.sendJson(exchange, 405, Rest.json("message", "Method not allowed"));
                return;
            }
            Map<String, Object> request = Rest.jsonBody(exchange);
            if (request == null) {
                Rest.sendJson(exchange, 400, Rest.json("message", "The body must be a JSON object"));
                return;
            }
            Map<String, Object> district = request.get("districtCode") instanceof String code && !code.isBlank()
                    ? data.districtByCode(code)
                    : request.get("url") instanceof String url ? data.districtByUrl(url) : null;
            if (district == null) {
                Rest.sendJson(exchange, 404, Rest.json("message", "District not found"));
                return;
            }
            Map<?, ?> pcas = request.get("pcas") instanceof Map<?, ?> m ? m : null;
            Map<?, ?> appSwitcher = request.get("appSwitcher") instanceof Map<?, ?> m ? m : null;
            Map<String, Object> account;
            if (pcas != null && pcas.get("serviceTicket") instanceof String ticket && !ticket.isBlank()) {
                account = serviceTickets.test(ticket) ? data.account() : null;
            } else if (appSwitcher != null && appSwitcher.get("accessToken") instanceof String token && !token.isBlank()) {
                account = openId.accountForAccessToken(token);
            } else {
                Rest.sendJson(exchange, 401, Rest.json("error", "unauthorized",
                        "message", "A service ticket or an access token is required"));
                return;
            }
            if (account == null || !String.valueOf(district.get("id")).equals(String.valueOf(account.get("districtUid")))) {
                Rest.sendJson(exchange, 401, Rest.json("error", "unauthorized",
                        "message", "The sign-in names no user of district " + district.get("code")));
                return;
            }
            Rest.sendJson(exchange, 200, session(exchange, request, district, account));
        }
    }

    private Map<String, Object> session(HttpExchange exchange, Map<String, Object> request,
                                        Map<String, Object> district, Map<String, Object> account) {
        String uid = (String) account.get("uid");
        // A live session of the same user is renewed under its id, so its cookie stays valid.
        String sessionId = request.get("sessionId") instanceof String id && live(id) != null
                && live(id).uid.equals(uid) ? id : Rest.randomToken();
        long expires = now() + data.restSeconds("mfeSessionSeconds");
        sessions.put(sessionId, new Session(uid, (String) district.get("code"), expires));

        List<Map<String, Object>> studentsInfo = new ArrayList<>();
        List<Map<String, Object>> personStudents = new ArrayList<>();
        for (Map<String, Object> student : data.list("students")) {
            Map<String, Object> school = FacadeData.byGuid(FacadeData.list(student, "schools"), (String) student.get("currentSchoolGuid"));
            Object schoolDcid = school == null ? 0 : school.get("dcid");
            studentsInfo.add(Rest.json(
                    "FirstName", student.get("firstName"),
                    "GradeLevel", student.get("gradeLevel"),
                    "LastName", student.get("lastName"),
                    "SchoolId", schoolDcid,
                    "SchoolDcid", String.valueOf(schoolDcid),
                    "StudentDcid", String.valueOf(student.get("id")),
                    "StudentNumber", String.valueOf(student.get("id"))));
            personStudents.add(Rest.json(
                    "person_uid", "pu-" + student.get("guid"),
                    "first_name", student.get("firstName"),
                    "last_name", student.get("lastName"),
                    "middle_name", student.get("middleName") == null ? "" : student.get("middleName"),
                    "grade_level", student.get("gradeLevel"),
                    "schoolid", schoolDcid,
                    "product", "sis",
                    "identifiers", Rest.json("dcid", String.valueOf(student.get("id")))));
        }
        String host = Rest.host(exchange);
        return Rest.json(
                "status", "success",
                "sessionId", sessionId,
                "frontEndDomain", host + data.restSetting("mfeFrontEndPath"),
                "cookieDomain", host.replaceFirst(":\\d+$", ""),
                "expires", expires,
                "userInfo", Rest.json(
                        "UserInfoDetails", Rest.json(
                                "UserId", uid,
                                "DistrictUid", String.valueOf(district.get("id")),
                                "Persona", request.getOrDefault("persona", "parent"),
                                "FirstName", account.get("firstName"),
                                "LastName", account.get("lastName"),
                                "Email", account.get("email"),
                                "Dcid", account.get("dcid"),
                                "PersonUid", "pu-" + uid,
                                "StudentsInfo", studentsInfo),
                        "StudentsInfo", studentsInfo),
                "account_userinfo", Rest.json("records", List.of(Rest.json(
                        "identifiers", Rest.json("dcid", String.valueOf(account.get("dcid"))),
                        "person_uid", "pu-" + uid,
                        "students", personStudents))),
                "mfes", district.getOrDefault("mfes", List.of()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
