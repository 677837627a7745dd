/*
 * Holds one logged HTTP call as an immutable value, built through the nested Builder. A caller
 * takes newBuilder, chains the setters it needs and calls build, which copies every builder field
 * into a new entity; a field never set keeps its default of null or 0. The entity has no setters,
 * so a change means building a new one, and a builder can be reused, each later build copying its
 * current values.
 */
package com.syvotro.android.http_logger;

/**
 * One row of the HTTP log table: a request, and its response once it has arrived.
 */
public class HttpLogEntity {

    private String id;
    private String url;
    private long startTime;
    /**
     * 0 when no end time was set; HttpLogAdapter shows such an entry with an empty end time.
     */
    private long endTime;
    private int code;
    private long duration;
    private String tag;
    private String request;
    private String response;

    /**
     * Private, so a Builder is the only way to create an entity.
     */
    private HttpLogEntity(Builder builder) {
        id = builder.id;
        url = builder.url;
        startTime = builder.startTime;
        endTime = builder.endTime;
        code = builder.code;
        duration = builder.duration;
        tag = builder.tag;
        request = builder.request;
        response = builder.response;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCode() {
        return code;
    }

    public long getDuration() {
        return duration;
    }

    public String getTag() {
        return tag;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Each setter returns the same builder so calls chain; a setter called twice keeps the last
     * value.
     */
    public static final class Builder {
        private String id;
        private String url;
        private long startTime;
        private long endTime;
        private int code;
        private long duration;
        private String tag;
        private String request;
        private String response;

        private Builder() {
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder startTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder request(String request) {
            this.request = request;
            return this;
        }

        public Builder response(String response) {
            this.response = response;
            return this;
        }

        public HttpLogEntity build() {
            return new HttpLogEntity(this);
        }
    }
}
