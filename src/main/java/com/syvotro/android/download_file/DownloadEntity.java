/*
 * Carries one download's fields between the download code and its stored record, as plain getters
 * and setters with no checks. The four-argument constructor is for a new task: it draws a random
 * id and sets the creation time, leaving both lengths and the completion time at 0 and the status
 * null. The empty constructor leaves every field unset, so code that fills one from storage must
 * set the id itself.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.converter.entity.DownloadStatus;

import java.util.UUID;

/**
 * One download task and its record in the download database. Times are in milliseconds; a
 * completion time of 0 marks a download that has not finished.
 */
public class DownloadEntity {

    private String id;
    private String url;
    private String name;
    private String path;
    private long contentLength;
    private long downloadLength;
    private long createTime;
    private long completeTime;
    /**
     * Null until set; DownLoadStatusConverter stores a null status as UNKNOW.
     */
    private DownloadStatus status;

    public DownloadEntity() {
    }

    public DownloadEntity(String url, String name, String path, long createTime) {
        // A random UUID, so two tasks with the same url and name still get distinct ids.
        this.id = UUID.randomUUID().toString();
        this.url = url;
        this.name = name;
        this.path = path;
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }
}
