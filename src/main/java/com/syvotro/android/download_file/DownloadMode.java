/*
 * Choices for handling a target file that may already exist when a download begins.
 */
package com.syvotro.android.download_file;

public enum DownloadMode {
    /**
     * 断点续传
     */
    CONTINUE,
    /**
     * 文件存在，则新建文件
     */
    NEW,
    /**
     * 文件存在，则覆盖文件
     */
    OVERWRITE
}
