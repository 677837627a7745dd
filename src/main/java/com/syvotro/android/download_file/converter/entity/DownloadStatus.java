package com.syvotro.android.download_file.converter.entity;

/**
 * Stored in the status column as an int through DownLoadStatusConverter.
 */
public enum DownloadStatus {
    /**
     * 未知状态
     */
    UNKNOW,
    /**
     * 开始
     */
    PENDING,
    /**
     * 下载中
     */
    RUNNING,
    /**
     * 下载失败
     */
    FAILED,
    /**
     * 下载成功
     */
    SUCCESS,
    /**
     * 暂停
     */

    PAUSE

}
