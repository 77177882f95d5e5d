/*
 * Stand-in for Google's OAuth token endpoint (oauth2.googleapis.com) and Cloud Storage
 * (storage.googleapis.com). The token endpoint issues a bearer token for a JWT-bearer assertion
 * from a service account; an App Engine account <project>@appspot.gserviceaccount.com brings its
 * project with the default bucket <project>.appspot.com, as App Engine does. Cloud Storage keeps
 * buckets and objects in memory and answers, for issued tokens only: the XML API's bucket GET, the
 * JSON API's buckets (insert, list by project, delete) and objects (list, get with alt=media,
 * delete), and resumable uploads, as the client sends them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CloudStorage {
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, Bucket> buckets = new TreeMap<>();
    private static final Map<String, Upload> uploads = new HashMap<>();
    private static final Pattern RANGE = Pattern.compile("bytes (\\*|(\\d+)-(\\d+))/(\\*|\\d+)");

    private static class Bucket {
        final String name;
        final String project;
        final Map<String, byte[]> objects = new TreeMap<>();
        final Map<String, String> types = new HashMap<>();

        Bucket(String name, String project) {
            this.name = name;
            this.project = project;
        }
    }

    private static class Upload {
        final String bucket;
        final String name;
        final String type;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        Upload(String bucket, String name, String type) {
            this.bucket = bucket;
            this.name = name;
            this.type = type;
        }
    }

    static synchronized void handle(HttpExchange exchange, String host) throws IOException {
        if (host.startsWith("oauth2.")) {
            token(exchange);
            return;
        }
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        if (!authorization.startsWith("Bearer ") || !tokens.containsKey(authorization.substring(7))) {
            error(exchange, 401, "Invalid Credentials");
            return;
        }
        String method = exchange.getRequestMethod();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        }
        String joined = String.join("/", path);
        if (joined.equals("storage/v1/b")) {
            if ("POST".equals(method)) {
                createBucket(exchange, query.get("project"));
            } else {
                listBuckets(exchange, query.get("project"));
            }
            return;
        }
        if (joined.startsWith("upload/storage/v1/b/") && path.length == 6 && path[5].equals("o")) {
            upload(exchange, path[4], query);
            return;
        }
        boolean json = joined.startsWith("storage/v1/b/");
        Bucket bucket = buckets.get(json ? path[3] : path[0]);
        if (bucket == null) {
            error(exchange, 404, "The specified bucket does not exist.");
        } else if (!json && path.length == 1) {
            bucketXml(exchange, bucket);
        } else if (json && path.length == 4 && "DELETE".equals(method)) {
            if (!bucket.objects.isEmpty()) {
                error(exchange, 409, "The bucket you tried to delete is not empty.");
                return;
            }
            buckets.remove(bucket.name);
            StandIns.send(exchange, 204, null, new byte[0]);
        } else if (json && path.length == 5 && path[4].equals("o")) {
            // Every object is listed at once and the query parameters are ignored, with no paging,
            // prefix or delimiter, where Cloud Storage pages its listings and filters by them.
            JsonArray items = new JsonArray();
            for (String name : bucket.objects.keySet()) {
                items.add(object(bucket, name));
            }
            JsonObject list = new JsonObject();
            list.addProperty("kind", "storage#objects");
            list.add("items", items);
            StandIns.json(exchange, 200, list);
        } else if (json && path.length >= 6 && path[4].equals("o")) {
            String name = String.join("/", Arrays.copyOfRange(path, 5, path.length));
            if (!bucket.objects.containsKey(name)) {
                error(exchange, 404, "No such object: " + bucket.name + "/" + name);
            } else if ("DELETE".equals(method)) {
                bucket.objects.remove(name);
                bucket.types.remove(name);
                StandIns.send(exchange, 204, null, new byte[0]);
            } else {
                // The object's bytes are sent whatever the alt parameter says; Cloud Storage
                // answers the object's metadata unless alt=media is given.
                StandIns.send(exchange, 200, bucket.types.get(name), bucket.objects.get(name));
            }
        } else {
            error(exchange, 404, "Not found");
        }
    }

    /** POST /token with grant_type jwt-bearer and a signed JWT whose claims name the account. */
    private static void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(StandIns.body(exchange), StandardCharsets.UTF_8));
        String[] jwt = String.valueOf(form.get("assertion")).split("\\.");
        JsonObject claims = null;
        try {
            JsonObject header = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            // Only the shape of the JWT is checked: its signature is never verified against the
            // account's key, and the aud and scope claims are not read, though Google's token
            // endpoint requires them.
            if (jwt.length != 3 || !"RS256".equals(header.get("alg").getAsString()) || jwt[2].isEmpty()
                    || claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis() || !claims.has("iss")) {
                claims = null;
            }
        } catch (RuntimeException e) {
            claims = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !"/token".equals(exchange.getRequestURI().getPath())
                || !"urn:ietf:params:oauth:grant-type:jwt-bearer".equals(form.get("grant_type")) || claims == null) {
            JsonObject refusal = new JsonObject();
            refusal.addProperty("error", "invalid_grant");
            refusal.addProperty("error_description", "Invalid JWT bearer assertion.");
            StandIns.json(exchange, 400, refusal);
            return;
        }
        String account = claims.get("iss").getAsString();
        if (account.endsWith("@appspot.gserviceaccount.com")) {
            String project = account.substring(0, account.indexOf('@'));
            buckets.putIfAbsent(project + ".appspot.com", new Bucket(project + ".appspot.com", project));
        }
        String token = UUID.randomUUID().toString();
        // Tokens stay valid for the whole run, though the reply says they expire in 3600 seconds.
        tokens.put(token, account);
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", 3600);
        StandIns.json(exchange, 200, reply);
    }

    private static void createBucket(HttpExchange exchange, String project) throws IOException {
        String name;
        try {
            name = JsonParser.parseString(new String(StandIns.body(exchange), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("name").getAsString();
        } catch (RuntimeException e) {
            name = null;
        }
        // Any non-empty name is taken; Cloud Storage also refuses names that break its naming
        // rules, such as ones with upper-case letters.
        if (project == null || name == null || name.isEmpty()) {
            error(exchange, 400, "A project and a bucket name are required.");
        } else if (buckets.containsKey(name)) {
            error(exchange, 409, "You already own this bucket. Please select another name.");
        } else {
            Bucket bucket = new Bucket(name, project);
            buckets.put(name, bucket);
            StandIns.json(exchange, 200, bucket(bucket));
        }
    }

    private static void listBuckets(HttpExchange exchange, String project) throws IOException {
        JsonArray items = new JsonArray();
        for (Bucket bucket : buckets.values()) {
            // With no project parameter the list comes back empty, where Cloud Storage refuses a
            // bucket list call without a project with 400.
            if (bucket.project.equals(project)) {
                items.add(bucket(bucket));
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("kind", "storage#buckets");
        list.add("items", items);
        StandIns.json(exchange, 200, list);
    }

    /** Starts a resumable upload (POST with the object's name), then takes its bytes (PUT with Content-Range). */
    private static void upload(HttpExchange exchange, String bucketName, Map<String, String> query) throws IOException {
        if (!buckets.containsKey(bucketName)) {
            error(exchange, 404, "The specified bucket does not exist.");
            return;
        }
        byte[] body = StandIns.body(exchange);
        String uploadId = query.get("upload_id");
        if (uploadId == null) {
            if (query.get("name") == null || !"resumable".equals(query.get("uploadType"))) {
                error(exchange, 400, "A resumable upload with a name is required.");
                return;
            }
            String id = UUID.randomUUID().toString();
            uploads.put(id, new Upload(bucketName, query.get("name"), exchange.getRequestHeaders().getFirst("X-Upload-Content-Type")));
            exchange.getResponseHeaders().set("Location", "https://storage.googleapis.com/upload/storage/v1/b/"
                    + bucketName + "/o?uploadType=resumable&upload_id=" + id);
            StandIns.send(exchange, 200, null, new byte[0]);
            return;
        }
        Upload upload = uploads.get(uploadId);
        Matcher range = RANGE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Range")));
        if (upload == null || !"PUT".equals(exchange.getRequestMethod()) || !range.matches()) {
            error(exchange, 400, "Unknown upload or missing Content-Range");
            return;
        }
        if (range.group(2) != null && Long.parseLong(range.group(2)) != upload.data.size()) {
            error(exchange, 400, "Content-Range does not continue the upload");
            return;
        }
        // Chunks of any size are taken; Cloud Storage wants each chunk but the last to be a
        // multiple of 256 KiB.
        upload.data.write(body);
        if (!range.group(4).equals("*") && upload.data.size() == Long.parseLong(range.group(4))) {
            uploads.remove(uploadId);
            StandIns.json(exchange, 200, store(upload, upload.data.toByteArray()));
        } else {
            if (upload.data.size() > 0) {
                exchange.getResponseHeaders().set("Range", "bytes=0-" + (upload.data.size() - 1));
            }
            StandIns.send(exchange, 308, null, new byte[0]);
        }
    }

    private static JsonObject store(Upload upload, byte[] data) {
        Bucket bucket = buckets.get(upload.bucket);
        bucket.objects.put(upload.name, data);
        bucket.types.put(upload.name, upload.type == null ? "application/octet-stream" : upload.type);
        return object(bucket, upload.name);
    }

    private static void bucketXml(HttpExchange exchange, Bucket bucket) throws IOException {
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?>"
                + "<ListBucketResult xmlns='http://doc.s3.amazonaws.com/2006-03-01'><Name>" + bucket.name + "</Name>");
        for (Map.Entry<String, byte[]> object : bucket.objects.entrySet()) {
            xml.append("<Contents><Key>").append(object.getKey()).append("</Key><Size>")
                    .append(object.getValue().length).append("</Size></Contents>");
        }
        StandIns.send(exchange, 200, "application/xml; charset=UTF-8",
                xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject bucket(Bucket bucket) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "storage#bucket");
        json.addProperty("id", bucket.name);
        json.addProperty("name", bucket.name);
        return json;
    }

    private static JsonObject object(Bucket bucket, String name) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "storage#object");
        json.addProperty("id", bucket.name + "/" + name);
        json.addProperty("name", name);
        json.addProperty("bucket", bucket.name);
        json.addProperty("contentType", bucket.types.get(name));
        json.addProperty("size", String.valueOf(bucket.objects.get(name).length));
        return json;
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        StandIns.json(exchange, code, reply);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> values = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }
}
