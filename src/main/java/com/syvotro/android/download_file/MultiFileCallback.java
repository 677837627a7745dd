/*
 * Tracks a batch of download URLs and calls onAllComplete when each of them has ended, either by
 * completing or by failing. Events for pending URLs go to the wrapped callback first.
 * checkComplete then moves the URL from the pending list to the finished entities. Once a URL has
 * left the list, later events for it no longer match. With an empty list nothing matches, so
 * onAllComplete is never called.
 */
package com.syvotro.android.download_file;

import com.syvotro.android.download_file.manager.DownloadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class MultiFileCallback extends DownloadCallbackWrapper {

    /**
     * Pending URLs, held in a list copied from the caller's list, so later changes to the caller's
     * list have no effect here.
     */
    private final List<String> urls;

    private final List<DownloadEntity> finishedEntities;

    public MultiFileCallback(List<String> urls, DownloadCallback callback) {
        super(callback);
        this.urls = new ArrayList<>();
        this.finishedEntities = new ArrayList<>();
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    @Override
    public void start(DownloadEntity downloadEntity) {
        super.start(downloadEntity);
    }

    @Override
    public void downloading(DownloadEntity downloadEntity, long downloadIncreased) {
        super.downloading(downloadEntity, downloadIncreased);
    }

    @Override
    public void complete(DownloadEntity downloadEntity) {
        // Forwarding has to come before checkComplete. checkComplete removes the URL, so in the
        // reverse order isMatching would be false and the wrapped callback would miss the event.
        super.complete(downloadEntity);
        checkComplete(downloadEntity);
    }

    @Override
    public void failed(DownloadEntity downloadEntity, String reason) {
        super.failed(downloadEntity, reason);
        checkComplete(downloadEntity);
    }

    /**
     * Replaces the pending URLs; finishedEntities is cleared here as well.
     */
    public void setUrls(List<String> urls) {
        this.urls.clear();
        this.finishedEntities.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    @Override
    protected boolean isMatching(DownloadEntity downloadEntity) {
        return urls.contains(downloadEntity.getUrl());
    }

    private void checkComplete(DownloadEntity downloadEntity) {
        if (!isMatching(downloadEntity)) {
            return;
        }
        // List.remove drops only one occurrence, so a URL listed twice needs two ending events.
        // Example: pending [a, b]; complete(a) leaves [b]; failed(b) leaves [], and onAllComplete
        // receives [a, b].
        if (urls.remove(downloadEntity.getUrl())) {
            finishedEntities.add(downloadEntity);
        }
        if (urls.isEmpty()) {
            // This is a read-only copy, so a later setUrls does not empty it.
            onAllComplete(Collections.unmodifiableList(new ArrayList<>(finishedEntities)));
        }
    }

    public abstract void onAllComplete(List<DownloadEntity> finishedEntities);
}
