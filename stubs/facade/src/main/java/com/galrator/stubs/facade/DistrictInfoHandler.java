/*
 * Stand-in for the mobile services' district-info endpoint that webservices' DistrictInfoService
 * calls: GET <DISTRICT_GET_BY_CODE setting>/<code>, here PATH + "/" + code. It answers the
 * district of facade-data.json with that code (ignoring case), with its isMyPHEnabled flag, or
 * 404 / 400 with a {"message"} body, the error shape that the service's parseBody reads.
 */
package com.galrator.stubs.facade;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

final class DistrictInfoHandler implements HttpHandler {
    static final String PATH = "/district/sis/getbycode";

    private final FacadeData data;

    DistrictInfoHandler(FacadeData data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"GET".equals(exchange.getRequestMethod())) {
                Rest.sendJson(exchange, 405, Rest.json("message", "Method not allowed"));
                return;
            }
            // The service appends "/" + code to the setting, which may itself end in "/".
            String rest = exchange.getRequestURI().getPath().substring(PATH.length());
            String code = rest.startsWith("/") ? rest.replaceFirst("^/+", "") : "";
            if (code.isBlank() || code.contains("/")) {
                Rest.sendJson(exchange, 400, Rest.json("message", "A district code is required"));
                return;
            }
            Map<String, Object> district = data.districtByCode(code);
            if (district == null) {
                Rest.sendJson(exchange, 404, Rest.json("message", "No district has the code " + code));
                return;
            }
            Map<String, Object> info = new LinkedHashMap<>(district);
            info.remove("mfes");
            info.put("isMyPHEnabled", Boolean.TRUE.equals(district.get("isMyPHEnabled")));
            Rest.sendJson(exchange, 200, info);
        }
    }
}
