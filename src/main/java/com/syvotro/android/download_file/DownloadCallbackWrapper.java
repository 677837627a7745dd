/*
 * Base for filters placed in front of a DownloadCallback: each of the four events reaches the
 * wrapped callback only when the subclass's isMatching accepts the entity.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

public abstract class DownloadCallbackWrapper implements DownloadCallback{

    /**
     * May be null; then nothing is forwarded, though subclasses that override the event methods
     * can still act on the events.
     */
    private final DownloadCallback callback;

    public DownloadCallbackWrapper(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start(DownloadEntity downloadEntity) {
        // isMatching is tested first, so it runs even when the wrapped callback is null.
        if (isMatching(downloadEntity) && callback != null) {
            callback.start(downloadEntity);
        }
    }

    @Override
    public void downloading(DownloadEntity downloadEntity, long downloadIncreased) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.downloading(downloadEntity, downloadIncreased);
        }
    }

    @Override
    public void complete(DownloadEntity downloadEntity) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.complete(downloadEntity);
        }
    }

    @Override
    public void failed(DownloadEntity downloadEntity, String reason) {
        if (isMatching(downloadEntity) && callback != null) {
            callback.failed(downloadEntity, reason);
        }
    }

    protected abstract boolean isMatching(DownloadEntity downloadEntity);
}
