/*
 * Stand-in for the servers that the code names by host and that can't be reached here. One HTTPS
 * server on 127.0.0.1:443 plays each of them, picked by the Host header:
 *   api.api.ai                 the agent (Agent)
 *   downloads.example          a file host serving the files kept in stubs/files
 *   oauth2.googleapis.com and storage.googleapis.com    OAuth tokens and Cloud Storage (CloudStorage)
 *   android.googleapis.com     GCM's send endpoint
 * The JVM reaches it through stubs/hosts (-Djdk.net.hosts.file) and trusts its self-signed
 * certificate through stubs/standin.p12 (-Djavax.net.ssl.trustStore). Surefire starts it as a run
 * listener, so the tests and the start need nothing started by hand.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.runner.notification.RunListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIns extends RunListener {
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Path FILES = Paths.get("stubs/files").toAbsolutePath().normalize();
    private static final AtomicLong gcmMessageIds = new AtomicLong(1000);
    private static HttpsServer server;

    public StandIns() throws Exception {
        start();
    }

    static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/standin.p12")) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        // Sets up the JDK's TLS classes now, before Robolectric puts Conscrypt first among the
        // security providers: set up after that, they fail on Conscrypt's EC parameters.
        ssl.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandIns::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            switch (host) {
                case "api.api.ai":
                    Agent.handle(exchange);
                    break;
                case "downloads.example":
                    serveFile(exchange);
                    break;
                case "oauth2.googleapis.com":
                case "storage.googleapis.com":
                    CloudStorage.handle(exchange, host);
                    break;
                case "android.googleapis.com":
                    gcmSend(exchange);
                    break;
                default:
                    send(exchange, 404, "text/plain", ("No stand-in for " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The file host: GET /path answers the file stubs/files/path. */
    private static void serveFile(HttpExchange exchange) throws IOException {
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.startsWith(FILES) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.toString());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    /** GCM: POST /gcm/send with "key=<server key>" and a JSON message that has a "to". */
    private static void gcmSend(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-blank key passes here; GCM answers 401 to a server key it does not know.
        if (authorization == null || !authorization.startsWith("key=") || authorization.substring(4).isBlank()) {
            send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject message;
        try {
            message = JsonParser.parseString(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            message = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().equals("/gcm/send")
                || message == null || !message.has("to")) {
            send(exchange, 400, "text/plain", "Bad request".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long id = gcmMessageIds.incrementAndGet();
        System.out.println("GCM stand-in accepted message " + id + " to " + message.get("to").getAsString()
                + ": " + message.get("data"));
        // Only message_id comes back, whatever "to" is. For a device token, GCM answers with
        // multicast_id, success, failure and a results array, and it reports unknown tokens there
        // as errors.
        JsonObject reply = new JsonObject();
        reply.addProperty("message_id", id);
        json(exchange, 200, reply);
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in.readAllBytes();
    }

    static void json(HttpExchange exchange, int code, JsonElement body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            exchange.getResponseBody().write(body);
        }
    }
}
