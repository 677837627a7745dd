package com.syvotro.android.download_file.converter;

import com.syvotro.android.download_file.converter.entity.DownloadStatus;

/**
 * Turns a DownloadStatus into the int kept in the status column and back. A missing status or an
 * unknown number is UNKNOW.
 */
public class DownLoadStatusConverter {

    private DownLoadStatusConverter() {
    }

    public static int getStatusIndex(DownloadStatus status) {
        if (status == null) {
            return DownloadStatus.UNKNOW.ordinal();
        }
        return status.ordinal();
    }

    public static DownloadStatus getStatus(int index) {
        DownloadStatus[] values = DownloadStatus.values();
        if (index < 0 || index >= values.length) {
            return DownloadStatus.UNKNOW;
        }
        return values[index];
    }
}
