/*
 * Runs one request per getInputStream call by passing a fresh cargo through three stations in
 * order: connect, send, read. The cargo carries the request and config in, the open connection
 * between stations, and the response out; a station returns true to go on, or false after
 * recording an error code and message on the response. ConnectStation must come first, since
 * SendStation uses both the connection and the header map it creates. On success the caller gets
 * the status code, headers and an open body stream that it must read and close.
 */
package com.melvenex.canteen.http_url_connection;

import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.request.params.Param;
import com.melvenex.canteen.http.request.parts.HttpPart;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.http_url_connection.station.HttpStation;
import com.melvenex.canteen.http_url_connection.station.HttpStationBuilder;
import com.melvenex.canteen.http_url_connection.station.HttpStationCargo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * BaseHttp built on HttpURLConnection: connect, send, read, one station each. Failures come back
 * as codes on the response as with OkHttp: -2 for SSL, 408 for a timeout, 400 otherwise.
 * Redirects are left to the interceptor chain of BaseHttp.
 */
public class HttpUrlConnectionUtil extends BaseHttp {

    public HttpUrlConnectionUtil() {
        // The no-argument form passes null, leaving the default config to BaseHttp.
        this(null);
    }

    public HttpUrlConnectionUtil(HttpRequestConfig defaultConfig) {
        super(defaultConfig);
    }

    /**
     * config must not be null, since ConnectStation reads it directly.
     */
    @Override
    public RawHttpResponse getInputStream(HttpRequest request, HttpRequestConfig config) {
        HttpStationCargo cargo = new HttpStationCargo();
        cargo.request = request;
        cargo.config = config;
        // The chain is built anew per call and the stations keep no fields, so all per-request
        // state lives in the cargo.
        HttpStation start = HttpStationBuilder.create()
                .add(new ConnectStation())
                .add(new SendStation())
                .add(new ReadStation())
                .build();
        // The returned response holds either code, headers and stream, or an error code and
        // message.
        return start.start(cargo).response;
    }

    /**
     * Cancelling by tag is not supported by HttpURLConnection.
     */
    @Override
    public void cancel(String tag) {
    }

    /**
     * Maps the exception to a code: SSLException gives -2, SocketTimeoutException (connect or
     * read) gives 408, any other IOException gives 400. A null message is recorded as
     * "IOException!", and an open connection is dropped.
     */
    private static void fail(HttpStationCargo cargo, IOException ex) {
        if (ex instanceof SSLException) {
            cargo.response.httpCode = -2;
        } else if (ex instanceof SocketTimeoutException) {
            cargo.response.httpCode = 408;
        } else {
            cargo.response.httpCode = 400;
        }
        cargo.response.error(ex.getMessage() == null ? "IOException!" : ex.getMessage());
        if (cargo.connection != null) {
            cargo.connection.disconnect();
        }
    }

    /**
     * Opens the connection object and applies config and headers; openConnection does not touch
     * the network, so the socket opens later, when SendStation asks for the output stream or
     * ReadStation asks for the code.
     */
    private static class ConnectStation extends HttpStation {
        @Override
        public boolean doStationWork(HttpStationCargo cargo) {
            HttpRequestConfig config = cargo.config;
            URL url;
            try {
                // The URL is trimmed before parsing; a null URL or one java.net.URL rejects, e.g.
                // "example.com" with no scheme, fails with 400 before any connection is opened.
                url = new URL(cargo.request.getUrl().trim());
            } catch (Exception e) {
                cargo.response.httpCode = 400;
                cargo.response.error("URL有误:" + cargo.request.getUrl());
                return false;
            }
            try {
                // A proxy is used only when the address is non-empty and the port positive;
                // otherwise openConnection takes the default route.
                if (config.getProxyAddress() != null && config.getProxyAddress().length() > 0 && config.getProxyPort() > 0) {
                    cargo.connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(config.getProxyAddress(), config.getProxyPort())));
                } else {
                    cargo.connection = (HttpURLConnection) url.openConnection();
                }
            } catch (IOException e) {
                fail(cargo, e);
                return false;
            }
            HttpURLConnection connection = cargo.connection;
            // Timeouts are set only when configured, in milliseconds; null keeps
            // HttpURLConnection's default.
            if (config.getConnectTimeout() != null) {
                connection.setConnectTimeout(config.getConnectTimeout().intValue());
            }
            if (config.getTimeout() != null) {
                connection.setReadTimeout(config.getTimeout().intValue());
            }
            // A 3xx comes back as it is, with its Location in the response headers, instead of
            // being followed here.
            connection.setInstanceFollowRedirects(false);
            // Applies only when the config asks for it and the connection is HTTPS; plain HTTP
            // connections are left alone.
            if (config.isSkipHttps() && connection instanceof HttpsURLConnection) {
                skipHttps((HttpsURLConnection) connection);
            }
            // Works on a copy so excluded headers can be dropped without touching the request's
            // own map; both getHeaders and getExcludeHeaders must be non-null.
            Map<String, String> headers = new HashMap<>(cargo.request.getHeaders());
            for (String exclude : cargo.request.getExcludeHeaders()) {
                headers.remove(exclude);
            }
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A null header value is sent as an empty string.
                connection.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
            // SendStation later adds Content-Type to this same map, so it records the headers this
            // code set on the connection.
            cargo.response.finalRequestHeaders = headers;
            return true;
        }

        private void skipHttps(HttpsURLConnection connection) {
            X509TrustManager trustAll = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
                connection.setSSLSocketFactory(sslContext.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
            connection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
        }
    }

    /**
     * GET, HEAD and DELETE send no body (their params are already in the URL). Otherwise a body is
     * sent as it is, and params and parts as multipart/form-data.
     */
    private static class SendStation extends HttpStation {
        @Override
        public boolean doStationWork(HttpStationCargo cargo) {
            HttpRequest request = cargo.request;
            HttpURLConnection connection = cargo.connection;
            // Stamped before the method is set or any byte is written, so it marks when sending
            // began.
            cargo.response.finalRequestDate = new Date();
            try {
                // A null method is sent as GET.
                HttpMethod method = request.getMethod() == null ? HttpMethod.GET : request.getMethod();
                connection.setRequestMethod(method.toString());
                if (method == HttpMethod.GET || method == HttpMethod.HEAD || method == HttpMethod.DELETE) {
                    // For these the method is all that is set; the request goes out when
                    // ReadStation asks for the response code.
                    return true;
                }
                String contentType;
                byte[] body;
                // An explicit body wins and params and parts are then ignored; without one, even a
                // POST with no params or parts sends a multipart body holding only the closing
                // boundary.
                if (request.getBody() != null) {
                    contentType = request.getBody().getContentType();
                    body = request.getBody().getContent();
                } else {
                    // A new UUID per request serves as boundary, and the same string goes into
                    // both the header and the body.
                    String boundary = UUID.randomUUID().toString();
                    contentType = "multipart/form-data; boundary=" + boundary;
                    body = multipart(boundary, request.getParams(), request.getParts());
                }
                // A body whose content is null is sent as zero bytes, still with its content type.
                if (body == null) {
                    body = new byte[0];
                }
                // A body with no content type sends no Content-Type header.
                if (contentType != null) {
                    connection.setRequestProperty("Content-Type", contentType);
                    cargo.response.finalRequestHeaders.put("Content-Type", contentType);
                }
                connection.setDoOutput(true);
                // Fixed-length mode sends Content-Length up front and streams the bytes instead of
                // buffering them again; the write below must match body.length exactly.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body);
                outputStream.close();
                // Recorded only once the whole body has been written.
                cargo.response.finalRequestLength = body.length;
                return true;
            } catch (IOException e) {
                fail(cargo, e);
                return false;
            }
        }

        /**
         * Builds the multipart body in memory, e.g. param a=1 with boundary B gives "--B", a
         * Content-Disposition line naming "a", a blank line, "1", and after all params and parts
         * the closing "--B--". Params with a null key or null value are skipped; parts add a
         * filename and a Content-Type line only when set, and a part with null content is sent
         * empty. params and parts must be non-null.
         */
        private byte[] multipart(String boundary, Map<String, Param> params, List<HttpPart> parts) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Param> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) continue;
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n");
                write(out, String.valueOf(entry.getValue().asParam()) + "\r\n");
            }
            for (HttpPart part : parts) {
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getName() + "\"");
                if (part.getFileName() != null) {
                    write(out, "; filename=\"" + part.getFileName() + "\"");
                }
                write(out, "\r\n");
                if (part.getContentType() != null) {
                    write(out, "Content-Type: " + part.getContentType() + "\r\n");
                }
                write(out, "\r\n");
                if (part.getContent() != null) {
                    out.write(part.getContent());
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
            return out.toByteArray();
        }

        /**
         * Framing text is written as UTF-8, so non-ASCII names keep their UTF-8 bytes.
         */
        private void write(ByteArrayOutputStream out, String text) throws IOException {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Collects status, headers and the body stream without reading the body, leaving the stream
     * open for the caller.
     */
    private static class ReadStation extends HttpStation {
        @Override
        public boolean doStationWork(HttpStationCargo cargo) {
            HttpURLConnection connection = cargo.connection;
            try {
                // getResponseCode sends the request if it has not gone out yet and blocks until
                // the status line arrives, so timeouts and SSL errors for GET, HEAD and DELETE
                // surface here and go through fail.
                int code = connection.getResponseCode();
                cargo.response.httpCode = code;
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    // The null key that HttpURLConnection uses for the status line is skipped, and
                    // a header with several values keeps only the one at the end of its list.
                    if (entry.getKey() != null && entry.getValue() != null && entry.getValue().size() > 0) {
                        headers.put(entry.getKey(), entry.getValue().get(entry.getValue().size() - 1));
                    }
                }
                cargo.response.headers = headers;
                // Codes of 400 and up read from getErrorStream, which is null when the server sent
                // no error body.
                cargo.response.inputStream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                return true;
            } catch (IOException e) {
                fail(cargo, e);
                return false;
            }
        }
    }
}
