/*
 * Forwards events only for entities whose URL contains the given text as a substring; a null text
 * matches no entity.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

public class UrlContainDownloadCallbackWrapper extends DownloadCallbackWrapper {

    private String url;

    public UrlContainDownloadCallbackWrapper(DownloadCallback callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return url != null && downloadEntity.getUrl().contains(url);
    }
}
