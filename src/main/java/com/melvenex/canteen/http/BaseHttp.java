/*
 * Abstract HTTP client core in which every get, post, request, getBytes and getBitmap overload
 * ends in getResponse. getResponse builds a fresh interceptor chain, runs it through
 * BaseHttpExecutor with the global config merged with the per-call config, then copies the byte
 * result into the caller's typed response and logs it. Calls share the config, the user
 * interceptor list, one GlobalRequestMergeInterceptor holding global headers and params, an
 * IpHostRepository and a CookieManager. The chain ends in RawResponseInterceptor bound to this
 * object, so a subclass supplies getInputStream, and cancel, for the actual transfer. Setters take
 * effect from the next call, since the chain is rebuilt each time.
 */
package com.melvenex.canteen.http;

import android.text.TextUtils;

import com.melvenex.canteen.dns.BaseDnsTool;
import com.melvenex.canteen.dns.SystemDnsTool;
import com.melvenex.canteen.http.interceptor.AuthInterceptor;
import com.melvenex.canteen.http.interceptor.BaseHttpExecutor;
import com.melvenex.canteen.http.interceptor.CookieHeaderInterceptor;
import com.melvenex.canteen.http.interceptor.CookieResponseInterceptor;
import com.melvenex.canteen.http.interceptor.GlobalRequestMergeInterceptor;
import com.melvenex.canteen.http.interceptor.HostToIpInterceptor;
import com.melvenex.canteen.http.interceptor.Interceptor;
import com.melvenex.canteen.http.interceptor.RawResponseInterceptor;
import com.melvenex.canteen.http.interceptor.RedirectResponseInterceptor;
import com.melvenex.canteen.http.interceptor.RequestLogInterceptor;
import com.melvenex.canteen.http.interceptor.UrlCheckInterceptor;
import com.melvenex.canteen.http.interceptor.UrlProduceInterceptor;
import com.melvenex.canteen.http.log.HttpLogger;
import com.melvenex.canteen.http.log.LogFormat;
import com.melvenex.canteen.http.request.HttpRequest;
import com.melvenex.canteen.http.request.HttpRequestConfig;
import com.melvenex.canteen.http.request.params.Param;
import com.melvenex.canteen.http.response.BitmapResponse;
import com.melvenex.canteen.http.response.ByteArrayResponse;
import com.melvenex.canteen.http.response.HttpResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.util.ArraysUtil;
import com.melvenex.canteen.http.util.ResponseCopyUtil;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.log.singleton.Logs;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class BaseHttp implements Http, RawResponseMaker {
    /**
     * Defaults fed into the constructor's base config; overridable per instance through
     * mergeConfig and per call through the config argument.
     */
    public static final long DNS_TIMEOUT = 3000;
    public static final long CONNECT_TIMEOUT = 3000;
    public static final long TIMEOUT = 10000;
    private static final boolean FOLLOW_REDIRECT = true;

    /**
     * Never null: setBaseUrl maps null to the empty string and trims anything else.
     */
    private String baseUrl = "";

    /**
     * Caller-added interceptors; createInterceptors copies them to the head of each call's chain,
     * ahead of every built-in stage.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * One instance for the object's lifetime, reused in every chain, so headers and params added
     * through it persist across calls.
     */
    private final GlobalRequestMergeInterceptor globalRequestMergeInterceptor;
    /**
     * Shared by every call's HostToIpInterceptor; a lookup for an unknown IP falls back to the IP
     * itself.
     */
    private final IpHostRepository ipHostRepository;
    /**
     * Null until setAuthHandler is called; passed to AuthInterceptor as is.
     */
    private AuthHandler authHandler;
    private HttpRequestConfig globalConfig;

    /**
     * Not final because setCookieStore swaps in a new manager; chains built earlier keep the old
     * one.
     */
    private CookieManager cookieManager;

    /**
     * @param globalConfig HttpRequestConfig
     */
    public BaseHttp(HttpRequestConfig globalConfig) {
        // 默认的配置文件, 用户配置可以覆盖这个默认配置
        this.globalConfig = HttpRequestConfig.create()
                .connectTimeout(CONNECT_TIMEOUT)
                .timeout(TIMEOUT)
                .dnsTimeout(DNS_TIMEOUT)
                .log(true)
                .printContent(true)
                .logFormat(LogFormat.JSON)
                .maxResponseLength(200)
                .followRedirect(FOLLOW_REDIRECT)
                .useIp(false)
                .skipHttps(false)
                .sensitiveHeader("Authorization")
                .sensitiveParam("password")
                .sensitiveParam("token")
                .sensitiveResponse("jwtToken")
                .dnsTool(new SystemDnsTool())
                .databaseLog(false)
                .build();
        // 合并默认配置和传进来的配置
        mergeConfig(globalConfig);
        // 合并全局配置, 包括header/param
        globalRequestMergeInterceptor = new GlobalRequestMergeInterceptor();
        // 根据Ip获取Host
        ipHostRepository = new IpHostRepository();
        // cookie
        cookieManager = new CookieManager();
        // 日志库
        HttpLogger.getInstance().setLogger(Logs.get());
    }

    public BaseHttp() {
        this(null);
    }

    /**
     * @param url String
     * @return ByteArrayResponse
     */
    @Override
    public ByteArrayResponse getBytes(String url) {
        // Overloads without a config pass null as the per-call config, which reaches
        // globalConfig.merge in getResponse.
        return getBytes(url, null);
    }

    /**
     * @param url    String
     * @param config HttpRequestConfig
     * @return ByteArrayResponse
     */
    @Override
    public ByteArrayResponse getBytes(String url, HttpRequestConfig config) {
        // Builds a GET request directly; the HttpRequest overloads keep whatever method the
        // request already carries.
        return getBytes(HttpRequest.create().url(url).httpMethod(HttpMethod.GET).build(), config);
    }

    /**
     * @param request HttpRequest
     * @return ByteArrayResponse
     */
    @Override
    public ByteArrayResponse getBytes(HttpRequest request) {
        return getBytes(request, null);
    }

    /**
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return ByteArrayResponse
     */
    @Override
    public ByteArrayResponse getBytes(HttpRequest request, HttpRequestConfig config) {
        // getResponse fills and returns the same object passed in, so the cast matches the
        // ByteArrayResponse created here.
        return (ByteArrayResponse) getResponse(request, config, new ByteArrayResponse());
    }

    /**
     * 获取Bitmap
     *
     * @param url String
     * @return BitmapResponse
     */
    @Override
    public BitmapResponse getBitmap(String url) {
        return getBitmap(url, null);
    }

    /**
     * 获取Bitmap
     *
     * @param url    String
     * @param config HttpRequestConfig
     * @return BitmapResponse
     */
    @Override
    public BitmapResponse getBitmap(String url, HttpRequestConfig config) {
        return getBitmap(HttpRequest.create().url(url).httpMethod(HttpMethod.GET).build(), config);
    }

    /**
     * 获取Bitmap
     *
     * @param request HttpRequest
     * @return BitmapResponse
     */
    @Override
    public BitmapResponse getBitmap(HttpRequest request) {
        return getBitmap(request, null);
    }

    /**
     * 获取Bitmap
     *
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return BitmapResponse
     */
    @Override
    public BitmapResponse getBitmap(HttpRequest request, HttpRequestConfig config) {
        return (BitmapResponse) getResponse(request, config, new BitmapResponse());
    }

    /**
     * @param url String
     * @return StringResponse
     */
    @Override
    public StringResponse get(String url) {
        // Built with no method; get(HttpRequest) then forces GET.
        return get(new HttpRequest.Builder().url(url).build());
    }

    /**
     * @param url    String
     * @param params String...
     * @return StringResponse
     */
    @Override
    public StringResponse get(String url, String... params) {
        return get(url, ArraysUtil.toMap(params));
    }

    /**
     * @param url    String
     * @param params Map<String, String>
     * @return StringResponse
     */
    @Override
    public StringResponse get(String url, Map<String, String> params) {
        return get(new HttpRequest.Builder().url(url).params(params).build());
    }

    /**
     * @param request HttpRequest
     * @return StringResponse
     */
    @Override
    public StringResponse get(HttpRequest request) {
        // Copies the request and overwrites its method, so a request built as POST is sent as GET
        // here.
        request = request.newBuilder().httpMethod(HttpMethod.GET).build();
        return request(request);
    }

    /**
     * @param url String
     * @return StringResponse
     */
    @Override
    public StringResponse post(String url) {
        return post(new HttpRequest.Builder().url(url).build());
    }

    /**
     * @param url    String
     * @param params String...
     * @return StringResponse
     */
    @Override
    public StringResponse post(String url, String... params) {
        return post(url, ArraysUtil.toMap(params));
    }

    /**
     * @param url    String
     * @param params Map<String, String>
     * @return StringResponse
     */
    @Override
    public StringResponse post(String url, Map<String, String> params) {
        return post(new HttpRequest.Builder().url(url).params(params).build());
    }

    /**
     * @param request HttpRequest
     * @return StringResponse
     */
    @Override
    public StringResponse post(HttpRequest request) {
        // Mirror of get(HttpRequest): the method is forced to POST whatever the request carried.
        request = request.newBuilder().httpMethod(HttpMethod.POST).build();
        return request(request);
    }

    /**
     * @param request HttpRequest
     * @return StringResponse
     */
    @Override
    public StringResponse request(HttpRequest request) {
        return request(request, null);
    }

    /**
     * @param request HttpRequest
     * @param config  HttpRequestConfig
     * @return StringResponse
     */
    @Override
    public StringResponse request(HttpRequest request, HttpRequestConfig config) {
        // Unlike get and post, sends the request with its own method unchanged.
        return (StringResponse) getResponse(request, config, new StringResponse());
    }

    /**
     * @param request  HttpRequest
     * @param config   HttpRequestConfig
     * @param response HttpResponse<K>
     * @param <K> <K>
     * @return HttpResponse<K>
     */
    protected <K> HttpResponse<K> getResponse(HttpRequest request, HttpRequestConfig config, HttpResponse<K> response) {
        // A new executor and chain per call, so setters and added interceptors take effect from
        // the next call onward.
        BaseHttpExecutor executor = new BaseHttpExecutor(createInterceptors());
        // The merged config is used for this call only, since the result is not stored; every
        // target type is fetched as a ByteArrayResponse first.
        ByteArrayResponse response2 = executor.execute(request, globalConfig.merge(config));

        // Shared fields are copied from the byte response first; read then receives its raw
        // payload.
        ResponseCopyUtil.copyFromArrayResponse(response2, response);
        response.read(response2.response);
        // Logged after read, with response2.finalConfig rather than the config merged above.
        HttpLogger.getInstance().write(response, response2.finalConfig);
        return response;
    }

    /**
     * @return List<Interceptor>
     */
    private List<Interceptor> createInterceptors() {
        // User interceptors come first, then the built-ins in a fixed order ending with
        // RawResponseInterceptor, the only stage tied to this object's getInputStream.
        List<Interceptor> list = new ArrayList<>(interceptors);
        // Receives baseUrl as it stands now; a later setBaseUrl affects only later calls.
        list.add(new UrlCheckInterceptor(baseUrl));
        list.add(new UrlProduceInterceptor());
        list.add(new HostToIpInterceptor(ipHostRepository));
        // Both cookie interceptors get the same cookieManager instance, within a call and across
        // calls, until setCookieStore replaces it.
        list.add(new CookieHeaderInterceptor(cookieManager));
        list.add(new CookieResponseInterceptor(cookieManager));
        list.add(globalRequestMergeInterceptor);
        list.add(new RequestLogInterceptor());
        list.add(new RedirectResponseInterceptor());
        // authHandler may still be null here if setAuthHandler was never called.
        list.add(new AuthInterceptor(authHandler));
        list.add(new RawResponseInterceptor(this));
        return list;
    }

    /**
     * @param url String
     */
    @Override
    public void setBaseUrl(String url) {
        // Null becomes the empty string and other values are trimmed, so "  api/  " is stored as
        // "api/".
        baseUrl = url;
        if (baseUrl != null) {
            baseUrl = baseUrl.trim();
        } else {
            baseUrl = "";
        }
    }

    /**
     * @return String
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 设置日志库
     *
     * @param logger Logger
     */
    public void setLogger(Logger logger) {
        // HttpLogger.getInstance() is shared, so this logger applies to every instance, and the
        // next BaseHttp constructed resets it to Logs.get().
        HttpLogger.getInstance().setLogger(logger);
    }

    @Override
    public void onNetworkConnect() {
        // Only logs a warning; cached IP mappings, cookies and config are left untouched.
        Logs.get().w("network changed");
    }

    /**
     * @param globalConfig HttpRequestConfig
     */
    public void mergeConfig(HttpRequestConfig globalConfig) {
        // Replaces the config with the merge result, then notifies subclasses; each config setter
        // below goes through here, so onConfigChanged runs once per such merge.
        this.globalConfig = this.globalConfig.merge(globalConfig);
        onConfigChanged();
    }

    /**
     * Also invoked from the constructor through mergeConfig, before any subclass constructor body
     * has run, so an override cannot rely on subclass fields being set yet.
     */
    protected void onConfigChanged() {
    }

    /**
     * @return HttpRequestConfig
     */
    public HttpRequestConfig getGlobalConfig() {
        return globalConfig;
    }

    /**
     * @param dnsTool BaseDnsTool
     */
    public void setDnsTool(BaseDnsTool dnsTool) {
        // Null is rejected with IllegalArgumentException before any merge happens.
        if (dnsTool == null) {
            throw new IllegalArgumentException("Must have a dns tool!");
        }
        mergeConfig(HttpRequestConfig.create().dnsTool(dnsTool).build());
    }

    public void setDnsTimeout(int dnsTimeout) {
        // Zero or negative values are ignored silently, leaving the previous timeout, DNS_TIMEOUT
        // unless changed, in place.
        if (dnsTimeout > 0) {
            mergeConfig(HttpRequestConfig.create().dnsTimeout(dnsTimeout).build());
        }
    }

    /**
     * @param cookieStore CookieStore
     */
    public void setCookieStore(CookieStore cookieStore) {
        // Null is ignored; otherwise a manager over the given store accepting all cookies replaces
        // the old one, and cookies in the previous manager's store are not carried over.
        if (cookieStore != null) {
            cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        }
    }

    /**
     * @param authHandler AuthHandler
     */
    public void setAuthHandler(AuthHandler authHandler) {
        // Read when each call's chain is built, so it applies from the next request.
        this.authHandler = authHandler;
    }

    /**
     * ==============================================
     * ====================header====================
     * ==============================================
     */

    /**
     * @param name  String
     * @param value String
     */
    public void addHeader(String name, String value) {
        // Global headers live in the shared merge interceptor, which applies them on every call.
        globalRequestMergeInterceptor.addHeader(name, value);
    }

    /**
     * @param name String
     */
    public void removeHeader(String name) {
        globalRequestMergeInterceptor.removeHeader(name);
    }

    /**
     * @return Map<String, String>
     */
    public Map<String, String> getHeaders() {
        return globalRequestMergeInterceptor.getHeaders();
    }

    /**
     * @param interceptor Interceptor
     */
    public void addInterceptor(Interceptor interceptor) {
        // Changes reach only chains built afterwards; a request already running keeps its copied
        // list.
        interceptors.add(interceptor);
    }

    /**
     * @param interceptor Interceptor
     */
    public void removeInterceptor(Interceptor interceptor) {
        interceptors.remove(interceptor);
    }

    /**
     * @return List<Interceptor>
     */
    public List<Interceptor> getInterceptors() {
        // Read-only view over the live list, so later addInterceptor calls show through it.
        return Collections.unmodifiableList(interceptors);
    }

    /**
     * @param key   String
     * @param value String
     */
    public void addParam(String key, String value) {
        // Like headers, global params are held by the shared merge interceptor.
        globalRequestMergeInterceptor.addParam(key, value);
    }

    /**
     * @param key String
     */
    public void removeParam(String key) {
        globalRequestMergeInterceptor.removeParam(key);
    }

    /**
     * @return Map<String, Param>
     */
    public Map<String, Param> getParams() {
        return globalRequestMergeInterceptor.getParams();
    }

    /**
     * @param isSkip boolean
     */
    public void setSkipHostVerify(boolean isSkip) {
        // Sets skipHttps in the global config; only calls started afterwards see it.
        mergeConfig(HttpRequestConfig.create()
                .skipHttps(isSkip)
                .build());
    }

    /**
     * @param proxyAddress String
     * @param proxyPort    int
     * @param userName     String
     * @param passWord     String
     */
    public void setProxy(String proxyAddress, int proxyPort, String userName, String passWord) {
        // Address and port are applied together, only when the address is non-empty and the port
        // positive; credentials are checked separately, so setProxy(null, 8080, name, pass) sets
        // only credentials, and each branch is its own mergeConfig, so onConfigChanged can fire
        // twice.
        if (!TextUtils.isEmpty(proxyAddress) && proxyPort > 0) {
            mergeConfig(HttpRequestConfig.create()
                    .proxyAddress(proxyAddress)
                    .proxyPort(proxyPort)
                    .build());
        }
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
            mergeConfig(HttpRequestConfig.create()
                    .proxyUserName(userName)
                    .proxyPassWord(passWord)
                    .build());
        }
    }

    public void removeProxy() {
        // The empty address turns the proxy off; port 0 keeps the old port, and proxy credentials
        // are not passed.
        mergeConfig(HttpRequestConfig.create()
                .proxyAddress("")
                .proxyPort(0)
                .build());
    }

    /**
     * @param proxy Proxy
     */
    public void setProxy(Proxy proxy) {
        // Taken as the string form takes it: the proxy's host and port, without credentials.
        if (proxy.address() instanceof InetSocketAddress) {
            // Proxy.NO_PROXY has a null address and so changes nothing here; getHostString gives
            // the host as given, without a reverse lookup.
            InetSocketAddress address = (InetSocketAddress) proxy.address();
            setProxy(address.getHostString(), address.getPort(), null, null);
        }
    }

    /**
     * @param hostname String
     * @param isSkip   boolean
     */
    @Deprecated
    public void skipHostnameVerify(String hostname, boolean isSkip) {
        // empty
    }

    /**
     * @param path   String
     * @param isSkip boolean
     */
    @Deprecated
    public void skipPathVerify(String path, boolean isSkip) {
        // empty
    }
}
