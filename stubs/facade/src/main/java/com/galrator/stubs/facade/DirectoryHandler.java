/*
 * Stand-in for the district directory (the PowerSource service) that the older app
 * (com.melvivik.galrator.android, PowerSourceServiceClient) calls in the district server's request
 * form: a SOAP envelope POSTed to PATH, the JSON reply under "return". It answers from
 * facade-data.json: a district by code, districts by search (zip code and state, and the name,
 * school or city text as the facade's search matches it, the school text also the names of the
 * account's district's schools), districts near a place (those whose
 * latitude and longitude lie within PROXIMITY_KM of it, nearest first), the FAQ list of an app
 * type (all for "portal") and the troubleshooting tree; other calls get 400.
 */
package com.galrator.stubs.facade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class DirectoryHandler implements HttpHandler {
    static final String PATH = "/pearson-rest/services/PowerSourceServiceJSON";
    static final double PROXIMITY_KM = 80;

    private final FacadeData data;

    DirectoryHandler(FacadeData data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Object reply;
            try {
                // An unknown code answers a null district.
                Node call = ((Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(exchange.getRequestBody()).getElementsByTagName("soap:Body").item(0)).getFirstChild();
                while (!(call instanceof Element)) {
                    call = call.getNextSibling();
                }
                reply = answer(call.getNodeName(), (Element) call);
            } catch (Exception e) {
                Rest.sendJson(exchange, 400, Rest.json("message", "Not a directory call"));
                return;
            }
            Rest.sendJson(exchange, 200, Rest.json("return", reply));
        }
    }

    private Object answer(String method, Element call) {
        switch (method) {
            case "getDistrictByCode":
                return data.districtByCode(text(call, "districtCode"));
            case "searchDistricts": {
                List<Map<String, Object>> found = new ArrayList<>(data.list("districts"));
                for (String key : List.of("districtName", "schoolName", "city")) {
                    String text = text(call, key);
                    if (!text.isEmpty()) found.retainAll(key.equals("schoolName") ? withSchool(text) : data.searchDistricts(text));
                }
                for (String[] key : new String[][] {{"zipCode", "zip"}, {"state", "state"}}) {
                    String text = text(call, key[0]);
                    if (!text.isEmpty()) found.removeIf(it -> !text.equalsIgnoreCase(String.valueOf(it.get(key[1]))));
                }
                return Rest.json("districts", found, "count", found.size(), "total", found.size());
            }
            case "getDistrictsInProximity": {
                double latitude = Double.parseDouble(text(call, "latitude"));
                double longitude = Double.parseDouble(text(call, "longitude"));
                List<Map<String, Object>> found = data.list("districts").stream()
                        .filter(it -> kilometres(it, latitude, longitude) <= PROXIMITY_KM)
                        .sorted(Comparator.comparingDouble(it -> kilometres(it, latitude, longitude)))
                        .collect(Collectors.toList());
                return Rest.json("districts", found, "count", found.size(), "total", found.size());
            }
            case "getFAQs": {
                String appType = text(call, "appType");
                return Rest.json("faqs", data.list("faqs").stream()
                        .filter(it -> "portal".equals(appType) || ((List<?>) it.get("apps")).contains(appType))
                        .collect(Collectors.toList()));
            }
            case "getTroubleshootingTree":
                return Rest.json("decisionTree", data.list("troubleshooting"));
            default:
                throw new IllegalArgumentException(method);
        }
    }

    /**
     * The districts the facade's search finds by the text, and the account's district when the
     * text is in the name of one of its students' schools.
     */
    private List<Map<String, Object>> withSchool(String text) {
        List<Map<String, Object>> found = data.searchDistricts(text);
        String needle = text.toLowerCase(Locale.ROOT);
        String district = String.valueOf(data.account().get("districtUid"));
        if (FacadeData.children(data.list("students"), "schools").stream()
                .anyMatch(school -> String.valueOf(school.get("name")).toLowerCase(Locale.ROOT).contains(needle))) {
            data.list("districts").stream().filter(it -> district.equals(String.valueOf(it.get("id")))).forEach(found::add);
        }
        return found;
    }

    /** The great-circle distance from the place to the district's coordinates, in kilometres. */
    private static double kilometres(Map<String, Object> district, double latitude, double longitude) {
        double from = Math.toRadians(latitude);
        double to = Math.toRadians(((Number) district.get("latitude")).doubleValue());
        double east = Math.toRadians(((Number) district.get("longitude")).doubleValue() - longitude);
        double a = Math.pow(Math.sin((to - from) / 2), 2) + Math.cos(from) * Math.cos(to) * Math.pow(Math.sin(east / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    /** The trimmed text of the call's parameter, "" when it is absent. */
    private static String text(Element call, String name) {
        NodeList found = call.getElementsByTagName(name);
        return found.getLength() == 0 ? "" : found.item(0).getTextContent().trim();
    }
}
