/*
 * Request data for the older HTTP tool, filled only through its Builder, which sets the URL and
 * the string params; every other field keeps its default: null maps, both timeouts -1, logging on
 * and no log length limit.
 */
package com.melvenex.canteen.http_api.request;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Map;

/**
 * 旧版HTTP工具的请求。超时为-1表示未设置。
 */
public class HttpRequest {
    private String url;
    private Map<String, String> params;
    private Map<String, String> headers;
    private Map<String, File> files;
    private Map<String, Bitmap> images;
    private long timeout = -1;
    private long connectTimeout = -1;
    /**
     * Read through needLog; on by default and no builder method turns it off.
     */
    private boolean log = true;
    private Integer maxLogLength;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public Map<String, Bitmap> getImages() {
        return images;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public boolean needLog() {
        return log;
    }

    public Integer getMaxLogLength() {
        return maxLogLength;
    }

    public static class Builder {
        /**
         * build returns this same instance, so calling url or queries after build still changes
         * the request already handed out.
         */
        private final HttpRequest request = new HttpRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        /**
         * The map is stored, not copied, so later changes to it show in the request.
         */
        public Builder queries(Map<String, String> queries) {
            request.params = queries;
            return this;
        }

        public HttpRequest build() {
            return request;
        }
    }
}
