/*
 * Holds per-request HTTP client settings (logging, log masking lists, timeouts, redirects, IP
 * access, DNS, certificate checks, proxy and database logging) where every field can be left
 * unset. Almost every field is a boxed type whose null means "not set"; proxyPort is a primitive,
 * so 0 plays that role. merge() layers one config over another. It copies this config into a
 * Builder, applies every set value of the argument over it, and builds a new config, so neither
 * input is changed. The sensitive-name lists are the exception to overriding: merging appends the
 * argument's entries to the existing ones. Builders copy lists on the way in but hand them over by
 * reference on build().
 */
package com.melvenex.canteen.http.request;

import com.melvenex.canteen.dns.BaseDnsTool;
import com.melvenex.canteen.http.log.LogFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cache, maxAge and keepAliveTime fields are final and set to null, so they only ever show up
 * in toString().
 */
public class HttpRequestConfig {
    /**
     * 默认配置项
     **/

    /**
     * 是否输出Log到console
     */
    private Boolean log = null;

    /**
     * 是否输出Query和Body的详细内容
     */
    private Boolean printContent = null;

    /**
     * Log 的显示格式
     */
    private LogFormat logFormat = null;

    /**
     * 最大响应内容的长度
     */
    private Integer maxResponseLength = null;

    /**
     * 敏感的头部参数名称
     */
    private List<String> sensitiveHeader = null;

    /**
     * 敏感的请求参数名称
     */
    private List<String> sensitiveParam = null;

    /**
     * 敏感的响应内容
     */
    private List<String> sensitiveResponse = null;

    /**
     * 超时时间
     */
    private Long timeout = null;

    /**
     * 连接超时
     */
    private Long connectTimeout = null;

    /**
     * 是否支持重定向
     */
    private Boolean followRedirect = null;


    /**
     * 是否使用IP访问
     */
    private Boolean useIp = null;

    /**
     * 请求是否开启缓存
     */
    private final Boolean cache = null;

    /**
     * 缓存的过期时长
     */
    private final Long maxAge = null;

    /**
     * 长连接的超时时长
     */
    private final Integer keepAliveTime = null;

    /**
     * DNS 超时时间
     */
    private Long dnsTimeout = null;

    /**
     * 忽略支持https请求的证书校验。
     */
    private Boolean skipHttps = null;

    /**
     * 代理服务器的地址
     */
    private String proxyAddress;

    /**
     * 代理服务器端口
     */
    private int proxyPort;

    /**
     * 代理服务器用户名称
     */
    private String proxyUserName;

    /**
     * 代理服务器用户密码
     */
    private String proxyPassWord;

    /**
     * Passed by reference through copying and merging, so all derived configs share one DNS tool
     * instance.
     */
    private BaseDnsTool dnsTool;

    /**
     * 是否打印http日志到数据库。
     */
    private Boolean databaseLog;


    public static Builder create(){
        return new Builder();
    }

    /**
     * Returns the raw Boolean so that merge() can tell "not set" apart from an explicit false.
     * isLog() folds null into false.
     */
    public Boolean getLog() {
        return log;
    }

    public boolean isLog() {
        return log != null && log;
    }

    public Boolean getPrintContent() {
        return printContent;
    }

    public void setPrintContent(Boolean printContent) {
        this.printContent = printContent;
    }

    public Boolean getDatabaseLog() {
        return databaseLog;
    }

    /**
     * Treats an unset value as false, like isLog() and isSkipHttps().
     */
    public boolean isDatabaseLog() {
        return databaseLog != null && databaseLog;
    }

    public LogFormat getLogFormat() {
        return logFormat;
    }

    public Integer getMaxResponseLength() {
        return maxResponseLength;
    }

    public Long getTimeout() {
        return timeout;
    }

    public Long getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Never returns null, because an unset list comes back as a new empty ArrayList. The same
     * holds for the other two sensitive-name getters.
     */
    public List<String> getSensitiveHeader() {
        return sensitiveHeader == null ? new ArrayList<>() : Collections.unmodifiableList(sensitiveHeader);
    }

    public List<String> getSensitiveParam() {
        return sensitiveParam == null ? new ArrayList<>() : Collections.unmodifiableList(sensitiveParam);
    }

    public List<String> getSensitiveResponse() {
        return sensitiveResponse == null ? new ArrayList<>() : Collections.unmodifiableList(sensitiveResponse);
    }

    /**
     * May return null, so unboxing the result directly into a boolean condition throws
     * NullPointerException when the value is unset. The same applies to useIp().
     */
    public Boolean isFollowRedirect() {
        return followRedirect;
    }

    public Boolean useIp() {
        return useIp;
    }

    public Long getDnsTimeout() {
        return dnsTimeout;
    }

    public Boolean getSkipHttps() {
        return skipHttps;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public String getProxyPassWord() {
        return proxyPassWord;
    }

    public boolean isSkipHttps() {
        return skipHttps != null && skipHttps;
    }

    public BaseDnsTool getDnsTool() {
        return dnsTool;
    }

    /**
     * The copy goes through isLog(), so an unset log value becomes false in the new builder.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    /**
     * 两个配置进行合并，会自动忽略空元素
     *
     * @param httpConfig 自定义的config
     */
    public HttpRequestConfig merge(HttpRequestConfig httpConfig) {
        // Starts from a full copy of this config, so every setting the argument leaves unset keeps
        // this config's value.
        final Builder builder = this.newBuilder();
        // A null argument yields a plain copy of this config.
        if (httpConfig != null) {
            // Only explicit values override. For example, a base with timeout 10 merged with a
            // config whose timeout is null keeps 10, while a non-null 5 would win.
            if (httpConfig.getLog() != null) {
                builder.log(httpConfig.getLog());
            }

            if (httpConfig.getPrintContent() != null) {
                builder.printContent(httpConfig.getPrintContent());
            }

            if (httpConfig.getLogFormat() != null) {
                builder.logFormat(httpConfig.getLogFormat());
            }

            if (httpConfig.getMaxResponseLength() != null) {
                builder.maxResponseLength(httpConfig.getMaxResponseLength());
            }

            if (httpConfig.getTimeout() != null) {
                builder.timeout(httpConfig.getTimeout());
            }

            if (httpConfig.getConnectTimeout() != null) {
                builder.connectTimeout(httpConfig.getConnectTimeout());
            }

            // This check always passes, because the getter never returns null, and
            // sensitiveHeaders() appends rather than replaces. A base of ["Authorization"] merged
            // with ["Cookie"] gives ["Authorization", "Cookie"]; merging ["A"] with ["A"] gives
            // ["A", "A"]. Even when both lists are unset, the result holds an empty list rather
            // than null.
            if (httpConfig.getSensitiveHeader() != null) {
                builder.sensitiveHeaders(httpConfig.getSensitiveHeader());
            }

            if (httpConfig.getSensitiveParam() != null) {
                builder.sensitiveParams(httpConfig.getSensitiveParam());
            }

            if (httpConfig.getSensitiveResponse() != null) {
                builder.sensitiveResponses(httpConfig.getSensitiveResponse());
            }

            // The Boolean is unboxed into the primitive parameter of followRedirect(), which is
            // only reached after the null check.
            if (httpConfig.isFollowRedirect() != null) {
                builder.followRedirect(httpConfig.isFollowRedirect());
            }

            if (httpConfig.useIp() != null) {
                builder.useIp(httpConfig.useIp());
            }

            if (httpConfig.getDnsTimeout() != null) {
                builder.dnsTimeout(httpConfig.getDnsTimeout());
            }

            if (httpConfig.getSkipHttps() != null) {
                builder.skipHttps(httpConfig.getSkipHttps());
            }

            if (httpConfig.getProxyAddress() != null) {
                builder.proxyAddress(httpConfig.getProxyAddress());
            }

            // A primitive port cannot be null, so the unset default 0 keeps this config's port.
            if (httpConfig.getProxyPort() > 0) {
                builder.proxyPort(httpConfig.getProxyPort());
            }

            if (httpConfig.getProxyUserName() != null) {
                builder.proxyUserName(httpConfig.getProxyUserName());
            }

            if (httpConfig.getProxyPassWord() != null) {
                builder.proxyPassWord(httpConfig.getProxyPassWord());
            }

            if (httpConfig.getDnsTool() != null) {
                builder.dnsTool(httpConfig.getDnsTool());
            }
            // Uses the raw getter rather than isDatabaseLog(), so an unset value does not override
            // this config's value with false.
            if (httpConfig.getDatabaseLog() != null) {
                builder.databaseLog(httpConfig.getDatabaseLog());
            }
        }
        return builder.build();
    }

    /**
     * Prints the three always-null fields and the proxy settings, but leaves out dnsTool and
     * databaseLog.
     */
    @Override
    public String toString() {
        return "HttpRequestConfig{" +
                "log=" + log +
                ", printContent=" + printContent +
                ", logFormat=" + logFormat +
                ", maxResponseLength=" + maxResponseLength +
                ", sensitiveHeader=" + sensitiveHeader +
                ", sensitiveParam=" + sensitiveParam +
                ", sensitiveResponse=" + sensitiveResponse +
                ", timeout=" + timeout +
                ", connectTimeout=" + connectTimeout +
                ", followRedirect=" + followRedirect +
                ", useIp=" + useIp +
                ", cache=" + cache +
                ", maxAge=" + maxAge +
                ", keepAliveTime=" + keepAliveTime +
                ", skipHttps=" + skipHttps +
                ", dnsTimeout=" + dnsTimeout +
                ", proxyAddress=" + proxyAddress +
                ", proxyPort=" + proxyPort +
                ", proxyUserName=" + proxyUserName +
                ", proxyPassWord=" + proxyPassWord +
                '}';
    }

    /**
     * Unlike HttpRequest.Builder, most setters here take boxed values, so passing null resets a
     * field to "not set". The exceptions are the primitive-parameter setters, which can only ever
     * store a concrete value.
     */
    public static class Builder {
        private Boolean log;
        private Boolean printContent;
        private LogFormat logFormat;
        private Integer maxResponseLength;
        private Long timeout;
        private Long connectTimeout;
        private List<String> sensitiveHeader;
        private List<String> sensitiveParam;
        private List<String> sensitiveResponse;
        private Boolean followRedirect;
        private Boolean useIp;
        private Long dnsTimeout;
        private Boolean skipHttps;
        private String proxyAddress;
        private int proxyPort;
        private String proxyUserName;
        private String proxyPassWord;
        private BaseDnsTool dnsTool;
        private Boolean databaseLog;

        /**
         * Every setting starts unset. dnsTool and databaseLog are not assigned here, but as fields
         * they already default to null.
         */
        public Builder() {
            log = null;
            printContent = null;
            logFormat = null;
            maxResponseLength = null;
            timeout = null;
            connectTimeout = null;
            sensitiveHeader = null;
            sensitiveParam = null;
            sensitiveResponse = null;
            followRedirect = null;
            useIp = null;
            dnsTimeout = null;
            skipHttps = null;
            proxyAddress = null;
            proxyPort = 0;
            proxyUserName = null;
            proxyPassWord = null;
        }

        public Builder(HttpRequestConfig httpRequestConfig) {
            // isLog() maps null to false, so a config copied this way always carries a concrete
            // log value. A base with log null becomes log false after newBuilder() or merge().
            log = httpRequestConfig.isLog();
            printContent = httpRequestConfig.getPrintContent();
            logFormat = httpRequestConfig.getLogFormat();
            maxResponseLength = httpRequestConfig.getMaxResponseLength();
            timeout = httpRequestConfig.getTimeout();
            connectTimeout = httpRequestConfig.getConnectTimeout();
            // New lists, so removing or clearing entries here cannot alter the source config.
            sensitiveHeader = httpRequestConfig.sensitiveHeader == null ? null : new ArrayList<>(httpRequestConfig.sensitiveHeader);
            sensitiveParam = httpRequestConfig.sensitiveParam == null ? null : new ArrayList<>(httpRequestConfig.sensitiveParam);
            sensitiveResponse = httpRequestConfig.sensitiveResponse == null ? null : new ArrayList<>(httpRequestConfig.sensitiveResponse);
            followRedirect = httpRequestConfig.followRedirect;
            useIp = httpRequestConfig.useIp;
            dnsTimeout = httpRequestConfig.dnsTimeout;
            skipHttps = httpRequestConfig.skipHttps;
            proxyAddress = httpRequestConfig.proxyAddress;
            proxyPort = httpRequestConfig.proxyPort;
            proxyUserName = httpRequestConfig.proxyUserName;
            proxyPassWord = httpRequestConfig.proxyPassWord;
            dnsTool = httpRequestConfig.dnsTool;
            databaseLog = httpRequestConfig.databaseLog;
        }

        public Builder log(Boolean log) {
            this.log = log;
            return this;
        }

        public Builder printContent(Boolean printContent) {
            this.printContent = printContent;
            return this;
        }


        public Builder logFormat(LogFormat logFormat) {
            this.logFormat = logFormat;
            return this;
        }

        public Builder maxResponseLength(Integer maxResponseLength) {
            this.maxResponseLength = maxResponseLength;
            return this;
        }

        public Builder timeout(Long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder connectTimeout(Long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Appends even if the name is already present; removeSensitiveHeader() later drops only
         * the first match.
         */
        public Builder sensitiveHeader(String sensitiveHeader) {
            if (this.sensitiveHeader == null) {
                this.sensitiveHeader = new ArrayList<>();
            }
            this.sensitiveHeader.add(sensitiveHeader);
            return this;
        }

        /**
         * Adds to the current list rather than replacing it, and creates an empty list even for a
         * null or empty argument.
         */
        public Builder sensitiveHeaders(List<String> sensitiveHeaders) {
            if (this.sensitiveHeader == null) {
                this.sensitiveHeader = new ArrayList<>();
            }

            if (sensitiveHeaders != null && sensitiveHeaders.size() > 0) {
                this.sensitiveHeader.addAll(sensitiveHeaders);
            }

            return this;
        }

        public Builder sensitiveParam(String sensitiveParam) {
            if (this.sensitiveParam == null) {
                this.sensitiveParam = new ArrayList<>();
            }
            this.sensitiveParam.add(sensitiveParam);
            return this;
        }

        public Builder sensitiveParams(List<String> sensitiveParams) {
            if (this.sensitiveParam == null) {
                this.sensitiveParam = new ArrayList<>();
            }

            if (sensitiveParams != null && sensitiveParams.size() > 0) {
                this.sensitiveParam.addAll(sensitiveParams);
            }
            return this;
        }

        public Builder sensitiveResponse(String sensitiveResponse) {
            if (this.sensitiveResponse == null) {
                this.sensitiveResponse = new ArrayList<>();
            }
            this.sensitiveResponse.add(sensitiveResponse);
            return this;
        }

        public Builder sensitiveResponses(List<String> sensitiveResponses) {
            if (this.sensitiveResponse == null) {
                this.sensitiveResponse = new ArrayList<>();
            }

            if (sensitiveResponses != null && sensitiveResponses.size() > 0) {
                this.sensitiveResponse.addAll(sensitiveResponses);
            }
            return this;
        }

        public Builder removeSensitiveHeader(String sensitiveHeader) {
            if (this.sensitiveHeader != null) {
                this.sensitiveHeader.remove(sensitiveHeader);
            }
            return this;
        }

        /**
         * Leaves an empty list rather than null, so the built config reports an empty list.
         */
        public Builder clearSensitiveHeader() {
            if (this.sensitiveHeader != null) {
                this.sensitiveHeader.clear();
            }
            return this;
        }

        public Builder removeSensitiveParam(String sensitiveParam) {
            if (this.sensitiveParam != null) {
                this.sensitiveParam.remove(sensitiveParam);
            }
            return this;
        }

        public Builder clearSensitiveParam() {
            if (this.sensitiveParam != null) {
                this.sensitiveParam.clear();
            }
            return this;
        }

        public Builder removeSensitiveResponse(String sensitiveResponse) {
            if (this.sensitiveResponse != null) {
                this.sensitiveResponse.remove(sensitiveResponse);
            }
            return this;
        }

        public Builder clearSensitiveResponse() {
            if (this.sensitiveResponse != null) {
                this.sensitiveResponse.clear();
            }
            return this;
        }

        /**
         * 是否处理重定向
         */
        public Builder followRedirect(boolean followRedirects) {
            this.followRedirect = followRedirects;
            return this;
        }

        /**
         * 是否使用IP访问
         */
        public Builder useIp(boolean useIp) {
            this.useIp = useIp;
            return this;
        }

        /**
         * 忽略支持https请求的证书校验。
         */
        public Builder skipHttps(boolean skipHttps) {
            this.skipHttps = skipHttps;
            return this;
        }

        public Builder dnsTimeout(long dnsTimeout) {
            this.dnsTimeout = dnsTimeout;
            return this;
        }

        public Builder proxyAddress(String proxyAddress) {
            this.proxyAddress = proxyAddress;
            return this;
        }

        /**
         * A value of 0 or below is ignored by merge() when this config is merged into another one.
         */
        public Builder proxyPort(int proxyPort) {
            this.proxyPort = proxyPort;
            return this;
        }

        public Builder proxyUserName(String proxyUserName) {
            this.proxyUserName = proxyUserName;
            return this;
        }

        public Builder proxyPassWord(String proxyPassWord) {
            this.proxyPassWord = proxyPassWord;
            return this;
        }

        public Builder dnsTool(BaseDnsTool dnsTool) {
            this.dnsTool = dnsTool;
            return this;
        }

        public Builder databaseLog(boolean databaseLog) {
            this.databaseLog = databaseLog;
            return this;
        }

        /**
         * The lists are assigned by reference, so changing them through this builder after build()
         * also changes the built config.
         */
        public HttpRequestConfig build() {
            HttpRequestConfig httpRequestConfig = new HttpRequestConfig();
            httpRequestConfig.log = log;
            httpRequestConfig.printContent = printContent;
            httpRequestConfig.logFormat = logFormat;
            httpRequestConfig.maxResponseLength = maxResponseLength;
            httpRequestConfig.timeout = timeout;
            httpRequestConfig.connectTimeout = connectTimeout;
            httpRequestConfig.sensitiveHeader = sensitiveHeader;
            httpRequestConfig.sensitiveParam = sensitiveParam;
            httpRequestConfig.sensitiveResponse = sensitiveResponse;
            httpRequestConfig.followRedirect = followRedirect;
            httpRequestConfig.useIp = useIp;
            httpRequestConfig.dnsTimeout = dnsTimeout;
            httpRequestConfig.skipHttps = skipHttps;
            httpRequestConfig.proxyAddress = proxyAddress;
            httpRequestConfig.proxyPort = proxyPort;
            httpRequestConfig.proxyUserName = proxyUserName;
            httpRequestConfig.proxyPassWord = proxyPassWord;
            httpRequestConfig.dnsTool = dnsTool;
            httpRequestConfig.databaseLog = databaseLog;
            return httpRequestConfig;
        }
    }
}
