/*
 * Stand-in for the facade's back end (its districts, accounts and the students it reads from the
 * district servers): the data of facade-data.json, held in memory, plus what the mutations change.
 */
package com.galrator.stubs.facade;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class FacadeData {
    static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls()
            .disableHtmlEscaping()
            .create();

    private final Map<String, Object> root;
    final Set<String> deviceTokens = new HashSet<>();

    private FacadeData(Map<String, Object> root) {
        this.root = root;
    }

    public static FacadeData load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return read(reader);
        }
    }

    /** The data file that ships with the stand-in. */
    public static FacadeData loadDefault() throws IOException {
        try (InputStream in = FacadeData.class.getResourceAsStream("/facade/facade-data.json")) {
            return read(new InputStreamReader(Objects.requireNonNull(in), StandardCharsets.UTF_8));
        }
    }

    private static FacadeData read(Reader reader) {
        return new FacadeData(GSON.fromJson(reader, new TypeToken<Map<String, Object>>() { }.getType()));
    }

    List<Map<String, Object>> list(String key) {
        return list(root, key);
    }

    /** A student's e-mail alert settings as the facade holds them now (null for an unknown guid). */
    public Map<String, Object> emailAlerts(String studentGuid) {
        return list("students").stream().filter(it -> studentGuid.equals(it.get("guid")))
                .map(it -> map(it.get("emailAlerts"))).findFirst().orElse(null);
    }

    Map<String, Object> account() {
        return map(root.get("account"));
    }

    /** A number of seconds from the data's "rest" settings (session and token lifetimes). */
    long restSeconds(String key) {
        return ((Number) map(root.get("rest")).get(key)).longValue();
    }

    /** The data's "rest" settings entry under key. */
    Object restSetting(String key) {
        return map(root.get("rest")).get(key);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> parent, String key) {
        Object value = parent.get(key);
        return value == null ? List.of() : (List<Map<String, Object>>) value;
    }

    /** Every object found under key in each parent: a list's elements or the one object. */
    static List<Map<String, Object>> children(List<Map<String, Object>> parents, String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> parent : parents) {
            Object value = parent.get(key);
            if (value instanceof List<?>) {
                out.addAll(list(parent, key));
            } else if (value != null) {
                out.add(map(value));
            }
        }
        return out;
    }

    static Map<String, Object> byGuid(List<Map<String, Object>> items, String guid) {
        return items.stream().filter(it -> guid.equals(it.get("guid"))).findFirst().orElse(null);
    }

    Map<String, Object> districtByCode(String code) {
        return list("districts").stream()
                .filter(it -> code.equalsIgnoreCase((String) it.get("code")))
                .findFirst().orElse(null);
    }

    /** The district whose SIS server the URL names (host and port, the scheme's port if none). */
    Map<String, Object> districtByUrl(String url) {
        URI uri;
        try {
            uri = URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (uri.getHost() == null) return null;
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
        for (Map<String, Object> district : list("districts")) {
            Map<String, Object> server = map(district.get("server"));
            if (server != null && uri.getHost().equalsIgnoreCase((String) server.get("serverAddress"))
                    && port == ((Number) server.get("portNumber")).intValue()) {
                return district;
            }
        }
        return null;
    }

    /** Districts whose name, city or code hold the search text, ignoring case. */
    List<Map<String, Object>> searchDistricts(String search) {
        String needle = search.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> district : list("districts")) {
            for (String key : List.of("name", "city", "code")) {
                Object value = district.get(key);
                if (value != null && value.toString().toLowerCase(Locale.ROOT).contains(needle)) {
                    out.add(district);
                    break;
                }
            }
        }
        return out;
    }

    boolean isDistrictHost(String host) {
        return list("districts").stream()
                .map(it -> map(it.get("server")))
                .anyMatch(server -> server != null && host.equalsIgnoreCase((String) server.get("serverAddress")));
    }
}
