/*
 * Runs BaseHttp requests over OkHttp: getInputStream chooses a request maker from the method and
 * content, takes a pair of derived clients and hands everything to OkHttpExecutor. The derived
 * clients are built lazily from a base client plus the global config (timeouts, proxy, custom
 * DNS), and they are dropped when setClient or a config change calls onConfigChanged. While a
 * tagged call runs, a listener keeps it in a shared concurrent map, so cancel can stop every call
 * with that tag from another thread. Building the clients, dropping them and creating the map are
 * all synchronized on the instance.
 */
package com.melvenex.canteen.okhttp;

import com.melvenex.canteen.dns.TimingDns;
import com.melvenex.canteen.http.BaseHttp;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.response.RawHttpResponse;
import com.melvenex.canteen.okhttp.request_maker.BaseRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.BodyRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.GetRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.PostMultipartRequestMaker;
import com.melvenex.canteen.okhttp.request_maker.RequestMaker;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Credentials;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Route;

/**
 * BaseHttp built on OkHttp: each raw request runs through the station chain of
 * {@link OkHttpExecutor}. Redirects are left to the interceptor chain of BaseHttp, so the clients
 * don't follow them. Proxy, DNS and default timeouts come from the global config.
 */
public class OkHttp extends BaseHttp {
    /**
     * The client set by setClient, or a default one. The clients used for calls are derived from
     * it and rebuilt after every config change.
     */
    private OkHttpClient baseClient;
    /**
     * Regular client derived from baseClient; null until clients() builds it and again after
     * onConfigChanged.
     */
    private OkHttpClient client;
    /**
     * Copy of client passed through skipHttps, built and dropped together with client.
     */
    private OkHttpClient skipHttpsClient;
    /**
     * Calls running now, with the tag of their request, so cancel(tag) can find them.
     */
    private Map<Call, String> taggedCalls;

    public OkHttp() {
        this(null);
    }

    public OkHttp(HttpRequestConfig defaultConfig) {
        super(defaultConfig);
    }

    /**
     * A null client is ignored; otherwise it becomes the base and the derived clients are rebuilt
     * on the next request, while requests already running keep the clients they were given.
     */
    public synchronized void setClient(OkHttpClient client) {
        if (client != null) {
            baseClient = client;
            onConfigChanged();
        }
    }

    /**
     * Runs while BaseHttp is being built too, so it only drops the derived clients.
     */
    @Override
    protected synchronized void onConfigChanged() {
        // Clearing is enough because clients() rebuilds both derived clients whenever either one
        // is null.
        client = null;
        skipHttpsClient = null;
    }

    @Override
    public RawHttpResponse getInputStream(final HttpRequest request, HttpRequestConfig config) {
        // Fetched once per request, so both clients come from the same build and the same config.
        OkHttpClient[] clients = clients();
        return new OkHttpExecutor.Builder()
                .client(clients[0])
                .skipHttpsClient(clients[1])
                .requestMaker(requestMakerOf(request))
                .executeListener(new OkHttpExecutor.HttpExecuteListener() {
                    // There is one listener per request, so this field refers to exactly one call.
                    private Call call;

                    @Override
                    public void beforeExecute(String originUrl, Call okHttpCall) {
                        call = okHttpCall;
                        // ConcurrentHashMap rejects null values, and cancel matches only by tag,
                        // so untagged calls are not tracked.
                        if (request.getTag() != null) {
                            calls().put(okHttpCall, request.getTag());
                        }
                    }

                    @Override
                    public void afterExecuted(String originUrl, Response okHttpResponse) {
                        // Removing a call that was never added, such as an untagged one, does
                        // nothing.
                        if (call != null) {
                            calls().remove(call);
                        }
                    }
                })
                .request(request)
                .requestConfig(config)
                .build()
                .execute();
    }

    @Override
    public void cancel(String tag) {
        // Iterating a ConcurrentHashMap never throws ConcurrentModificationException, even while
        // calls are added or removed. Every listed call with an equal tag is cancelled, and a null
        // tag matches nothing.
        for (Map.Entry<Call, String> entry : calls().entrySet()) {
            if (entry.getValue().equals(tag)) {
                entry.getKey().cancel();
            }
        }
    }

    /**
     * Creates the map on first use; the method is synchronized so two threads can't each create a
     * map and lose entries.
     */
    private synchronized Map<Call, String> calls() {
        if (taggedCalls == null) {
            taggedCalls = new ConcurrentHashMap<>();
        }
        return taggedCalls;
    }

    /**
     * GET, HEAD and DELETE carry their params in the URL; a body is sent as it is; other methods
     * send params and parts as form-data, or an empty body when there is nothing to send.
     */
    private RequestMaker requestMakerOf(HttpRequest request) {
        switch (request.getMethod()) {
            case GET:
            case HEAD:
            case DELETE:
                return new GetRequestMaker();
            default:
                break;
        }
        // A body takes priority over params and parts: a POST with both a body and params goes to
        // BodyRequestMaker.
        if (request.getBody() != null) {
            return new BodyRequestMaker();
        }
        if (request.getParams().size() > 0 || request.getParts().size() > 0) {
            return new PostMultipartRequestMaker();
        }
        // The fallback is the base request with an explicit zero-length body, because OkHttp
        // rejects methods such as POST or PUT without a body.
        return new BaseRequestMaker() {
            @Override
            public Request makeRequest(HttpUrl httpUrl, HttpRequest httpRequest, HttpRequestConfig httpRequestConfig) {
                return super.makeRequest(httpUrl, httpRequest, httpRequestConfig).newBuilder()
                        .method(httpRequest.getMethod().toString(), RequestBody.create(null, new byte[0]))
                        .build();
            }
        };
    }

    private synchronized OkHttpClient[] clients() {
        // Both are rebuilt when either is missing, so the pair always shares one configuration.
        if (client == null || skipHttpsClient == null) {
            if (baseClient == null) {
                // Without setClient, the base is a plain OkHttpClient with the library defaults.
                baseClient = new OkHttpClient();
            }
            // The DNS resolver below keeps this config object and reads its DNS timeout and tool
            // on every lookup.
            final HttpRequestConfig config = getGlobalConfig();
            // With both redirect flags off, each 3xx response comes back to the caller unchanged.
            OkHttpClient.Builder builder = baseClient.newBuilder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .dns(new Dns() {
                        @Override
                        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                            // Each lookup builds a new TimingDns and uses it to resolve the host
                            // name.
                            return new TimingDns(config.getDnsTimeout(), config.getDnsTool()).getIpAddresses(hostname);
                        }
                    });
            // A null timeout keeps the base client's values; otherwise the one value sets both
            // read and write timeouts, in milliseconds, so 15000 means 15 seconds each.
            if (config.getTimeout() != null) {
                builder.readTimeout(config.getTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(config.getTimeout(), TimeUnit.MILLISECONDS);
            }
            // A null connect timeout likewise keeps the base client's value.
            if (config.getConnectTimeout() != null) {
                builder.connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }
            // A proxy is set only when the address is non-empty and the port is positive;
            // createUnresolved avoids a DNS lookup while the client is being built.
            if (config.getProxyAddress() != null && config.getProxyAddress().length() > 0 && config.getProxyPort() > 0) {
                builder.proxy(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(config.getProxyAddress(), config.getProxyPort())));
                // Credentials are attached only when both the user name and the password are
                // non-empty.
                if (config.getProxyUserName() != null && config.getProxyUserName().length() > 0
                        && config.getProxyPassWord() != null && config.getProxyPassWord().length() > 0) {
                    // The Basic credential is encoded once and reused for every proxy challenge.
                    final String credential = Credentials.basic(config.getProxyUserName(), config.getProxyPassWord());
                    builder.proxyAuthenticator(new Authenticator() {
                        @Override
                        public Request authenticate(Route route, Response response) {
                            // Answers a proxy challenge by sending the same request again with the
                            // Proxy-Authorization header set, replacing any earlier value.
                            return response.request().newBuilder()
                                    .header("Proxy-Authorization", credential)
                                    .build();
                        }
                    });
                }
            }
            client = builder.build();
            // The second client starts from the first, so it keeps every setting above and adds
            // skipHttps.
            skipHttpsClient = skipHttps(client.newBuilder()).build();
        }
        // Index 0 is the normal client and index 1 the skipHttps one, which is the order
        // getInputStream reads them in.
        return new OkHttpClient[]{client, skipHttpsClient};
    }

    /**
     * Trusts every certificate and host name.
     */
    private OkHttpClient.Builder skipHttps(OkHttpClient.Builder builder) {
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
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });
    }
}
