/*
 * Stand-in for the api.ai agent (POST https://api.api.ai/v1/query). The agent is the file
 * stubs/agent.json: intents with an action, trigger words, parameters taken from entities and a
 * speech template. The words of the query, split on anything that is not a letter, pick the intent
 * that they match most (trigger words and entity values); nothing matching gives the fallback.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Agent {
    private static JsonObject agent;

    static synchronized JsonObject agent() throws IOException {
        if (agent == null) {
            agent = JsonParser.parseString(Files.readString(Paths.get("stubs/agent.json"))).getAsJsonObject();
        }
        return agent;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/v1/query")) {
            error(exchange, 404, "not_found", "Unknown endpoint.", "", null);
            return;
        }
        // Any non-blank Bearer token is accepted here; the real service answered 401 for a token
        // that was not an access token of the agent.
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.substring(7).isBlank()) {
            error(exchange, 401, "unauthorized", "Authorization header is missing or is not a Bearer token.", "", null);
            return;
        }
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(StandIns.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            error(exchange, 400, "bad_request", "The request is not a JSON object.", "", null);
            return;
        }
        // The session id is only echoed back in the reply: no contexts are kept between the
        // queries of one session, as the real agent keeps them.
        String sessionId = request.has("sessionId") ? request.get("sessionId").getAsString() : null;
        JsonElement queries = request.get("query");
        String query = queries == null ? "" : queries.isJsonArray()
                ? (queries.getAsJsonArray().size() == 0 ? "" : queries.getAsJsonArray().get(0).getAsString())
                : queries.getAsString();
        if (query.isBlank()) {
            error(exchange, 400, "bad_request", "All queries are empty.", query, sessionId);
            return;
        }
        StandIns.json(exchange, 200, answer(query, sessionId));
    }

    static JsonObject answer(String query, String sessionId) throws IOException {
        List<String> words = Arrays.asList(query.toLowerCase(Locale.ROOT).split("\\P{L}+"));
        JsonObject best = agent().getAsJsonObject("fallback");
        JsonObject bestParameters = new JsonObject();
        int bestScore = 0;
        for (JsonElement element : agent().getAsJsonArray("intents")) {
            JsonObject intent = element.getAsJsonObject();
            int score = 0;
            for (JsonElement word : intent.getAsJsonArray("words")) {
                if (words.contains(word.getAsString())) {
                    score++;
                }
            }
            JsonObject parameters = new JsonObject();
            for (JsonElement name : intent.getAsJsonArray("parameters")) {
                String value = entityValue(name.getAsString(), words);
                parameters.addProperty(name.getAsString(), value == null ? "" : value);
                if (value != null) {
                    score++;
                }
            }
            if (score > bestScore) {
                best = intent;
                bestParameters = parameters;
                bestScore = score;
            }
        }
        String speech = best.get("speech").getAsString();
        boolean incomplete = false;
        for (Map.Entry<String, JsonElement> parameter : bestParameters.entrySet()) {
            speech = speech.replace("$" + parameter.getKey(), parameter.getValue().getAsString());
            incomplete |= parameter.getValue().getAsString().isEmpty();
        }
        if (incomplete) {
            speech = best.get("prompt").getAsString();
        }
        JsonObject metadata = new JsonObject();
        metadata.addProperty("intentName", best.get("name").getAsString());
        JsonObject result = result(query, speech);
        result.addProperty("action", best.get("action").getAsString());
        result.addProperty("actionIncomplete", incomplete);
        result.add("parameters", bestParameters);
        result.add("metadata", metadata);
        return reply(result, 200, "success", null, sessionId);
    }

    /** The entity value that one of the words names, or null. */
    private static String entityValue(String entity, List<String> words) throws IOException {
        for (Map.Entry<String, JsonElement> value : agent().getAsJsonObject("entities").getAsJsonObject(entity).entrySet()) {
            for (JsonElement synonym : value.getValue().getAsJsonArray()) {
                if (words.contains(synonym.getAsString())) {
                    return value.getKey();
                }
            }
        }
        return null;
    }

    /** An error: the status block, and a result that echoes the query with the error as its speech. */
    private static void error(HttpExchange exchange, int code, String type, String details, String query,
                              String sessionId) throws IOException {
        StandIns.json(exchange, code, reply(result(query, details), code, type, details, sessionId));
    }

    private static JsonObject result(String query, String speech) {
        JsonObject fulfillment = new JsonObject();
        fulfillment.addProperty("speech", speech);
        JsonObject result = new JsonObject();
        result.addProperty("resolvedQuery", query);
        result.add("fulfillment", fulfillment);
        return result;
    }

    private static JsonObject reply(JsonObject result, int code, String type, String details, String sessionId) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("errorType", type);
        if (details != null) {
            status.addProperty("errorDetails", details);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", UUID.randomUUID().toString());
        reply.addProperty("timestamp", Instant.now().toString());
        reply.addProperty("lang", "en");
        reply.add("result", result);
        reply.add("status", status);
        if (sessionId != null) {
            reply.addProperty("sessionId", sessionId);
        }
        return reply;
    }
}
