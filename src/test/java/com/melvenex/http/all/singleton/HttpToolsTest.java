/*
 * Before each test, starts a local server with echo, html, fail and slow paths and installs an
 * OkHttp-based tool from ZysHttpFactory in the HttpTools singleton. The tests check that params go
 * into a GET query or a multipart POST form and that a JSON body is sent as JSON. They check that
 * a 500 body becomes an error code and message through ZysApiUtil and that a mislabelled HTML
 * answer comes back as text. They also check that a timeout gives 408 with errors and that a
 * proxy, set directly or merged into the config, reaches hosts that cannot be resolved. After each
 * test the server stops and any proxy is removed.
 */
package com.melvenex.http.all.singleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.request.body.JsonHttpBody;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpFactory;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

/**
 * The app's HTTP tool, as BoilerplateActivity sets it up, against a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpToolsTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each exchange its own thread, so the slow handler's sleep does not
        // hold up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        // echoes what it got: method, query, content type, body
        server.createContext("/echo", exchange -> {
            // The body is decoded as UTF-8 so Chinese values compare exactly as they were sent.
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            // The echo is four newline-separated lines: method, decoded query (null when there is
            // none), Content-Type and body; the tests split on newline to read them.
            reply(exchange, 200, exchange.getRequestMethod() + "\n" + exchange.getRequestURI().getQuery()
                    + "\n" + exchange.getRequestHeaders().getFirst("Content-Type") + "\n" + body);
        });
        // an HTML error page labelled as JSON
        server.createContext("/html", exchange -> reply(exchange, 200, "<html>error</html>", "application/json;charset=UTF-8"));
        // Returns status 500 with a JSON body that holds a numeric code and a message.
        server.createContext("/fail", exchange -> reply(exchange, 500, "{\"code\":5001,\"message\":\"库存不足\"}"));
        server.createContext("/slow", exchange -> {
            try {
                // Sleeps well past the 300 ms timeout that the slow test sets.
                Thread.sleep(2000);
            } catch (InterruptedException ignored) {
            }
            reply(exchange, 200, "late");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Every test gets a new tool, chosen by the name passed to the factory.
        HttpTools.getInstance().setHttpTool(ZysHttpFactory.create("OkHttp"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // the tool outlives this class: later callers go direct
        HttpTools.getInstance().getHttpTool().removeProxy();
    }

    @Test
    public void getSendsParamsInTheQuery() {
        StringResponse response = HttpTools.getInstance().get(base + "/echo", "name", "张三");

        assertEquals(200, response.httpCode);
        String[] lines = response.response.split("\n");
        assertEquals("GET", lines[0]);
        // URI.getQuery decodes percent escapes, so the Chinese value compares as plain text
        // however the client encoded it.
        assertEquals("name=张三", lines[1]);

        // a URL that has a query already gets the params after an "&"
        response = HttpTools.getInstance().get(base + "/echo?a=1", "name", "x");
        assertEquals("a=1&name=x", response.response.split("\n")[1]);
    }

    @Test
    public void postSendsParamsAsAForm() {
        StringResponse response = HttpTools.getInstance().post(base + "/echo", "orderId", "42");

        assertEquals(200, response.httpCode);
        assertTrue(response.response.startsWith("POST\n"));
        // The body is multipart, not url-encoded; the field arrives as a part whose name sits in
        // its disposition header.
        assertTrue(response.response.contains("multipart/form-data"));
        assertTrue(response.response.contains("name=\"orderId\""));
        // A part's value lies between the blank line that ends its headers and the CRLF that ends
        // the part.
        assertTrue(response.response.contains("\r\n\r\n42\r\n"));
    }

    @Test
    public void postSendsAJsonBody() {
        StringResponse response = HttpTools.getInstance().post(HttpRequest.create()
                .url(base + "/echo")
                .body(JsonHttpBody.newInstance().add("shopId", "7").add("count", 2))
                .build());

        assertEquals(200, response.httpCode);
        String[] lines = response.response.split("\n");
        assertEquals("POST", lines[0]);
        // lines[2] is the Content-Type and lines[3] the body; the number 2 goes out unquoted while
        // "7" stays a string.
        assertEquals("application/json;charset=UTF-8", lines[2]);
        assertEquals("{\"shopId\":\"7\",\"count\":2}", lines[3]);
    }

    @Test
    public void serverErrorIsMappedFromTheBody() {
        StringResponse response = HttpTools.getInstance().post(base + "/fail", "a", "b");

        assertEquals(500, response.httpCode);
        // parseResponse takes the code and message from the body, so the numeric code 5001 arrives
        // as the string "5001".
        ZysHttpResponse<String> parsed = ZysApiUtil.parseResponse(response);
        assertFalse(parsed.success);
        assertEquals("5001", parsed.errorCode);
        assertEquals("库存不足", parsed.errorMessage);
    }

    @Test
    public void anAnswerLabelledJsonThatIsNotJsonComesBackAsText() {
        StringResponse response = HttpTools.getInstance().get(base + "/html");

        assertEquals(200, response.httpCode);
        // The body comes back unchanged instead of failing to parse as JSON.
        assertEquals("<html>error</html>", response.response);
    }

    @Test
    public void slowAnswerTimesOutAs408() {
        // A per-request config with a 300 ms timeout, while the server answers only after 2000 ms.
        StringResponse response = HttpTools.getInstance().request(
                HttpRequest.create().url(base + "/slow").build(),
                HttpRequestConfig.create().timeout(300L).build());

        // The timeout is reported as status 408 with at least one recorded error, not as an
        // exception.
        assertEquals(408, response.httpCode);
        assertFalse(response.getErrors().isEmpty());
    }

    @Test
    public void aProxyCarriesRequestsToHostsThatDoNotResolve() {
        // With an HTTP proxy the client hands the whole URL to the proxy, and because HttpServer
        // routes by path, this server's echo handler answers.
        HttpTools.getInstance().setProxy(new Proxy(Proxy.Type.HTTP, server.getAddress()));

        // this host is in no hosts file: only the proxy (this server) can answer
        StringResponse response = HttpTools.getInstance().get("http://unresolvable.example/echo", "name", "李四");

        assertEquals(200, response.httpCode);
        assertEquals("name=李四", response.response.split("\n")[1]);
    }

    @Test
    public void aProxySetForAllRequestsStaysWhenAnotherSettingIsMerged() {
        // The first merge sets the proxy host and port; the second sets only a timeout and must
        // leave the proxy in place.
        HttpTools.getInstance().mergeConfig(HttpRequestConfig.create()
                .proxyAddress("127.0.0.1").proxyPort(server.getAddress().getPort()).build());
        HttpTools.getInstance().mergeConfig(HttpRequestConfig.create().timeout(5000L).build());

        StringResponse response = HttpTools.getInstance().get("http://unresolvable.example/echo", "name", "李四");

        assertEquals(200, response.httpCode);
        assertEquals("name=李四", response.response.split("\n")[1]);
    }

    /**
     * Plain-text replies are labelled as UTF-8 text/plain.
     */
    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        reply(exchange, code, text, "text/plain;charset=UTF-8");
    }

    private static void reply(HttpExchange exchange, int code, String text, String contentType) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The exact byte length goes out as Content-Length, and closing the body stream in
        // try-with-resources ends the exchange.
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
