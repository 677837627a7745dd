/*
 * Keeps one shared list of callback wrappers and passes each download event to them in the order
 * they were added. complete goes only to wrappers whose isMatching accepts the entity. The other
 * events reach every wrapper, and each wrapper does its own filtering.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

import java.util.ArrayList;
import java.util.List;

public class CallbackPool implements DownloadCallback {

    private static final CallbackPool ourInstance = new CallbackPool();

    private final List<DownloadCallbackWrapper> downloadCallbacks;

    private CallbackPool() {
        downloadCallbacks = new ArrayList<>();
    }

    public static CallbackPool getInstance() {
        return ourInstance;
    }

    @Override
    public void start(DownloadEntity downloadEntity) {
        // Callbacks must not call add while an event is being passed on, because the for-each
        // iterator of ArrayList would then throw ConcurrentModificationException.
        for (DownloadCallbackWrapper downloadCallback : downloadCallbacks) {
            downloadCallback.start(downloadEntity);
        }
    }

    @Override
    public void downloading(DownloadEntity downloadEntity, long downloadIncreased) {
        for (DownloadCallbackWrapper downloadCallback : downloadCallbacks) {
            downloadCallback.downloading(downloadEntity, downloadIncreased);
        }
    }

    @Override
    public void complete(DownloadEntity downloadEntity) {
        for (DownloadCallbackWrapper downloadCallback : downloadCallbacks) {
            if (downloadCallback.isMatching(downloadEntity)) {
                downloadCallback.complete(downloadEntity);
            }
        }
    }

    @Override
    public void failed(DownloadEntity downloadEntity, String reason) {
        for (DownloadCallbackWrapper downloadCallback : downloadCallbacks) {
            downloadCallback.failed(downloadEntity, reason);
        }
    }

    public void add(DownloadCallbackWrapper downloadCallback) {
        if (downloadCallback == null) {
            return;
        }
        // Duplicates are found with List.contains, which uses equals, so adding a wrapper that is
        // already in the pool does nothing.
        if (!downloadCallbacks.contains(downloadCallback)) {
            downloadCallbacks.add(downloadCallback);
        }
    }
}
