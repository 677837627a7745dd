/*
 * Describes one outgoing HTTP request: its URL, method, parameters, multipart parts, headers,
 * headers to exclude, body, tag and timestamp. A request is only made through its nested Builder,
 * either fresh from create() or as a copy of an existing request from newBuilder(). The builder
 * creates its collections lazily on the first add, and build() hands them to the request. The
 * getters return read-only views, or a new empty collection when nothing was ever added. Deriving
 * a request keeps the first request's URL as originUrl, so a rewritten URL can still be traced
 * back.
 */
package com.melvenex.canteen.http.request;

import android.graphics.Bitmap;

import com.melvenex.canteen.http.HttpMethod;
import com.melvenex.canteen.http.request.body.HttpBody;
import com.melvenex.canteen.http.request.params.BooleanParam;
import com.melvenex.canteen.http.request.params.NumberParam;
import com.melvenex.canteen.http.request.params.Param;
import com.melvenex.canteen.http.request.params.StringParam;
import com.melvenex.canteen.http.request.parts.BitmapHttpPart;
import com.melvenex.canteen.http.request.parts.FileHttpPart;
import com.melvenex.canteen.http.request.parts.HttpPart;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only Builder.build() creates instances, since the constructor is private, and no shown code
 * reassigns a field afterwards.
 */
public class HttpRequest {
    /**
     * Holds the URL of the first request in a newBuilder chain. For example,
     * create().url("a").build() gives originUrl "a"; calling newBuilder().url("b").build() on that
     * gives url "b" and still originUrl "a".
     */
    private String originUrl;
    private String id;
    private String url;
    private Map<String, Param> params;
    private List<HttpPart> parts;
    private HttpMethod method;
    /**
     * Never null once built, because build() uses the current time when no date was given.
     */
    private Date date;
    private Map<String, String> headers;
    private List<String> excludeHeaders;
    private HttpBody body;
    private String tag;

    private HttpRequest() {
    }

    public static Builder create() {
        return new Builder();
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }

    public Map<String, File> getFiles() {
        // 暂时没有
        return null;
    }

    /**
     * A null map gives back a new, empty, modifiable HashMap. Otherwise callers get a read-only
     * view, so edits must go through a builder.
     */
    public Map<String, Param> getParams() {
        return params == null ? new HashMap<>() : Collections.unmodifiableMap(params);
    }

    public List<HttpPart> getParts() {
        return parts == null ? new ArrayList<>() : Collections.unmodifiableList(parts);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public Date getDate() {
        return date;
    }

    public Map<String, String> getHeaders() {
        return headers == null ? new HashMap<>() : Collections.unmodifiableMap(headers);
    }

    public List<String> getExcludeHeaders() {
        return excludeHeaders == null ? new ArrayList<>() : Collections.unmodifiableList(excludeHeaders);
    }

    public HttpBody getBody() {
        return body;
    }

    public String getTag() {
        return tag;
    }


    /**
     * Starts a builder preloaded with every field of this request, including date and originUrl,
     * so the derived request keeps the original timestamp unless date() is called again.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }


    public static class Builder {
        private String originUrl;
        private String id;
        private String url;
        private Map<String, Param> params;
        private List<HttpPart> parts;
        /**
         * Requests are GET unless httpMethod() is called; the copy constructor replaces this with
         * the source request's method.
         */
        private HttpMethod httpMethod = HttpMethod.GET;
        private Date date;
        private Map<String, String> headers;
        private List<String> excludeHeaders;
        private HttpBody body;
        private String tag;

        public Builder() {
        }

        /**
         * The maps and lists are copied into new containers, so adding or removing entries here
         * does not touch the source request. The Param, HttpPart and body objects themselves are
         * shared by reference.
         */
        public Builder(HttpRequest request) {
            originUrl = request.originUrl;
            id = request.id;
            url = request.url;
            params = request.params == null ? null : new HashMap<>(request.params);
            httpMethod = request.method;
            parts = request.parts == null ? null : new ArrayList<>(request.parts);
            date = request.date;
            headers = request.headers == null ? null : new HashMap<>(request.headers);
            excludeHeaders = request.excludeHeaders == null ? null : new ArrayList<>(request.excludeHeaders);
            body = request.body;
            tag = request.tag;

        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        @Deprecated
        public Builder query(String key, String value) {
            return param(key, value);
        }

        /**
         * A key that is already present is replaced, whichever param overload stored it. The three
         * overloads differ only in the Param wrapper they store.
         */
        public Builder param(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, new StringParam(value));
            return this;
        }

        public Builder param(String key, boolean value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, new BooleanParam(value));
            return this;
        }

        public Builder param(String key, Number value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, new NumberParam(value));
            return this;
        }

        @Deprecated
        public Builder queries(Map<String, String> params) {
            return params(params);
        }

        /**
         * The map is created even when the argument is null or empty, so the built request then
         * holds an empty map rather than none.
         */
        public Builder params(Map<String, String> params) {
            if (this.params == null) {
                this.params = new HashMap<>();
            }

            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    this.params.put(entry.getKey(),
                            new StringParam(entry.getValue()));
                }
            }
            return this;
        }


        /**
         * Entries are stored as given, without rewrapping, and they overwrite existing keys of the
         * same name.
         */
        public Builder paramMap(Map<String, Param> paramMap) {
            if (this.params == null) {
                this.params = new HashMap<>();
            }
            if (paramMap != null && paramMap.size() > 0) {
                this.params.putAll(paramMap);
            }
            return this;
        }

        public Builder file(String name, File file) {
            return this.part(new FileHttpPart(name, file));
        }


        /**
         * Each entry becomes a FileHttpPart appended through part(), in the map's iteration order.
         * Parts already added stay in place.
         */
        public Builder files(Map<String, File> files) {
            if (files != null && files.size() > 0) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    this.file(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public Builder image(String name, Bitmap bitmap) {
            return this.part(new BitmapHttpPart(name, bitmap));
        }

        public Builder images(Map<String, Bitmap> images) {
            if (images != null && images.size() > 0) {
                for (Map.Entry<String, Bitmap> entry : images.entrySet()) {
                    this.image(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        /**
         * Parts form an ordered list with no key, so adding the same name twice keeps both parts.
         */
        public Builder part(HttpPart part) {
            if (this.parts == null) {
                this.parts = new ArrayList<>();
            }
            this.parts.add(part);
            return this;
        }

        public Builder parts(List<HttpPart> parts) {
            if (this.parts == null) {
                this.parts = new ArrayList<>();
            }

            if (parts != null && parts.size() > 0) {
                this.parts.addAll(parts);
            }
            return this;
        }


        public Builder httpMethod(HttpMethod httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        public Builder date(Date date) {
            this.date = date;
            return this;
        }

        /**
         * Same-name headers overwrite each other, because they are stored in a HashMap.
         */
        public Builder header(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put(key, value);
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            if (this.headers == null) {
                this.headers = new HashMap<>();
            }
            if (headers != null && headers.size() > 0) {
                this.headers.putAll(headers);
            }
            return this;
        }

        /**
         * Duplicates are kept. removeExcludeHeader() drops only one occurrence per call, because
         * it uses List.remove(Object).
         */
        public Builder excludeHeader(String excludeHeader) {
            if (this.excludeHeaders == null) {
                this.excludeHeaders = new ArrayList<>();
            }
            this.excludeHeaders.add(excludeHeader);
            return this;
        }

        public Builder excludeHeaders(List<String> excludeHeaders) {
            if (this.excludeHeaders == null) {
                this.excludeHeaders = new ArrayList<>();
            }
            if (excludeHeaders != null && excludeHeaders.size() > 0) {
                this.excludeHeaders.addAll(excludeHeaders);
            }
            return this;
        }

        /**
         * Does nothing when no header was ever set, so it is safe to call before any header()
         * call.
         */
        public Builder removeHeader(String key) {
            if (headers != null) {
                headers.remove(key);
            }
            return this;
        }

        public Builder clearHeaders() {
            if (headers != null) {
                headers.clear();
            }
            return this;
        }

        public Builder removeParam(String key) {
            if (params != null) {
                params.remove(key);
            }
            return this;
        }

        public Builder clearParams() {
            if (params != null) {
                params.clear();
            }
            return this;
        }

        public Builder removeExcludeHeader(String key) {
            if (excludeHeaders != null) {
                excludeHeaders.remove(key);
            }
            return this;
        }

        public Builder clearExcludeHeaders() {
            if (excludeHeaders != null) {
                excludeHeaders.clear();
            }
            return this;
        }

        public Builder body(HttpBody body) {
            this.body = body;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The builder's own collections are passed on without copying. Calling a mutator on this
         * builder after build() therefore changes what the built request's getters report. Use
         * newBuilder() to derive a changed request instead.
         */
        public HttpRequest build() {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.id = id;
            httpRequest.url = url;
            httpRequest.params = params;
            httpRequest.parts = parts;
            httpRequest.method = httpMethod;
            // Stamps the build time when no date was given.
            httpRequest.date = date == null ? new Date() : date;
            httpRequest.headers = headers;
            httpRequest.excludeHeaders = excludeHeaders;
            httpRequest.body = body;
            httpRequest.tag = tag;
            // The builder has no setter for originUrl, so it is non-null here only when it was
            // copied from an earlier request.
            if (originUrl == null) {
                //没有设置原始url，就使用QueryUrl的地址
                httpRequest.originUrl = url;
            } else {
                httpRequest.originUrl = originUrl;
            }
            return httpRequest;
        }
    }

    /**
     * The collections are printed as null when they were never created, which differs from the
     * empty collections the getters return.
     */
    @Override
    public String toString() {
        return "HttpRequest{" +
                "originUrl='" + originUrl + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", params=" + params +
                ", parts=" + parts +
                ", method=" + method +
                ", date=" + date +
                ", headers=" + headers +
                ", excludeHeaders=" + excludeHeaders +
                ", body=" + body +
                ", tag=" + tag +
                '}';
    }
}
