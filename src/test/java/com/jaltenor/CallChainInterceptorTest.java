/*
 * Starts a local HTTP server with two paths, one that collects trace batches and one that answers
 * a traced call. It then sets up AlsarexCallChain and builds an OkHttp client that carries
 * HttpEventListener.FACTORY and CallChainInterceptor. A single call to the traced path must lead,
 * within twenty seconds, to a batch posted to the collector that names both the path and the full
 * URL. All configuration happens before the client is built and the call is made.
 */
package com.jaltenor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class CallChainInterceptorTest {

    @Test
    public void aTracedCallReachesTheCollectorAsASpan() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back once the server
        // has started.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler runs on a server thread while the test thread waits, so a blocking queue
        // carries each batch from one thread to the other.
        BlockingQueue<String> batches = new LinkedBlockingQueue<>();
        // the collector takes Jaeger's thrift batches; the menu answers the traced call
        server.createContext("/api/traces", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b = in.read(); b != -1; b = in.read()) {
                body.write(b);
            }
            // ISO-8859-1 maps each byte to one char, so binary thrift bytes survive the conversion
            // and ASCII text such as the path can still be found with contains.
            batches.add(body.toString("ISO-8859-1"));
            // A length of -1 tells HttpServer to send no response body.
            exchange.sendResponseHeaders(202, -1);
            exchange.close();
        });
        server.createContext("/menu", exchange -> {
            byte[] bytes = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Robolectric's default network has no type name, which a phone's always has
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            ReflectionHelpers.setField(connectivity.getActiveNetworkInfo(), "mTypeName", "MOBILE");
            AlsarexCallChain.init(RuntimeEnvironment.getApplication(), base + "/api/traces", 1, 100, 100,
                    "reserve", "7", "secret");
            // This is the same path the test calls next and then looks for in the batch.
            AlsarexCallChain.setMustPath("/menu");
            // registering later, on the first call, would drop that call's collected state
            AlsarexCallChain.registConfig();
            OkHttpClient client = new OkHttpClient.Builder()
                    .eventListenerFactory(HttpEventListener.FACTORY)
                    .addInterceptor(new CallChainInterceptor())
                    .build();

            client.newCall(new Request.Builder().url(base + "/menu").build()).execute().close();
            // With nothing posted, poll gives up after 20 seconds and returns null, so
            // assertNotNull fails instead of the test hanging.
            String batch = batches.poll(20, TimeUnit.SECONDS);

            assertNotNull(batch);
            // The batch itself is the assertion message, so a failure shows what arrived.
            assertTrue(batch, batch.contains("/menu") && batch.contains(base + "/menu"));
        } finally {
            // Stopping inside finally frees the port even when an assertion fails, and a delay of
            // 0 means open exchanges are not waited for.
            server.stop(0);
        }
    }
}
