/*
 * Receives per-entity download events from the manager: start, progress as a rate value, failure
 * text and completion.
 */
package com.syvotro.android.download_file.manager;

import com.syvotro.android.download_file.DownloadEntity;

public interface DownloadCallback {
    //下载开始
    void start(DownloadEntity downloadEntity);

    //下载中
    void downloading(DownloadEntity downloadEntity,long respone);

    //下载失败
    void failed(DownloadEntity downloadEntity,String errorMsg);

    //下载成功
    void complete(DownloadEntity downloadEntity);

}
