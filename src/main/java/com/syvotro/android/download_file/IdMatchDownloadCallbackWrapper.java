/*
 * Wraps a callback behind a filter whose isMatching returns false for every entity, so none of the
 * events reach the wrapped callback through it.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

public class IdMatchDownloadCallbackWrapper extends DownloadCallbackWrapper {

    private String downloadId;

    public IdMatchDownloadCallbackWrapper(DownloadCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return false;
    }
}
