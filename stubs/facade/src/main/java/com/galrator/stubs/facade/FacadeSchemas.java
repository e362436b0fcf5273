/*
 * Stand-in for the facade's GraphQL resolvers: the global schema (districts, time zone, links)
 * and the v2/v3 schemas (students and their parts, meetings, photo, e-mail alerts, device tokens,
 * account, redirect URL), each reply computed from the request and FacadeData. Errors carry the
 * facade's numeric extensions.code, as the app's FacadeErrors reads them.
 */
package com.galrator.stubs.facade;

import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherResult;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static com.galrator.stubs.facade.FacadeData.byGuid;
import static com.galrator.stubs.facade.FacadeData.children;

final class FacadeSchemas {
    /** Facade error codes (extensions.code) that the app maps to its FacadeError kinds. */
    static final int ACCESS_NOT_AUTHORIZED = 1;
    static final int NO_RESULTS_FOUND = 3;

    static final String HEADERS = "headers";

    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    private final FacadeData data;

    FacadeSchemas(FacadeData data) {
        this.data = data;
    }

    GraphQL global() throws IOException {
        return build("global", RuntimeWiring.newRuntimeWiring()
                .type(TypeRuntimeWiring.newTypeWiring("UnversionedSchema")
                        .dataFetcher("district", env -> data.districtByCode(env.getArgument("code")))
                        .dataFetcher("districtCode", env -> {
                            Map<String, Object> district = data.districtByUrl(env.getArgument("url"));
                            return district == null ? null : Map.of("code", district.get("code"));
                        })
                        .dataFetcher("districts", env -> {
                            List<Map<String, Object>> found = data.searchDistricts(env.getArgument("search"));
                            return Map.of("count", found.size(), "total", found.size(), "districts", found);
                        })
                        .dataFetcher("timezone", env -> {
                            Map<String, Object> district = data.districtByUrl(env.getArgument("districtUrl"));
                            return district == null ? null : Map.of("name", district.get("timezone"));
                        })
                        .dataFetcher("links", env -> data.list("links").stream()
                                .filter(it -> ((Number) it.get("version")).intValue() == (Integer) env.getArgument("version"))
                                .findFirst().orElse(null)))
                .build());
    }

    GraphQL v2() throws IOException {
        return versioned("v2", "v2", "mutations");
    }

    GraphQL v3() throws IOException {
        return versioned("v3", "RootQueryV3", "MutationV3");
    }

    private GraphQL versioned(String name, String queryType, String mutationType) throws IOException {
        TypeRuntimeWiring.Builder query = TypeRuntimeWiring.newTypeWiring(queryType)
                .dataFetcher("students", signedIn(this::students))
                .dataFetcher("student", byGuidIn(this::students))
                .dataFetcher("section", byGuidIn(env -> sections(env)))
                .dataFetcher("term", byGuidIn(env -> children(sections(env), "terms")))
                .dataFetcher("standardGrade", byGuidIn(env -> children(children(sections(env), "terms"), "standardGrades")))
                .dataFetcher("assignment", byGuidIn(env -> children(sections(env), "assignments")))
                .dataFetcher("attendanceMark", byGuidIn(env -> children(sections(env), "attendanceMarks")))
                .dataFetcher("bulletin", byGuidIn(env -> children(students(env), "bulletins")))
                .dataFetcher("emailAlerts", byGuidIn(env -> children(students(env), "emailAlerts")))
                .dataFetcher("studentPhoto", signedIn(env -> {
                    Map<String, Object> student = byGuid(students(env), env.getArgument("guid"));
                    if (student == null) return error(env, NO_RESULTS_FOUND, "No student " + env.getArgument("guid"));
                    Map<String, Object> photo = new HashMap<>();
                    photo.put("image", student.get("photo"));
                    return photo;
                }))
                .dataFetcher("sectionMeetings", signedIn(this::sectionMeetings))
                .dataFetcher("account", signedIn(env -> data.account()))
                .dataFetcher("validatedRedirectURL", signedIn(env -> {
                    String url = ((String) env.getArgument("redirectURL")).replace("&amp;", "&");
                    String host = URI.create(url).getHost();
                    return host != null && data.isDistrictHost(host) ? Map.of("redirectUrl", url) : null;
                }));
        TypeRuntimeWiring.Builder mutation = TypeRuntimeWiring.newTypeWiring(mutationType)
                .dataFetcher("registerDeviceToken", signedIn(env -> Map.of("success", data.deviceTokens.add(env.getArgument("token")))))
                .dataFetcher("unregisterDeviceToken", signedIn(env -> Map.of("success", data.deviceTokens.remove(env.getArgument("token")))))
                .dataFetcher("emailAlerts", signedIn(this::updateEmailAlerts));
        return build(name, RuntimeWiring.newRuntimeWiring().scalar(DATE_TIME).type(query).type(mutation).build());
    }

    /** The students that the request's session may see: its studentIDs, or all with a bearer token. */
    private List<Map<String, Object>> students(DataFetchingEnvironment env) {
        Map<String, String> headers = env.getGraphQlContext().get(HEADERS);
        String session = headers.get("usersession");
        if (session != null) {
            List<Long> ids = studentIds(session);
            return data.list("students").stream()
                    .filter(it -> ids.contains(((Number) it.get("id")).longValue()))
                    .collect(Collectors.toList());
        }
        return headers.containsKey("authorization") ? data.list("students") : List.of();
    }

    private static List<Long> studentIds(String session) {
        Map<String, Object> json = FacadeData.map(FacadeData.GSON.fromJson(session, Map.class));
        Object ids = json.get("studentIDs");
        List<Long> out = new ArrayList<>();
        if (ids instanceof List<?>) {
            for (Object id : (List<?>) ids) out.add(((Number) id).longValue());
        }
        return out;
    }

    private List<Map<String, Object>> sections(DataFetchingEnvironment env) {
        return children(students(env), "sections");
    }

    private Object sectionMeetings(DataFetchingEnvironment env) {
        List<String> asked = env.getArgument("sectionGuids");
        ZonedDateTime start = env.getArgument("start");
        ZonedDateTime stop = env.getArgument("stop");
        List<Object> visible = sections(env).stream().map(it -> it.get("guid")).collect(Collectors.toList());
        return data.list("sectionMeetings").stream()
                .filter(it -> asked.contains(it.get("sectionGuid")) && visible.contains(it.get("sectionGuid")))
                .filter(it -> {
                    ZonedDateTime begins = ZonedDateTime.parse((String) it.get("start"), HTTP_DATE);
                    return !begins.isBefore(start) && begins.isBefore(stop);
                })
                .collect(Collectors.toList());
    }

    private Object updateEmailAlerts(DataFetchingEnvironment env) {
        List<Map<String, Object>> all = children(students(env), "emailAlerts");
        Map<String, Object> alerts = byGuid(all, env.getArgument("guid"));
        if (alerts == null) return error(env, NO_RESULTS_FOUND, "No e-mail alerts " + env.getArgument("guid"));
        Map<String, Object> input = new LinkedHashMap<>(env.getArgument("data"));
        boolean toAll = (Boolean) input.remove("applyToAllStudents");
        for (Map<String, Object> each : toAll ? all : List.of(alerts)) {
            each.putAll(input);
        }
        return alerts;
    }

    private interface Lookup {
        List<Map<String, Object>> items(DataFetchingEnvironment env);
    }

    /** Answers only a request that carries a session; else the facade's "access not authorized". */
    private static DataFetcher<Object> signedIn(DataFetcher<?> fetcher) {
        return env -> {
            Map<String, String> headers = env.getGraphQlContext().get(HEADERS);
            if (!headers.containsKey("usersession") && !headers.containsKey("authorization")) {
                return error(env, ACCESS_NOT_AUTHORIZED, "No session");
            }
            return fetcher.get(env);
        };
    }

    private static DataFetcher<Object> byGuidIn(Lookup lookup) {
        return signedIn(env -> {
            Map<String, Object> found = byGuid(lookup.items(env), env.getArgument("guid"));
            return found != null ? found : error(env, NO_RESULTS_FOUND, "Nothing found for " + env.getArgument("guid"));
        });
    }

    private static DataFetcherResult<Object> error(DataFetchingEnvironment env, int code, String message) {
        return DataFetcherResult.newResult()
                .error(GraphqlErrorBuilder.newError(env).message(message).extensions(Map.of("code", code)).build())
                .build();
    }

    private static GraphQL build(String name, RuntimeWiring wiring) throws IOException {
        try (InputStream in = FacadeSchemas.class.getResourceAsStream("/facade/" + name + ".graphqls")) {
            String sdl = new String(Objects.requireNonNull(in).readAllBytes(), StandardCharsets.UTF_8);
            return GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring)).build();
        }
    }

    /** DateTime arguments: HTTP dates (RFC 1123), as the app writes them. */
    static final GraphQLScalarType DATE_TIME = GraphQLScalarType.newScalar()
            .name("DateTime")
            .coercing(new Coercing<ZonedDateTime, String>() {
                @Override
                public String serialize(Object value, GraphQLContext context, Locale locale) {
                    return HTTP_DATE.format((ZonedDateTime) value);
                }

                @Override
                public ZonedDateTime parseValue(Object input, GraphQLContext context, Locale locale) {
                    try {
                        return ZonedDateTime.parse(input.toString(), HTTP_DATE);
                    } catch (DateTimeParseException e) {
                        throw new CoercingParseValueException("Not an HTTP date: " + input, e);
                    }
                }

                @Override
                public ZonedDateTime parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                    if (!(input instanceof StringValue)) throw new CoercingParseLiteralException("Expected a string");
                    try {
                        return ZonedDateTime.parse(((StringValue) input).getValue(), HTTP_DATE);
                    } catch (DateTimeParseException e) {
                        throw new CoercingParseLiteralException("Not an HTTP date: " + input, e);
                    }
                }
            })
            .build();
}
