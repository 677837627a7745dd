package com.syvotro.android.http_test.model;

/**
 * One stored HTTP test run: the address, when it ran, how many requests it sent and with which
 * method. The tag is the one every request of the run carried, so its log rows can be found.
 */
public class HttpTestModel {

    private String id;
    private String tag;
    private String url;
    private long date;
    private String count;
    private String requestType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}
