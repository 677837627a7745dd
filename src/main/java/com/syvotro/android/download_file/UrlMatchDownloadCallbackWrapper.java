/*
 * Forwards events only for entities whose URL has exactly the same characters as the given URL; a
 * null URL matches no entity.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

public class UrlMatchDownloadCallbackWrapper extends DownloadCallbackWrapper {

    private String url;

    public UrlMatchDownloadCallbackWrapper(DownloadCallback callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return url != null && url.contentEquals(downloadEntity.getUrl());
    }

}
