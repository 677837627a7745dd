// Part of the canteen server's stand-in (stubs/stubserver), not the real server: its HTTP and HTTPS server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the canteen's back-end server (the company's "implemetnAddress", plus the fixed hosts
 * the app names over HTTPS on 443: cms.supplier-portal.example for the company search and
 * cms.update-server.example for the update check). It is not the real server: a small
 * in-memory one, seeded from stubs/stubserver/seed/*.json, answering the way the app's gateways
 * read (ZysApiUtil): 200 with the DTO's JSON, 500 with {code, message, errCode, errMsg} on a
 * refusal, 401 for a missing or stale token.
 *
 * It listens on the address that the hosts file named by -Djdk.net.hosts.file gives for
 * cms.update-server.example (127.0.0.1 without one): HTTP on 30020, HTTPS on 443 with the key in
 * -Dstubserver.keystore (default target/stub/server.p12, made by build/resources.sh).
 */
public class CanteenServer {
    public static final int HTTP_PORT = 30020;
    public static final int HTTPS_PORT = 443;
    private static final char[] KEY_PASSWORD = "changeit".toCharArray();

    private final State state;
    private final Router router = new Router();
    private final Gson gson = new Gson();
    private HttpServer http;
    private HttpsServer https;

    private CanteenServer(State state) {
        this.state = state;
        StartEndpoints.register(router);
        HomeEndpoints.register(router);
        OrderingEndpoints.register(router);
        OrdersEndpoints.register(router);
        MineEndpoints.register(router);
        StartEndpoints.registerDownloads(router, state);
    }

    /** Starts a stand-in with fresh state from the seed files. */
    public static CanteenServer start() throws IOException {
        CanteenServer server = new CanteenServer(new State(Paths.get(System.getProperty("stubserver.seed", "stubs/stubserver/seed"))));
        InetAddress address = InetAddress.getByName(hostsFileAddress());
        server.http = HttpServer.create(new InetSocketAddress(address, HTTP_PORT), 0);
        server.http.createContext("/", server::serve);
        server.https = HttpsServer.create(new InetSocketAddress(address, HTTPS_PORT), 0);
        server.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.https.createContext("/", server::serve);
        server.http.start();
        server.https.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
    }

    public State state() {
        return state;
    }

    /** The address the app reaches this server at: the seeded company's implemetnAddress. */
    public String baseUrl() {
        return state.company().get("implemetnAddress").getAsString();
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code;
        String body;
        byte[] file = null;
        // A bare string answer goes out as the plain text it is, not as JSON.
        String type = "application/json;charset=UTF-8";
        try {
            synchronized (state) {
                Request request = new Request(exchange, state);
                Endpoint endpoint = router.find(request.path);
                if (endpoint == null) {
                    code = 404;
                    body = error(404, "接口不存在");
                } else {
                    Object result = endpoint.handle(request);
                    code = 200;
                    body = result == null ? "" : result instanceof String ? (String) result : gson.toJson(result);
                    if (result instanceof String) {
                        type = "text/plain;charset=UTF-8";
                    }
                    // A byte[] answer is a file (an APK), sent as its bytes.
                    if (result instanceof byte[]) {
                        file = (byte[]) result;
                        type = "application/vnd.android.package-archive";
                    }
                }
            }
        } catch (Refusal e) {
            code = 500;
            body = error(e.code, e.getMessage());
        } catch (Unauthorized e) {
            code = 401;
            body = error(401, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = error(500, String.valueOf(e));
        }
        System.out.println("stubserver: " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + code);
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("errCode", String.valueOf(code));
        o.addProperty("errMsg", message);
        return gson.toJson(o);
    }

    private static String hostsFileAddress() throws IOException {
        String file = System.getProperty("jdk.net.hosts.file");
        if (file != null) {
            for (String line : Files.readAllLines(Path.of(file))) {
                String[] words = line.trim().split("\\s+");
                for (int i = 1; i < words.length; i++) {
                    if (words[i].equals("cms.update-server.example")) {
                        return words[0];
                    }
                }
            }
        }
        return "127.0.0.1";
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stub/server.p12"))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, KEY_PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEY_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Runs the stand-in alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        CanteenServer server = start();
        System.out.println("stubserver: canteen server stand-in at " + server.baseUrl());
    }
}
