package com.galrator.stubs.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Smoke test: district info and MFE session answer in the shapes the app's services parse. */
public class RestStandInsTest {
    private final HttpClient client = HttpClient.newHttpClient();
    private FacadeServer server;

    @Before
    public void start() throws Exception {
        server = new FacadeServer(0, FacadeData.loadDefault()).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private URI uri(String path) {
        return URI.create("http://localhost:" + server.port() + path);
    }

    @Test
    public void districtInfoAndMfeSessionAnswerInTheServicesShapes() throws Exception {
        HttpResponse<String> info = send(HttpRequest.newBuilder(uri("/district/sis/getbycode/lksd")));
        assertEquals(200, info.statusCode());
        Map<String, Object> district = FacadeData.map(FacadeData.GSON.fromJson(info.body(), Map.class));
        assertEquals("LKSD", district.get("code"));
        assertEquals(true, district.get("isMyPHEnabled"));

        HttpResponse<String> unknown = send(HttpRequest.newBuilder(uri("/district/sis/getbycode/NOPE")));
        assertEquals(404, unknown.statusCode());
        assertTrue(unknown.body().contains("\"message\""));

        String body = "{\"pcas\":{\"serviceTicket\":\"ST-1\",\"userType\":\"1\"},\"districtCode\":\"GRVW\",\"persona\":\"parent\"}";
        HttpResponse<String> mfe = send(HttpRequest.newBuilder(uri("/session/"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
        assertEquals(200, mfe.statusCode());
        Map<String, Object> session = FacadeData.map(FacadeData.GSON.fromJson(mfe.body(), Map.class));
        assertFalse(((String) session.get("sessionId")).isEmpty());
        assertTrue(((Number) session.get("expires")).longValue() > System.currentTimeMillis() / 1000);
        assertEquals(3, ((List<?>) session.get("mfes")).size());
        Map<String, Object> details = FacadeData.map(FacadeData.map(session.get("userInfo")).get("UserInfoDetails"));
        assertEquals(2, ((List<?>) details.get("StudentsInfo")).size());
        List<Map<String, Object>> records = FacadeData.list(FacadeData.map(session.get("account_userinfo")), "records");
        assertEquals("5001", FacadeData.map(records.get(0).get("identifiers")).get("dcid"));
    }
}
