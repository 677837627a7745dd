/*
 * Receives the events of one chunked download: start, each received chunk with its read time and
 * entity, failure text, and completion.
 */
package com.syvotro.android.download_file.download_file;

import com.syvotro.android.download_file.DownloadEntity;

public interface DownloadFileCallback {
    void start();
    void downloading(byte[] respone, long duration, DownloadEntity downloadEntity);
    void failed(String errorMsg);
    void complete();
}
