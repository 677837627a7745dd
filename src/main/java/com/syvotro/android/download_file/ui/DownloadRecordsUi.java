/*
 * Contract for showing and removing the download records UI; DefaultDownloadRecordsUi implements
 * it with a Box.
 */
package com.syvotro.android.download_file.ui;

/**
 * 下载文件任务记录展示Ui
 */
public interface DownloadRecordsUi {
    void showUi();

    void removeUi();
}
