/*
 * Wraps a callback with no filtering: isMatching accepts every entity, so all four events reach
 * the wrapped callback whenever it is not null.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

public class MatchAllDownloadCallbackWrapper extends DownloadCallbackWrapper {

    public MatchAllDownloadCallbackWrapper(DownloadCallback callback) {
        super(callback);
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return true;
    }

}
